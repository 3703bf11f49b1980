/*
 * Loads one feed ad through the Ks ad SDK and shows it inside the banner container from the worker
 * params. loadAd builds the scene, then starts the SDK load through runIfSdkReady. On success the
 * first ad is kept in feedAd, and an interaction listener that passes click, show and dislike
 * events on to adListener is kept in a field. On failure the worker moves on with loadNext and
 * records failure stats. doShow and getAdvertisersInformation rely on a finished load, since both
 * use feedAd.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.source.AdSource;
import com.polestar.core.adcore.core.AdWorkerParams;
import com.polestar.core.adcore.core.IAdListener;

import java.lang.reflect.Field;
import java.util.List;

public class KsFeedAdWorker extends KsBiddingAdLoader{

    private KsFeedAd feedAd;
    public KsFeedAdWorker(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigBean, IAdListener adListener, AdWorkerParams params, String positionId) {
        super(ctx, adSource, positionConfigBean, adListener, params, positionId);
    }

    @Override
    protected void loadAd() {
        KsScene.Builder builder = createSceneBuilder();
        // Only one ad is requested, which is why onFeedAdLoad uses just the first entry of the
        // list.
        builder.adNum(1);
        if (params != null && params.getBannerContainer() != null) {
            int width = params.getBannerContainer().getWidth();
            // A width of zero, as with a container not yet laid out, is skipped, so the scene
            // keeps whatever width the SDK uses by default.
            if (width != 0) {
                builder.width(width);
            }
        }
        // The lambda captures the builder, so the ad count and width set above are applied
        // whenever the load finally runs.
        runIfSdkReady(()->loadFeedAd(builder));

    }

    /**
     * Kept in a field so doShow can set the same listener on the ad again before adding its view.
     */
    private KsFeedAd.AdInteractionListener interactionListener;
    private void loadFeedAd(KsScene.Builder builder) {
        KsAdSDK.getLoadManager().loadConfigFeedAd(builder.build(), new KsLoadManager.FeedAdListener() {


            @Override
            public void onError(int code, String msg) {
                AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                // loadNext hands the position on before the failure is recorded; the code and
                // message are joined into one string for the stats.
                loadNext();
                loadFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
            }

            @Override
            public void onFeedAdLoad(List<KsFeedAd> list) {
                AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));

                // An empty list or a null first entry counts as a failure and takes the same
                // loadNext and failure-stat path as onError.
                if(list != null && list.size() > 0 && list.get(0) != null) {
                    feedAd = list.get(0);
                    applyExtraInfo(feedAd.getMediaExtraInfo());
                    feedAd.setVideoSoundEnable(false);

                    interactionListener =  new KsFeedAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            if (adListener != null) {
                                adListener.onAdClicked();
                            }
                        }

                        @Override
                        public void onAdShow() {
                            AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            if (adListener != null) {
                                adListener.onAdShowed();
                            }
                        }

                        @Override
                        public void onDislikeClicked() {
                            AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            if (adListener != null) {
                                adListener.onAdClosed();
                            }
                        }

                        @Override
                        public void onDownloadTipsDialogShow() {

                        }

                        @Override
                        public void onDownloadTipsDialogDismiss() {

                        }
                    };
                    feedAd.setAdInteractionListener(interactionListener);
                    // onAdLoaded is signalled only after feedAd and the listener are set, so a
                    // show started from it finds both ready.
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
        return true;
    }

    @Override
    protected void doShow(Activity activity) {
        // The view is added only while it has no parent, because Android's addView throws
        // IllegalStateException for a view that already has one; a repeated doShow therefore does
        // nothing.
        if(feedAd != null && activity != null
                && feedAd.getFeedView(activity).getParent() == null
                && params != null && params.getBannerContainer() != null){
            feedAd.setAdInteractionListener(interactionListener);
            params.getBannerContainer().addView(feedAd.getFeedView(activity));
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // reads the ad info held in a private field of the SDK's feed ad
        Field field = feedAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        field.setAccessible(true);
        return (AdInfo) field.get(feedAd);
    }
}
