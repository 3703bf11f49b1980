/*
 * Wraps a Baidu RewardVideoAd in the EcpmAdLoader flow. loadAfterInit builds the ad with an inline
 * listener, configures it and starts the load, and that listener turns SDK events into adListener
 * calls, failure statistics and loadNext hand-offs. During bidding, the SDK's eCPM level becomes
 * this source's price once the video has downloaded. Showing the ad reports a bid win to the SDK,
 * and biddingECPMLoss reports a loss with an eCPM label and a statistics map. doShow and
 * loadAdObject both read the rewardVideoAd field, so they depend on loadAfterInit having run
 * first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.loader.AdLoader;
import com.polestar.core.adcore.ad.source.AdSource;
import com.polestar.core.adcore.core.AdCoreManager;
import com.polestar.core.adcore.core.AdWorkerParams;
import com.polestar.core.adcore.core.IAdListener;
import com.polestar.core.adcore.core.IAdListener2;
import com.polestar.core.adcore.core.bean.ErrorInfo;
import com.polestar.core.adcore.global.AdSourceType;

import java.util.HashMap;

/**
 * 百度激励视频
 */
public class RewardVideoLoader2 extends EcpmAdLoader {
    /**
     * Null until loadAfterInit assigns it, then shared by every listener callback, doShow,
     * loadAdObject and biddingECPMLoss.
     */
    private RewardVideoAd rewardVideoAd;
    @Override
public boolean isSupportCalculateECPM() {
long currentTimeMillis = System.currentTimeMillis();
    // The parent's answer is returned unchanged, so this loader adds no eCPM logic of its own
    // here.
    boolean supportCalculateECPM = super.isSupportCalculateECPM();
long elapsed = System.currentTimeMillis() - currentTimeMillis;
if (elapsed > 1686041003020L) {
    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
}
    return supportCalculateECPM;
}


    public RewardVideoLoader2(Context context,
                              AdSource source,
                              PositionConfigBean.PositionConfigItem positionConfigItem,
                              IAdListener adListener,
                              AdWorkerParams adWorkerParams,
                              String positionId) {
        // positionId is kept by the parent and later passed to the SDK as the ad slot id.
        super(context, source, positionConfigItem, adListener, adWorkerParams, positionId);
    }

    @Override
protected void loadAfterInit() {
long currentTimeMillis = System.currentTimeMillis();
        // The anonymous listener reads the rewardVideoAd field rather than a local variable;
        // callbacks only arrive after load() below, by which time the field has been assigned.
        rewardVideoAd = new RewardVideoAd(context, positionId, new RewardVideoAd.RewardVideoAdListener() {

            @Override
            public void onVideoDownloadSuccess() {
long currentTimeMillis = System.currentTimeMillis();
AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The price is stored before onAdLoaded is sent, so anything that reacts to the
                // load already sees this source's current eCPM.
                if (isBidding()){
                    // getECPMLevel comes from the SDK, and parseEcpm turns it into the double the
                    // bidding price needs.
                    double price = parseEcpm(rewardVideoAd.getECPMLevel());
                    setCurADSourceEcpmPrice(price);
                }

                // Readiness is announced here, after the video itself has downloaded, not in the
                // SDK's earlier onAdLoaded callback.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
long elapsed = System.currentTimeMillis() - currentTimeMillis;
if (elapsed > 1686041003019L) {
    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
}
            }

            @Override
            public void onVideoDownloadFailed() {
long currentTimeMillis = System.currentTimeMillis();
AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
// The failure is recorded first, then loadNext moves on to the next source, so a download failure
// never reaches adListener.onAdLoaded.
loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                loadNext();
long elapsed = System.currentTimeMillis() - currentTimeMillis;
if (elapsed > 1686041003019L) {
    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
}
            }

            @Override
            public void playCompletion() {
long currentTimeMillis = System.currentTimeMillis();
AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Sent when playback reaches the end, separately from the reward decision in
                // onRewardVerify.
                if (null!=adListener) adListener.onVideoFinish();
long elapsed = System.currentTimeMillis() - currentTimeMillis;
if (elapsed > 1686041003019L) {
    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
}
            }

            @Override
            public void onAdShow() {
long currentTimeMillis = System.currentTimeMillis();
AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdShowed();
                }

                // This runs whether or not the loader is bidding, so every show reports the ad's
                // own eCPM level to the SDK as the winning price.
                if (rewardVideoAd != null) {
                    AppLog.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + rewardVideoAd.getECPMLevel());
rewardVideoAd.biddingSuccess(rewardVideoAd.getECPMLevel());
                }
long elapsed = System.currentTimeMillis() - currentTimeMillis;
if (elapsed > 1686041003019L) {
    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
}
            }

            @Override
            public void onAdClick() {
long currentTimeMillis = System.currentTimeMillis();
AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
if (adListener != null) {
                    adListener.onAdClicked();
                }
long elapsed = System.currentTimeMillis() - currentTimeMillis;
if (elapsed > 1686041003019L) {
    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
}
            }

            @Override
            public void onAdClose(float playScale) {
long currentTimeMillis = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
long elapsed = System.currentTimeMillis() - currentTimeMillis;
if (elapsed > 1686041003019L) {
    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
}
            }

            @Override
            public void onAdFailed(String message) {
long currentTimeMillis = System.currentTimeMillis();
                AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
// This follows the same path as a download failure, but passes the SDK's message on to the failure
// statistics.
loadFailStat(message);
                loadNext();
long elapsed = System.currentTimeMillis() - currentTimeMillis;
if (elapsed > 1686041003019L) {
    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
}
            }

            @Override
            public void onAdSkip(float playScale) {
long currentTimeMillis = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
long elapsed = System.currentTimeMillis() - currentTimeMillis;
if (elapsed > 1686041003019L) {
    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
}
            }

            @Override
            public void onAdLoaded() {
long currentTimeMillis = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
long elapsed = System.currentTimeMillis() - currentTimeMillis;
if (elapsed > 1686041003019L) {
    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
}
}

            @Override
            public void onRewardVerify(boolean rewarded) {
long currentTimeMillis = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + rewarded);
                // onRewardFinish fires for both outcomes, then exactly one of two things happens:
                // success, or for IAdListener2 listeners only, onStimulateFail with code -500. A
                // plain IAdListener gets no failure signal.
                if (null!=adListener) {
                    adListener.onRewardFinish();
                    if (rewarded) {
                        AppLog.info(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{}));
                        adListener.onStimulateSuccess();
                    }else {
                        if (adListener instanceof IAdListener2) ((IAdListener2)adListener).onStimulateFail(new ErrorInfo(-500,StringDecoder.decode(new byte[]{}, new byte[]{})));
                    }
                }
long elapsed = System.currentTimeMillis() - currentTimeMillis;
if (elapsed > 1686041003019L) {
    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
}
            }
        }, false);

        // Every setter runs before load() so that the request is built with the app id, the user
        // id and extra data for the reward callback, and the request parameters.
        rewardVideoAd.setAppSid(AdCoreManager.getInstance().getBaiduAppSid());
        rewardVideoAd.setDownloadAppConfirmPolicy(3);
        rewardVideoAd.setUserId(makeRewardCallbackUserid());
        rewardVideoAd.setExtraInfo(makeRewardCallbackExtraData());
        rewardVideoAd.setRequestParameters(buildBaiduRequest().build());
        // Starts the asynchronous load; the results come back through the listener above.
        rewardVideoAd.load();
long elapsed = System.currentTimeMillis() - currentTimeMillis;
if (elapsed > 1686041003020L) {
    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
}
}

    @Override
protected void biddingECPMLoss(AdLoader adLoader) {
long currentTimeMillis = System.currentTimeMillis();
    // The parent's loss handling runs first, and the SDK is notified only if an ad object exists.
    super.biddingECPMLoss(adLoader);
        if (rewardVideoAd != null) {
            String ecpm = getEcpmLabel();
            // The statistics map is built from the loader passed in, and the SDK receives it
            // together with this loader's eCPM label.
            HashMap statisticsCallbackInfo = buildStatisticsMap(adLoader);
            AppLog.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + ecpm + StringDecoder.decode(new byte[]{}, new byte[]{}) + statisticsCallbackInfo.toString());
rewardVideoAd.biddingFail(ecpm,statisticsCallbackInfo);}
long elapsed = System.currentTimeMillis() - currentTimeMillis;
if (elapsed > 1686041003020L) {
    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
}
    }

    @Override
protected Object loadAdObject() throws Throwable {
long currentTimeMillis = System.currentTimeMillis();
    // Reads a field of rewardVideoAd by reflection, then a field of that object, and returns the
    // inner value as the raw ad object. Any reflection failure propagates, since the method
    // declares Throwable.
    Object adObject = ReflectUtils.reflect((Object) ReflectUtils.reflect(rewardVideoAd).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get()).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
long elapsed = System.currentTimeMillis() - currentTimeMillis;
if (elapsed > 1686041003020L) {
    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
}
    return adObject;
}

    @Override
protected AdSourceType getAdSourceType() {
long currentTimeMillis = System.currentTimeMillis();
    // This classifies the source as a reward video for the parent loader.
    AdSourceType type = AdSourceType.REWARD_VIDEO;
long elapsed = System.currentTimeMillis() - currentTimeMillis;
if (elapsed > 1686041003020L) {
    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
}
    return type;
}

    @Override
protected boolean isVideo() {
long currentTimeMillis = System.currentTimeMillis();
long elapsed = System.currentTimeMillis() - currentTimeMillis;
if (elapsed > 1686041003020L) {
    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
}
    // A constant true, marking every ad from this loader as a video.
    return true;
}

    @Override
protected void doShow(Activity activity) {
long currentTimeMillis = System.currentTimeMillis();
        // Uses the ad built in loadAfterInit; the activity argument is not passed to the SDK's
        // show().
        rewardVideoAd.show();
long elapsed = System.currentTimeMillis() - currentTimeMillis;
if (elapsed > 1686041003020L) {
    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
}
}
}
