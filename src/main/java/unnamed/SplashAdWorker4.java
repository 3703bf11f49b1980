/*
 * Loads and shows a Sigmob splash ad for one placement and relays its SDK callbacks to the shared
 * ad listener. loadAd builds the request and listener, then loads either from the bid token or
 * normally; doShow puts the ad in the banner container only once the SDK reports it ready. destroy
 * releases the SDK object and clears the field, so a later doShow reports a show failure.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.source.AdSource;
import com.polestar.core.adcore.core.AdWorkerParams;
import com.polestar.core.adcore.core.IAdListener;
import com.polestar.core.adcore.global.AdSourceType;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdError;

public class SplashAdWorker4 extends SigmobBidAdLoader {
    /**
     * Each loadAd call replaces this with a new instance; it is null before the first load and
     * after destroy.
     */
    private WindSplashAD splashAd;
    public SplashAdWorker4(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem position, IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        super(ctx, adSource, position, adListener, adWorkerParams,positionId);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    @Override
    protected void loadAd() {
        WindSplashAdRequest splashAdRequest = new WindSplashAdRequest(positionId, makeRewardCallbackUserid(), null);
        splashAdRequest.setDisableAutoHideAd(false);
        // Integer division truncates, so a bestWaiting of 1500 gives a fetch delay of 1, and any
        // value under 1000 gives 0.
        splashAdRequest.setFetchDelay(((int) (bestWaiting / 1000L)));

        splashAd = new WindSplashAD(splashAdRequest, new WindSplashADListener() {

            @Override
            public void onSplashAdShow(String placementId) {
                AppLog.info(AD_LOG_TAG, com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
                if(adListener != null){
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onSplashAdLoadSuccess(String placementId) {
                AppLog.info(AD_LOG_TAG, com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
                if(adListener != null){
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onSplashAdLoadFail(WindAdError windAdError, String placementId) {
                String errorDetail = com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{});
                // With a null error, the detail keeps its default value instead of the code and
                // error text.
                if (windAdError != null) {
                    errorDetail = windAdError.getErrorCode() + com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}) + windAdError.toString();
                }
                AppLog.info(AD_LOG_TAG, com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}) + errorDetail);
                // The next source is started before the failure statistic is recorded.
                loadNext();
                loadFailStat(errorDetail);
            }

            @Override
            public void onSplashAdShowError(WindAdError windAdError, String placementId) {
                if (adListener != null) {
                    adListener.onAdShowFailed();
                }
            }

            @Override
            public void onSplashAdClick(String placementId) {
                AppLog.info(AD_LOG_TAG, com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
                if(adListener != null){
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onSplashAdClose(String placementId) {
                AppLog.info(AD_LOG_TAG, com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
                if(adListener != null){
                    // Closing fires both the reward-finish and the close callbacks, in that order.
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onSplashAdSkip(String placementId) {

            }

        });

        // In bidding mode the ad is loaded from the bid response when one is present
        if (isBiddingMode() && !TextUtils.isEmpty(bidToken)) {
            splashAd.loadAd(bidToken);
        } else {
            splashAd.loadAd();
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // The readiness check also covers a show requested before loading or after destroy, when
        // splashAd is null.
        if (splashAd != null && splashAd.isReady()) {
            splashAd.show(params.getBannerContainer());
        } else {
            // A show that cannot run is recorded and reported through the listener, not silently
            // dropped.
            showFailStat("ad not ready");
            if (adListener != null) {
                adListener.onAdShowFailed();
            }
        }
    }

    @Override
    public void destroy() {
        // The parent's cleanup runs before the SDK object is released.
        super.destroy();
        if (splashAd != null) {
            splashAd.destroy();
        }
        // Clearing the field makes later doShow calls take the not-ready branch.
        splashAd = null;
    }
}
