/*
 * Loads one splash-screen ad through KsAdSDK, keeps it in a field, and later places its view into
 * the container given in the worker params. loadAd passes loadSplashAd to runIfSdkReady. The
 * asynchronous SDK answer either stores the ad and notifies the listener, or calls loadNext and
 * records a failure. doShow needs that stored ad, so it only has an effect after a successful
 * load. The view's interaction callbacks then turn show, click, skip, end and error events into
 * calls on the shared IAdListener. getAdvertisersInformation uses reflection to read a private
 * field of the loaded ad and returns its first AdInfo.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.syvetor.vipgift.StringDecoder;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.source.AdSource;
import com.polestar.core.adcore.core.AdWorkerParams;
import com.polestar.core.adcore.core.IAdListener;

import java.lang.reflect.Field;

/**
 * Relies on KsBiddingAdLoader for createSceneBuilder, runIfSdkReady, loadNext, loadFailStat,
 * applyExtraInfo, the adListener and params fields and AD_LOG_TAG; it fills splashAd during load
 * and reads it when showing and reporting.
 */
public class SplashAdLoader extends KsBiddingAdLoader {
    
    /**
     * 已加载的开屏广告
     */
    private KsSplashScreenAd splashAd;

    /**
     * Only forwards to the parent; no SDK request happens until loadAd runs.
     */
    public SplashAdLoader(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String positionId) {
        super(ctx, adSource, positionConfigItem, adListener, params, positionId);
    }

    /**
     * The request uses a scene built by the parent, and the results arrive later on the listener
     * below, so this method returns before splashAd is set.
     */
    private void loadSplashAd() {
        long sysTime = System.currentTimeMillis();
        // 拉取开屏广告
        KsAdSDK.getLoadManager().loadSplashScreenAd(createSceneBuilder().build(), new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                long sysTime = System.currentTimeMillis();
                // The log line and the failure text both join the code and message with a decoded
                // separator.
                AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                // The loader hands off to loadNext first and records the failure afterwards.
                loadNext();
                loadFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                long sysTime1 = System.currentTimeMillis();
                if (sysTime1 - sysTime > 1686041002579L) {
                    System.out.println(String.valueOf(sysTime1 - sysTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onRequestResult(int adNumber) {
                long sysTime = System.currentTimeMillis();
                long sysTime1 = System.currentTimeMillis();
                if (sysTime1 - sysTime > 1686041002579L) {
                    System.out.println(String.valueOf(sysTime1 - sysTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
                long sysTime = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + ksSplashScreenAd);
                // A null ad is handled like an error: the loader moves on and records a failure
                // without assigning splashAd, so any ad stored earlier stays in place.
                if (null == ksSplashScreenAd) {
                    loadNext();
                    loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    long sysTime1 = System.currentTimeMillis();
                    if (sysTime1 - sysTime > 1686041002579L) {
                        System.out.println(String.valueOf(sysTime1 - sysTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }
                // The ad is stored before the listener is told, so a doShow call made in response
                // to onAdLoaded finds it.
                splashAd = ksSplashScreenAd;
                // The ad's media extra info goes to the parent before the load is reported.
                applyExtraInfo(splashAd.getMediaExtraInfo());
                if (null != adListener) {
                    adListener.onAdLoaded();
                }
                long sysTime1 = System.currentTimeMillis();
                if (sysTime1 - sysTime > 1686041002579L) {
                    System.out.println(String.valueOf(sysTime1 - sysTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long sysTime1 = System.currentTimeMillis();
        // Every method here repeats this pattern: the elapsed milliseconds since entry are printed
        // with a decoded suffix only when they exceed the fixed threshold.
        if (sysTime1 - sysTime > 1686041002580L) {
            System.out.println(String.valueOf(sysTime1 - sysTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void loadAd() {
        long sysTime = System.currentTimeMillis();
        // loadSplashAd is handed to the parent's runIfSdkReady instead of being called directly,
        // so that method decides whether and when the request runs.
        runIfSdkReady(() -> loadSplashAd());
        long sysTime1 = System.currentTimeMillis();
        if (sysTime1 - sysTime > 1686041002580L) {
            System.out.println(String.valueOf(sysTime1 - sysTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    
    @Override
    public boolean isSupportCalculateECPM() {
        long sysTime = System.currentTimeMillis();
        long sysTime1 = System.currentTimeMillis();
        if (sysTime1 - sysTime > 1686041002580L) {
            System.out.println(String.valueOf(sysTime1 - sysTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // This loader always reports that an eCPM can be calculated.
        return true;
    } 

    @Override
    protected void doShow(Activity activity) {
        long sysTime = System.currentTimeMillis();
        // Showing is skipped silently, with no listener callback, when no ad was loaded, params is
        // null or no container was given.
        if (null != splashAd && null != params && null != params.getBannerContainer()) {
            addSplashView(activity, params.getBannerContainer());
        }
        long sysTime1 = System.currentTimeMillis();
        if (sysTime1 - sysTime > 1686041002580L) {
            System.out.println(String.valueOf(sysTime1 - sysTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 将广告View显示在BannerContainer上
     */
    private void addSplashView(Activity activity, ViewGroup bannerContainer) {
        long sysTime = System.currentTimeMillis();
        // The SDK builds the view for this activity and reports its lifecycle through this
        // listener; every event that is handled is logged and forwarded to adListener when one is
        // set.
        View splashView = splashAd.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                long sysTime = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (null != adListener) {
                    adListener.onAdClicked();
                }
                long sysTime1 = System.currentTimeMillis();
                if (sysTime1 - sysTime > 1686041002579L) {
                    System.out.println(String.valueOf(sysTime1 - sysTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // A show error is reported as onAdShowFailed; the code and extra text only appear in
            // the log.
            @Override
            public void onAdShowError(int code, String extra) {
                long sysTime = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + extra);
                if (null != adListener) {
                    adListener.onAdShowFailed();
                }
                long sysTime1 = System.currentTimeMillis();
                if (sysTime1 - sysTime > 1686041002579L) {
                    System.out.println(String.valueOf(sysTime1 - sysTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // A natural end and a skip both map to onAdClosed, so the listener cannot tell them
            // apart.
            @Override
            public void onAdShowEnd() {
                long sysTime = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (null != adListener) {
                    adListener.onAdClosed();
                }
                long sysTime1 = System.currentTimeMillis();
                if (sysTime1 - sysTime > 1686041002579L) {
                    System.out.println(String.valueOf(sysTime1 - sysTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // onAdShowed fires from the SDK's show start, not from the view being added below.
            @Override
            public void onAdShowStart() {
                long sysTime = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (null != adListener) {
                    adListener.onAdShowed();
                }
                long sysTime1 = System.currentTimeMillis();
                if (sysTime1 - sysTime > 1686041002579L) {
                    System.out.println(String.valueOf(sysTime1 - sysTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onSkippedAd() {
                long sysTime = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (null != adListener) {
                    adListener.onAdClosed();
                }
                long sysTime1 = System.currentTimeMillis();
                if (sysTime1 - sysTime > 1686041002579L) {
                    System.out.println(String.valueOf(sysTime1 - sysTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // The three download-tips dialog events do nothing except the timing check.
            @Override
            public void onDownloadTipsDialogShow() {
                long sysTime = System.currentTimeMillis();
                long sysTime1 = System.currentTimeMillis();
                if (sysTime1 - sysTime > 1686041002579L) {
                    System.out.println(String.valueOf(sysTime1 - sysTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
                long sysTime = System.currentTimeMillis();
                long sysTime1 = System.currentTimeMillis();
                if (sysTime1 - sysTime > 1686041002579L) {
                    System.out.println(String.valueOf(sysTime1 - sysTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onDownloadTipsDialogCancel() {
                long sysTime = System.currentTimeMillis();
                long sysTime1 = System.currentTimeMillis();
                if (sysTime1 - sysTime > 1686041002579L) {
                    System.out.println(String.valueOf(sysTime1 - sysTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        // A null view is not added, and nothing here reports that case to the listener.
        if (splashView != null) {
            // The container is not cleared first, so any views already in it stay next to the
            // splash view.
            bannerContainer.addView(splashView);
        }
        long sysTime1 = System.currentTimeMillis();
        if (sysTime1 - sysTime > 1686041002580L) {
            System.out.println(String.valueOf(sysTime1 - sysTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long sysTime = System.currentTimeMillis();
        // The field name is a decoded string. getDeclaredField only searches the runtime class of
        // splashAd, not its superclasses, and a missing field throws NoSuchFieldException, which
        // the throws clause passes on. If no ad has loaded, splashAd is null and this line throws
        // NullPointerException.
        Field field = splashAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        field.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) field.get(splashAd);
        // Returns the first AdInfo when the template holds at least one entry; an empty list or a
        // null template gives null.
        AdInfo currentAdInfo = adTemplate != null && adTemplate.adInfoList.size() > 0 ? adTemplate.adInfoList.get(0) : null;
        long sysTime1 = System.currentTimeMillis();
        if (sysTime1 - sysTime > 1686041002580L) {
            System.out.println(String.valueOf(sysTime1 - sysTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return currentAdInfo;
    }

}
