/*
 * Loads and shows one full-screen video ad through KsAdSDK and relays its load, playback and close
 * events to the shared adListener. loadAd waits for SDK readiness, then requests the ad. The first
 * non-null result is stored in fullScreenVideoAd, which doShow later plays and
 * getAdvertisersInformation reads by reflection. A load therefore has to succeed before either of
 * those has an ad to work on. A failed load hands over to the next source via loadNext and records
 * a fail stat.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.source.AdSource;
import com.polestar.core.adcore.core.AdWorkerParams;
import com.polestar.core.adcore.core.IAdListener;

import java.lang.reflect.Field;
import java.util.List;

public class KsFullScreenVideoWorker extends KsBiddingAdLoader {

    /**
     * Null until a load succeeds; read by doShow and getAdvertisersInformation.
     */
    private KsFullScreenVideoAd fullScreenVideoAd;
    private KsFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public KsFullScreenVideoWorker(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        super(ctx, adSource, positionConfigItem, adListener, adWorkerParams, positionId);
    }

    @Override
    protected void loadAd() {
        // Defers the request until the base class helper finds the SDK ready.
        runIfSdkReady(() -> {
            loadFullScreenVideoAd();
        });
    }

    private void loadFullScreenVideoAd() {
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(createSceneBuilder().build(), new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                // Moves on to the next source first, then records the failure with the code and
                // message joined into one string.
                loadNext();
                loadFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg  );

            }

            @Override
            public void onFullScreenVideoResult(List<KsFullScreenVideoAd> list) {

            }

            @Override
            public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list) {
                AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Keeps only the first ad; a null list, an empty list or a null first entry is
                // treated as a failed load.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    fullScreenVideoAd = list.get(0);
                    // Hands the ad's media extra info to the base class before onAdLoaded fires,
                    // so it is in place when listeners react.
                    applyExtraInfo(fullScreenVideoAd.getMediaExtraInfo());


                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }

                } else {
                    loadNext();
                    loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
    }


    @Override
    public boolean isSupportCalculateECPM() {
        // Tells the base class that this worker supports eCPM calculation.
        return true;
    }

    @Override
    protected boolean isVideo() {
        return true;
    }

    @Override
    protected void doShow(Activity act) {
        // Needs both a loaded ad and isAdEnable returning true; otherwise the else branch records
        // a show failure and notifies the listener.
        if (fullScreenVideoAd != null && fullScreenVideoAd.isAdEnable()) {
            // A null activity returns quietly, with no fail stat or listener call, unlike the
            // not-ready branch.
            if (act == null) {
                return;
            }
            // Plays in portrait, since showLandscape is false.
            KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder().showLandscape(false).build();
            // The interaction listener is set on every show, before showFullScreenVideoAd, so
            // events from this playback reach adListener.
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (adListener != null) {
                        adListener.onAdClicked();
                    }
                }

                @Override
                public void onPageDismiss() {
                    AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (adListener != null) {
                        // Dismissal always reports reward finish and then close, in that order,
                        // whether the video ended or was skipped.
                        adListener.onRewardFinish();
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onVideoPlayError(int error, int extra) {
                    // Playback errors are only logged; adListener is not told.
                    AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + error + StringDecoder.decode(new byte[]{}, new byte[]{}) + extra);
                }

                @Override
                public void onVideoPlayEnd() {
                    AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (adListener != null) {
                        adListener.onVideoFinish();
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (adListener != null) {
                        // The shown event is raised when the video starts playing.
                        adListener.onAdShowed();
                    }
                }

                @Override
                public void onSkippedVideo() {
                    AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (adListener != null) {
                        adListener.onSkippedVideo();
                    }
                }
            });

            fullScreenVideoAd.showFullScreenVideoAd(act, playConfig);
        } else {
            showFailStat("ad not ready");
            if (adListener != null) {
                adListener.onAdShowFailed();
            }
        }

    }


    /**
     * Throws if no ad has loaded, since fullScreenVideoAd is then null, or if the field lookup
     * fails, so callers must handle Throwable.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // The ad info is read from a private field of the SDK's ad object
        Field declaredField = fullScreenVideoAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Lifts Java access checks so the field can be read; the cast to AdInfo throws
        // ClassCastException if the field holds another type.
        declaredField.setAccessible(true);
        return (AdInfo) declaredField.get(fullScreenVideoAd);
    }

}
