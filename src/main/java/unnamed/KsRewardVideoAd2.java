/*
 * Loads one full-screen video ad from the Kuaishou SDK and offers it to the shared ad worker as a
 * reward-video source. loadAd waits until the SDK is ready, then sends the request. On success the
 * first ad is stored, its eCPM and media extras are recorded, and the listener is told it loaded;
 * errors or empty results pass the slot to the next source. doShow must follow a successful load:
 * it binds callbacks that turn SDK playback events into listener calls, then starts playback.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.source.AdSource;
import com.polestar.core.adcore.core.AdWorkerParams;
import com.polestar.core.adcore.core.IAdListener;
import com.polestar.core.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.util.List;

public class KsRewardVideoAd2 extends KsBiddingAdLoader
{
    /**
     * Holds the first ad from the latest successful load and is null until then; doShow and
     * getAdvertisersInformation both depend on it.
     */
    private KsFullScreenVideoAd fullScreenVideoAd;
    private KsFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;
    public KsRewardVideoAd2(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem position, IAdListener listener, AdWorkerParams requestInfo, String ksPositionId) {
        super(context, adSource, position, listener, requestInfo,ksPositionId);

    }

    private void loadFullScreenVideoAd() {
        // The scene comes from the base class's builder, so the position id and request settings
        // set there apply to this request.
        KsScene scene = createSceneBuilder().build();
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                AppLog.error(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{})+code+StringDecoder.decode(new byte[]{}, new byte[]{})+msg);
                // On failure the slot goes to the next source first, and only then are the code
                // and message recorded for statistics.
                loadNext();
                loadFailStat(code+StringDecoder.decode(new byte[]{}, new byte[]{})+msg);

            }

            @Override
            public void onFullScreenVideoResult(List<KsFullScreenVideoAd> list) {

            }

            @Override
            public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list) {
                AppLog.error(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Only the first ad is used. A null or empty list, or a null first entry, counts
                // as a failed load.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    fullScreenVideoAd = list.get(0);
                    applyExtraInfo(fullScreenVideoAd.getMediaExtraInfo());
                    // A non-positive eCPM leaves the source price unset; otherwise it is divided
                    // by 100, so 1500 becomes 15.0.
                    if (fullScreenVideoAd.getECPM() > 0) {
                        setCurADSourceEcpmPrice(fullScreenVideoAd.getECPM() / 100d);
                    }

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
    protected void loadAd() {
        // The request runs only once the base class reports the SDK ready.
        runIfSdkReady(() -> loadFullScreenVideoAd());

    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Tells the base class that this source supplies its own eCPM, which the load callback
        // sets from the SDK result.
        return true;
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    protected void doShow(Activity activity) {
        // Showing needs a loaded ad that the SDK still reports as enabled, plus a non-null
        // activity; otherwise the show is counted as failed and the listener is notified.
        if (fullScreenVideoAd != null && fullScreenVideoAd.isAdEnable() && activity != null) {
            // The interaction listener is attached again on each show, replacing any earlier one.
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    AppLog.info(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (adListener != null) {
                        adListener.onAdClicked();
                    }
                }

                @Override
                public void onPageDismiss() {
                    AppLog.info(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (adListener != null) {
                        // Dismissing the page also counts as finishing the reward, so listeners
                        // get onRewardFinish before onAdClosed.
                        adListener.onRewardFinish();
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    AppLog.info(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + extra);
                }

                @Override
                public void onVideoPlayEnd() {
                    AppLog.info(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (adListener != null) {
                        adListener.onVideoFinish();
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    AppLog.info(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (adListener != null) {
                        // The ad is reported as shown when playback starts, not when the page
                        // appears.
                        adListener.onAdShowed();
                    }
                }

                @Override
                public void onSkippedVideo() {
                    AppLog.info(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (adListener != null) {
                        adListener.onSkippedVideo();
                    }
                }
            });

            KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder()
                    .showLandscape(false)
                    .build();
            // A mutedConfig of 0 keeps the SDK's default sound setting, 1 mutes the video, and any
            // other value turns sound on.
            if (mutedConfig != 0) {
                playConfig.setVideoSoundEnable(mutedConfig != 1);
            }
            fullScreenVideoAd.showFullScreenVideoAd(activity,playConfig );
        } else {
            showFailStat("ad not ready");
            if (adListener != null) {
                adListener.onAdShowFailed();
            }
        }
    }
    /**
     * 获取供应商的返回数据
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // getDeclaredField searches only the ad's runtime class, not its superclasses, and throws
        // if the name is absent; that failure, or a call made before any ad has loaded, reaches
        // the caller as a Throwable.
        Field adInfoField = fullScreenVideoAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        adInfoField.setAccessible(true);
        // The field value is cast to AdInfo, so a value of another type raises ClassCastException.
        return (AdInfo) adInfoField.get(fullScreenVideoAd);
    }
}
