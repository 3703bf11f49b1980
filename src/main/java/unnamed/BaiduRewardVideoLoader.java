/*
 * Adapts the Baidu reward-video SDK object to the ad-core loader framework. loadAfterInit builds
 * the SDK ad with a listener that forwards SDK events to the shared adListener, configures the
 * request and starts loading, and doShow later plays the ad. A load or download failure records a
 * stat and passes control to the next source through loadNext. In bidding, the SDK's eCPM level is
 * stored as this source's price when the video finishes downloading, and the SDK is told of a win
 * when the ad shows or of a loss through biddingECPMLoss.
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
import com.polestar.core.adcore.global.AdSourceType;

import java.util.HashMap;

public class BaiduRewardVideoLoader extends EcpmAdLoader {
    /**
     * Created only in loadAfterInit and null until then, which is why the callbacks and
     * biddingECPMLoss check it while doShow and loadAdObject dereference it directly.
     */
    private RewardVideoAd rewardVideoAd;


    /**
     * Returns the parent's answer unchanged, so the override adds no behaviour of its own.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        return super.isSupportCalculateECPM();
    }

    public BaiduRewardVideoLoader(Context ctx, AdSource adSource,
                                  PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        super(ctx, adSource, positionConfigItem, adListener, adWorkerParams, positionId);
    }

    @Override
    protected void loadAfterInit() {
            // The anonymous listener reads rewardVideoAd, adListener and positionId from this
            // loader, so every callback acts on the ad this loader most recently created.
            rewardVideoAd = new RewardVideoAd(context, positionId, new RewardVideoAd.RewardVideoAdListener(){

                @Override
                public void onAdShow() {
                    AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[] {}, new byte[] {}));
                    if (adListener != null) {
                        adListener.onAdShowed();
                    }
                    if(rewardVideoAd != null){
                        AppLog.debug(AD_LOG_TAG, StringDecoder.decode(new byte[] {}, new byte[] {}) + getSource().getSourceType()
                                + StringDecoder.decode(new byte[] {}, new byte[] {}) + positionId + StringDecoder.decode(new byte[] {}, new byte[] {}) + rewardVideoAd.getECPMLevel());
                        // The win is reported with the SDK's own eCPM level as the price, and only
                        // when the ad is actually displayed, not when it loads.
                        rewardVideoAd.biddingSuccess(rewardVideoAd.getECPMLevel());
                    }
                }

                @Override
                public void onAdClick() {
                    AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[] {}, new byte[] {}));
                    if (adListener != null) {
                        adListener.onAdClicked();
                    }
                }

                @Override
                public void onAdClose(float playScale) {
                    AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[] {}, new byte[] {}));
                    if (adListener != null) {
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onAdFailed(String reason) {
                    AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[] {}, new byte[] {}) + reason);
                    // The failure reason is recorded before loadNext so the stat belongs to this
                    // source before the next one takes over.
                    loadFailStat(reason); //记录error码
                    loadNext();
                }
                @Override
                public void onVideoDownloadSuccess() {

                    AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[] {}, new byte[] {}));
                    // The price is stored only in bidding mode and before onAdLoaded fires, so
                    // listeners reacting to the load already see this source's eCPM.
                    if (isBidding()) {
                        double ecpm = parseEcpm(rewardVideoAd.getECPMLevel());
                        setCurADSourceEcpmPrice(ecpm);
                    }
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }

                }

                @Override
                public void onVideoDownloadFailed() {
                    AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[] {}, new byte[] {}));
                    loadFailStat(StringDecoder.decode(new byte[] {}, new byte[] {}));
                    loadNext();
                }

                @Override
                public void playCompletion() {
                    AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[] {}, new byte[] {}));
                    if(adListener != null){
                        adListener.onVideoFinish();
                    }
                }

                // Only logs: the framework is told the ad is loaded from onVideoDownloadSuccess
                // instead, so showing never starts before the video is on the device.
                @Override
                public void onAdLoaded() {
                    AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[] {}, new byte[] {}));
                }

                @Override
                public void onAdSkip(float playScale) {
                    AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[] {}, new byte[] {}));
                    if(adListener != null){
                        adListener.onSkippedVideo();
                    }
                }

                // Reward verification is not forwarded to adListener; completion reaches it only
                // through playCompletion.
                @Override
                public void onRewardVerify(boolean rewarded) {

                }
            },false);
            rewardVideoAd.setAppSid(AdCoreManager.getInstance().getBaiduAppSid());
            rewardVideoAd.setDownloadAppConfirmPolicy(3);
            // User id and extra data for the reward callback, along with the other settings, must
            // be applied before load() so the request carries them.
            rewardVideoAd.setUserId(makeRewardCallbackUserid());
            rewardVideoAd.setExtraInfo(makeRewardCallbackExtraData());
            rewardVideoAd.setRequestParameters(buildBaiduRequest().build());
            rewardVideoAd.load();
    }

    @Override
    protected Object loadAdObject() throws Throwable {
        // Two reflective field reads walk from the SDK wrapper to its inner ad object; a missing
        // field throws and the Throwable propagates to the caller.
        Object object = ReflectUtils.reflect(rewardVideoAd).field(StringDecoder.decode(new byte[] {}, new byte[] {})).get();
        object = ReflectUtils.reflect(object).field(StringDecoder.decode(new byte[] {}, new byte[] {})).get();
        return object;
    }

    @Override
    protected void biddingECPMLoss(AdLoader winner) {
        // The parent's loss handling runs first, then the SDK receives this loader's eCPM label
        // and a statistics map describing the winner.
        super.biddingECPMLoss(winner);
        if(rewardVideoAd != null){
            String loserEcpm = getEcpmLabel();
            HashMap<String, Object> extras = buildStatisticsMap(winner);
            AppLog.debug(AD_LOG_TAG, StringDecoder.decode(new byte[] {}, new byte[] {}) + getSource().getSourceType()
                    + StringDecoder.decode(new byte[] {}, new byte[] {}) + positionId + StringDecoder.decode(new byte[] {}, new byte[] {}) + loserEcpm
                    + StringDecoder.decode(new byte[] {}, new byte[] {}) + extras.toString());
            rewardVideoAd.biddingFail(loserEcpm, extras);
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FULL_VIDEO;
    }

    @Override
    protected void doShow(Activity activity) {
        // Plays whatever loadAfterInit prepared; calling this before a load has created the ad
        // fails on the null field.
        rewardVideoAd.show();
    }

}
