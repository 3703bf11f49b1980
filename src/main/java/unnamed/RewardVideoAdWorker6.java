/*
 * Adapts a Sigmob reward video ad to the loader framework that SigmobBidAdLoader belongs to.
 * loadAd builds one listener, creates the WindRewardVideoAd with the callback user id and extra
 * data, and starts a plain or bid-token load. The listener turns SDK events into calls on
 * adListener, and turns load and play errors into loadNext plus loadFailStat, or showFailStat.
 * doShow plays the stored ad only after loadAd has stored it and the SDK reports it ready. destroy
 * releases it, so loadAd must run again before another show.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.loader.AdLoader;
import com.polestar.core.adcore.ad.source.AdSource;
import com.polestar.core.adcore.core.AdWorkerParams;
import com.polestar.core.adcore.core.IAdListener;
import com.polestar.core.adcore.global.AdSourceType;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardVideo.WindRewardInfo;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;
import com.sigmob.windad.rewardVideo.WindRewardVideoAdListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds two pieces of state between calls: the SDK ad object and the listener made for it. Both
 * are set in loadAd and read by doShow.
 */
public class RewardVideoAdWorker6 extends SigmobBidAdLoader {
    /**
     * Created anew on each loadAd call and reattached in doShow, so playback events reach the same
     * handlers as load events.
     */
    private WindRewardVideoAdListener rewardVideoListener;
    /**
     * Null until loadAd runs and again after destroy; doShow treats null as not ready.
     */
    private WindRewardVideoAd rewardVideoAd;

    /**
     * Passes everything to the parent without change; no SDK object exists until loadAd is called.
     */
    public RewardVideoAdWorker6(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem position, IAdListener adListener, AdWorkerParams params, String positionId) {
        super(ctx, adSource, position, adListener, params, positionId);

    }

    @Override
    protected AdSourceType getAdSourceType() {
        long currentTimeMillis = System.currentTimeMillis();
        // Marks this loader as reward video, whatever the result of the timing check below.
        AdSourceType adSourceType = AdSourceType.REWARD_VIDEO;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1686041003276L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[0], new byte[0]));
        }
        return adSourceType;
    }

    @Override
    protected void loadAd() {
        long currentTimeMillis = System.currentTimeMillis();
        // Every callback below checks adListener for null before using it, so a loader built
        // without a listener still loads and logs.
        rewardVideoListener = new WindRewardVideoAdListener() {
            @Override
            public void onRewardAdLoadSuccess(String placementId) {
                long currentTimeMillis4 = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[0], new byte[0]));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long currentTimeMillis4_ = System.currentTimeMillis() - currentTimeMillis4;
                if (currentTimeMillis4_ > 1686041003275L) {
                    System.out.println(String.valueOf(currentTimeMillis4_) + StringDecoder.decode(new byte[0], new byte[0]));
                }
            }

            // Preload success and failure are only logged and reach no adListener method; only
            // onRewardAdLoadSuccess reports the ad as loaded.
            @Override
            public void onRewardAdPreLoadSuccess(String placementId) {
                long currentTimeMillis3 = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[0], new byte[0]));
                long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis3;
                if (currentTimeMillis4 > 1686041003275L) {
                    System.out.println(String.valueOf(currentTimeMillis4) + StringDecoder.decode(new byte[0], new byte[0]));
                }
            }

            @Override
            public void onRewardAdPreLoadFail(String placementId) {
                long currentTimeMillis3 = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[0], new byte[0]));
                long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis3;
                if (currentTimeMillis4 > 1686041003275L) {
                    System.out.println(String.valueOf(currentTimeMillis4) + StringDecoder.decode(new byte[0], new byte[0]));
                }
            }

            @Override
            public void onRewardAdPlayStart(String placementId) {
                long currentTimeMillis3 = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[0], new byte[0]));
                // The start of playback counts as the ad being shown, so onAdShowed fires once per
                // play start rather than when show is called.
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis3;
                if (currentTimeMillis4 > 1686041003275L) {
                    System.out.println(String.valueOf(currentTimeMillis4) + StringDecoder.decode(new byte[0], new byte[0]));
                }
            }

            @Override
            public void onRewardAdPlayEnd(String placementId) {
                long currentTimeMillis3 = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[0], new byte[0]));
                // Reaching the end of the video is reported apart from the reward, which comes
                // from onRewardAdRewarded, and apart from closing.
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
                long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis3;
                if (currentTimeMillis4 > 1686041003275L) {
                    System.out.println(String.valueOf(currentTimeMillis4) + StringDecoder.decode(new byte[0], new byte[0]));
                }
            }

            @Override
            public void onRewardAdClicked(String placementId) {
                long currentTimeMillis3 = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[0], new byte[0]));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis3;
                if (currentTimeMillis4 > 1686041003275L) {
                    System.out.println(String.valueOf(currentTimeMillis4) + StringDecoder.decode(new byte[0], new byte[0]));
                }
            }

            @Override
            public void onRewardAdClosed(String placementId) {
                long currentTimeMillis3 = System.currentTimeMillis();
                // On close, onRewardFinish always goes out before onAdClosed, whether or not a
                // reward was granted earlier. Unlike the other callbacks, this one writes no log
                // entry.
                if (adListener != null) {
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
                long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis3;
                if (currentTimeMillis4 > 1686041003275L) {
                    System.out.println(String.valueOf(currentTimeMillis4) + StringDecoder.decode(new byte[0], new byte[0]));
                }
            }

            @Override
            public void onRewardAdRewarded(WindRewardInfo windRewardInfo, String placementId) {
                long currentTimeMillis3 = System.currentTimeMillis();
                boolean rewarded = false;
                // A null reward info counts as no reward, the same as isReward returning false.
                if (windRewardInfo != null && windRewardInfo.isReward()) {
                    rewarded = true;
                }
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[0], new byte[0]) + rewarded);
                // onStimulateSuccess fires only for a real reward; a false result is logged with
                // its value and goes no further.
                if (adListener != null && rewarded) {
                    adListener.onStimulateSuccess();
                }
                long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis3;
                if (currentTimeMillis4 > 1686041003275L) {
                    System.out.println(String.valueOf(currentTimeMillis4) + StringDecoder.decode(new byte[0], new byte[0]));
                }
            }

            @Override
            public void onRewardAdLoadError(WindAdError windAdError, String placementId) {
                long currentTimeMillis3 = System.currentTimeMillis();
                String errorMessage = StringDecoder.decode(new byte[0], new byte[0]);
                // With a null error the message stays the decoded default. Otherwise it joins the
                // error code, a decoded separator and the error's own text.
                if (windAdError != null) {
                    errorMessage = windAdError.getErrorCode() + StringDecoder.decode(new byte[0], new byte[0]) + windAdError.toString();
                }
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[0], new byte[0]) + errorMessage);
                // A load error never calls onAdLoaded or onAdShowFailed. It goes to loadNext first
                // and is recorded through loadFailStat after that.
                loadNext();
                loadFailStat(errorMessage);
                long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis3;
                if (currentTimeMillis4 > 1686041003275L) {
                    System.out.println(String.valueOf(currentTimeMillis4) + StringDecoder.decode(new byte[0], new byte[0]));
                }
            }

            @Override
            public void onRewardAdPlayError(WindAdError windAdError, String placementId) {
                long currentTimeMillis3 = System.currentTimeMillis();
                String errorMessage = StringDecoder.decode(new byte[0], new byte[0]);
                if (windAdError != null) {
                    errorMessage = windAdError.getErrorCode() + StringDecoder.decode(new byte[0], new byte[0]) + windAdError.toString();
                }
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[0], new byte[0]) + errorMessage);
                // A play error is recorded as a show failure and reported through onAdShowFailed,
                // the same pair the not-ready branch of doShow uses.
                showFailStat(errorMessage);
                if (adListener != null) {
                    adListener.onAdShowFailed();
                }
                long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis3;
                if (currentTimeMillis4 > 1686041003275L) {
                    System.out.println(String.valueOf(currentTimeMillis4) + StringDecoder.decode(new byte[0], new byte[0]));
                }
            }
        };
        // The extra callback data arrives as a JSON string and is parsed into a map of string keys
        // and object values, so the request can carry it.
        Map<String, Object> map = JSON.parseObject(makeRewardCallbackExtraData(), new TypeReference<HashMap<String, Object>>() {
        });
        // The request ties the position id to the reward callback user id and the parsed map, so
        // these values are fixed when loadAd runs.
        WindRewardAdRequest windRewardAdRequest = new WindRewardAdRequest(positionId, makeRewardCallbackUserid(), map);
        WindRewardVideoAd windRewardVideoAd = new WindRewardVideoAd(windRewardAdRequest);
        this.rewardVideoAd = windRewardVideoAd;
        windRewardVideoAd.setWindRewardVideoAdListener(rewardVideoListener);
        // A bid token is used only when bidding mode is on and the token is neither null nor
        // empty. Bidding mode with a missing token falls back to a plain load.
        if (isBiddingMode() && !TextUtils.isEmpty(bidToken)) {
            rewardVideoAd.loadAd(bidToken);
        } else {
            rewardVideoAd.loadAd();
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1686041003276L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[0], new byte[0]));
        }
    }

    @Override
    protected void biddingECPMWin(AdLoader loser) {
        long currentTimeMillis = System.currentTimeMillis();
        // Adds nothing to the parent's win handling except the timing check.
        super.biddingECPMWin(loser);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1686041003276L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[0], new byte[0]));
        }
    }

    @Override
    protected void biddingECPMLoss(AdLoader winner) {
        long currentTimeMillis = System.currentTimeMillis();
        // Like biddingECPMWin, this only delegates to the parent, here with the winning loader.
        super.biddingECPMLoss(winner);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1686041003276L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[0], new byte[0]));
        }
    }

    @Override
    protected boolean isVideo() {
        long currentTimeMillis = System.currentTimeMillis();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1686041003276L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[0], new byte[0]));
        }
        // Always true, since this loader serves only reward video.
        return true;
    }

    @Override
    protected void doShow(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            // Both checks are needed: a null ad means loadAd never ran or destroy already did, and
            // isReady can still be false after a load error or while loading.
            if (rewardVideoAd != null && rewardVideoAd.isReady()) {
                // The listener is set again before show, so events during playback reach the
                // handlers made in the latest loadAd.
                rewardVideoAd.setWindRewardVideoAdListener(rewardVideoListener);
                rewardVideoAd.show(new HashMap<String, String>());
            } else {
                // The not-ready path records a fixed reason and also fires onAdShowFailed.
                showFailStat("ad not ready");
                if (adListener != null) {
                    adListener.onAdShowFailed();
                }
            }
        } catch (Exception e) {
            // An exception from show is only recorded through showFailStat. Unlike the not-ready
            // branch, it does not call onAdShowFailed.
            showFailStat(e.getMessage());
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1686041003276L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[0], new byte[0]));
        }
    }

    @Override
    public void destroy() {
        long currentTimeMillis = System.currentTimeMillis();
        // The parent's cleanup runs before the SDK ad is destroyed.
        super.destroy();
        if (rewardVideoAd != null) {
            rewardVideoAd.destroy();
        }
        // Clearing the field sends any later doShow call to the not-ready branch instead of using
        // a destroyed ad.
        rewardVideoAd = null;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1686041003276L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[0], new byte[0]));
        }
    }
}
