/*
 * Wraps the Sigmob interstitial SDK as a bid-capable ad loader. loadAd builds a request for
 * positionId, attaches one listener that relays SDK events to adListener, and starts either a
 * bid-token load or a plain load. The listener is stored in a field so doShow can attach it again
 * before showing, and destroy releases both the SDK ad and the listener. Load errors hand off to
 * loadNext and record a load-failure stat, while play errors and show problems record a
 * show-failure stat. loadAd must run before doShow, which reports a failure when no ready ad
 * exists.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.source.AdSource;
import com.polestar.core.adcore.core.AdWorkerParams;
import com.polestar.core.adcore.core.IAdListener;
import com.polestar.core.adcore.global.AdSourceType;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.interstitial.WindInterstitialAd;
import com.sigmob.windad.interstitial.WindInterstitialAdListener;
import com.sigmob.windad.interstitial.WindInterstitialAdRequest;

import java.util.HashMap;

public class InterstitialAdWorker extends SigmobBidAdLoader {
    /**
     * Created on each loadAd call and null before that, which doShow treats as not ready.
     */
    private WindInterstitialAd interstitialAd;
    /**
     * Kept so doShow can attach the same callbacks again and destroy can drop the reference.
     */
    private WindInterstitialAdListener interstitialListener;

    public InterstitialAdWorker(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem adPositionItem, IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        super(ctx, adSource, adPositionItem, adListener, adWorkerParams, positionId);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FULL_VIDEO;
    }

    @Override
    protected void loadAd() {
        // The request carries the placement id and the user id from makeRewardCallbackUserid, with
        // null as the third argument.
        WindInterstitialAdRequest interAdRequest = new WindInterstitialAdRequest(positionId, makeRewardCallbackUserid(), null);
        interstitialListener = new WindInterstitialAdListener() {
            @Override
            public void onInterstitialAdPreLoadSuccess(String placementId) {

                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onInterstitialAdPreLoadFail(String placementId) {

                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onInterstitialAdLoadSuccess(String placementId) {

                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onInterstitialAdPlayStart(String placementId) {

                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onInterstitialAdPlayEnd(String placementId) {

                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }

            @Override
            public void onInterstitialAdClicked(String placementId) {

                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onInterstitialAdClosed(String placementId) {

                // On every close, adListener gets onRewardFinish first and then onAdClosed, with
                // no check that playback reached its end.
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onInterstitialAdLoadError(WindAdError windAdError, String placementId) {

                // The handoff to the next source happens before the error text is built and the
                // stat is recorded, so the fallback has already started even if the later steps
                // throw.
                loadNext();
                String errorMsg = StringDecoder.decode(new byte[]{}, new byte[]{});
                // Without an SDK error object the default message is kept; otherwise the message
                // joins the error code, a separator and the error's toString.
                if (windAdError != null) {
                    errorMsg = "" + windAdError.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + windAdError.toString();
                }
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg);
                loadFailStat(errorMsg);
            }

            @Override
            public void onInterstitialAdPlayError(WindAdError windAdError, String placementId) {

                String errorMsg = StringDecoder.decode(new byte[]{}, new byte[]{});
                // Same message building as the load error, but only the show-failure stat is
                // recorded and no fallback load is started.
                if (windAdError != null) {
                    errorMsg = "" + windAdError.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + windAdError.toString();
                }
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg);
                showFailStat(errorMsg);
            }
        };

        interstitialAd = new WindInterstitialAd(interAdRequest);
        interstitialAd.setWindInterstitialAdListener(interstitialListener);
        // Only bidding mode with a non-empty bidToken loads by token. TextUtils.isEmpty counts
        // null as empty, so a missing token falls back to the plain load.
        if (isBiddingMode()  && !TextUtils.isEmpty(bidToken) ){
            interstitialAd.loadAd(bidToken);
        } else {
            interstitialAd.loadAd();
        }
    }

    @Override
    protected boolean isVideo() {

        return true;
    }

    @Override
    protected void doShow(Activity act) {
        try {
            // Showing needs both an ad created by loadAd and the SDK reporting it ready. The
            // stored listener is set again before show.
            if (null != interstitialAd && interstitialAd.isReady()) {
                interstitialAd.setWindInterstitialAdListener(interstitialListener);
                interstitialAd.show(new HashMap<String, String>());
            } else {
                // In the not-ready case both the stat and onAdShowFailed fire, whereas an
                // exception in the try block only records the stat with its message.
                showFailStat("ad not ready");
                if (adListener != null) {
                    adListener.onAdShowFailed();
                }
            }
        } catch (Exception e) {
            showFailStat(e.getMessage());
        }
    }

    @Override
    public void destroy() {

        // Base cleanup runs first, then the SDK ad is destroyed; only the listener field is
        // cleared, while interstitialAd keeps its reference.
        super.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialListener = null;
    }
}
