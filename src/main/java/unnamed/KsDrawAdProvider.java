/*
 * Loads one draw-style video ad through the KsAdSDK load manager, keeps the first returned ad and
 * relays its show and click events to the shared ad listener. The path runs loadAd, then
 * runIfSdkReady, then loadDrawAd, whose callback either falls through to loadNext with a failure
 * record or stores drawAd and interactionListener and reports onAdLoaded. doShow does anything
 * only after that success has set drawAd. getAdvertisersInformation then reads the first AdInfo
 * from the same stored ad by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.source.AdSource;
import com.polestar.core.adcore.core.AdWorkerParams;
import com.polestar.core.adcore.core.IAdListener;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 快手 Draw 广告
 */
public class KsDrawAdProvider extends KsBiddingAdLoader {

    /**
     * Set only by a successful load, from the first element of the returned list; stays null after
     * an error or an empty result, which doShow checks for.
     */
    private KsDrawAd drawAd;
    /**
     * Built once per successful load and kept so doShow can attach the same listener again to the
     * ad before its view is added.
     */
    private KsDrawAd.AdInteractionListener interactionListener;

    /**
     * All arguments go unchanged to KsBiddingAdLoader; this class adds no state of its own at
     * construction.
     */
    public KsDrawAdProvider(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams requestInfo, String positionId) {
        super(ctx, adSource, positionConfigItem, adListener, requestInfo, positionId);
    }

    /**
     * Builds the request from createSceneBuilder and hands it to the SDK. The result arrives later
     * through the DrawAdListener, so nothing here reports success or failure directly.
     */
    private void loadDrawAd() {
        long currentTimeMillis = System.currentTimeMillis();
        KsAdSDK.getLoadManager().loadDrawAd(createSceneBuilder().build(), new KsLoadManager.DrawAdListener() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                long currentTimeMillis = System.currentTimeMillis();
                AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMessage);
                // loadNext is called before loadFailStat, so the next source starts loading before
                // the failure is recorded; the error code and message are both kept in the failure
                // record.
                loadNext();
                loadFailStat(errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMessage);
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1686041002578L) {
                    System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onDrawAdLoad(final List<KsDrawAd> list) {
                long currentTimeMillis = System.currentTimeMillis();
                AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A null list, an empty list and a null first element are all treated as a failed
                // load with the same fallback as onError. Only element 0 is ever used, so a list
                // of three ads keeps just the first.
                if (list == null || list.size() <= 0 || list.get(0) == null) {
                    loadNext();
                    loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    drawAd = list.get(0);
                    // Passes the ad's media extra info to the inherited applyExtraInfo before any
                    // listener is notified.
                    applyExtraInfo(drawAd.getMediaExtraInfo());
                    // The video play, pause, resume, end and error callbacks only write log lines;
                    // only onAdClicked and onAdShow forward to adListener.
                    interactionListener = new KsDrawAd.AdInteractionListener() {
                        @Override
                        public void onVideoPlayStart() {
                            long currentTimeMillis = System.currentTimeMillis();
                            AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                            if (currentTimeMillis2 > 1686041002578L) {
                                System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }

                        @Override
                        public void onVideoPlayPause() {
                            long currentTimeMillis = System.currentTimeMillis();
                            AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                            if (currentTimeMillis2 > 1686041002578L) {
                                System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }

                        @Override
                        public void onVideoPlayResume() {
                            long currentTimeMillis = System.currentTimeMillis();
                            AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                            if (currentTimeMillis2 > 1686041002578L) {
                                System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            long currentTimeMillis = System.currentTimeMillis();
                            AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                            if (currentTimeMillis2 > 1686041002578L) {
                                System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }

                        @Override
                        public void onVideoPlayError() {
                            long currentTimeMillis = System.currentTimeMillis();
                            AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                            if (currentTimeMillis2 > 1686041002578L) {
                                System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }

                        @Override
                        public void onAdClicked() {
                            long currentTimeMillis = System.currentTimeMillis();
                            AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            // adListener may be null, so clicks are forwarded only when one is
                            // present.
                            if (adListener != null) {
                                adListener.onAdClicked();
                            }
                            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                            if (currentTimeMillis2 > 1686041002578L) {
                                System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }

                        @Override
                        public void onAdShow() {
                            long currentTimeMillis = System.currentTimeMillis();
                            AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            // A show reported by the SDK becomes onAdShowed on the shared
                            // listener, again only when one is present.
                            if (adListener != null) {
                                adListener.onAdShowed();
                            }
                            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                            if (currentTimeMillis2 > 1686041002578L) {
                                System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }
                    };
                    // The listener is attached before onAdLoaded fires, so a show that starts
                    // right after the load notice already has its events routed.
                    drawAd.setAdInteractionListener(interactionListener);
                    if (adListener != null) {
                        // onAdLoaded is sent only on this success branch; the failure branch never
                        // calls it.
                        adListener.onAdLoaded();
                    }
                }
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1686041002578L) {
                    System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1686041002579L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    @Override
    protected void loadAd() {
        long currentTimeMillis = System.currentTimeMillis();
        // The actual request is deferred through runIfSdkReady, so loading waits on whatever
        // readiness condition the parent class applies.
        runIfSdkReady(() -> loadDrawAd());
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1686041002579L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    @Override
    public boolean isSupportCalculateECPM() {
        long currentTimeMillis = System.currentTimeMillis();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1686041002579L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Always true, so this source is treated as able to supply an eCPM value for bidding.
        return true;
    }

    @Override
    protected void doShow(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        // Both a loaded ad and an Activity are required; otherwise the call does nothing and no
        // view is added.
        if (drawAd != null && activity != null) {
            KsDrawAd.AdInteractionListener adInteractionListener = interactionListener;
            // The view is added only when it has no parent yet, since Android refuses to add a
            // view that already belongs to another ViewGroup. A repeat call after the first show
            // therefore leaves the container unchanged. A missing params or banner container also
            // skips the add.
            if (drawAd.getDrawView(activity).getParent() == null && params != null && params.getBannerContainer() != null) {
                {
                    // Attaches the stored listener again, the one built at load time, just before
                    // the view is placed in the container.
                    drawAd.setAdInteractionListener(adInteractionListener);
                    params.getBannerContainer().addView(drawAd.getDrawView(activity));
                }
            }
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1686041002579L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        // 通过反射读取广告对象内部的广告模板
        Field declaredField = drawAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        declaredField.setAccessible(true);
        // The field value is cast to AdTemplate, so a field of another type fails here with a
        // ClassCastException.
        AdTemplate adTemplate = (AdTemplate) declaredField.get(drawAd);
        AdInfo adInfo = null;
        // Only the first AdInfo is taken. A null template or an empty adInfoList leaves adInfo
        // null.
        if (adTemplate != null && adTemplate.adInfoList.size() > 0) {
            adInfo = adTemplate.adInfoList.get(0);
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1686041002579L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Returns either the first AdInfo or null; callers get no other signal that the template
        // was empty.
        return adInfo;
    }

}
