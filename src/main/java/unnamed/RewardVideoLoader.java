/*
 * Loads a reward-video ad, reports its data to a server and tells the rest of the app the outcome
 * through a RewardEvent on EventBus. loadRewardAd either takes a debug shortcut or builds a fresh
 * AdWorker, whose load callback hands the ad info to reportAdData. reportAdData sends the info as
 * JSON only when an account id exists, and the server reply decides whether the reward succeeds.
 * Each completion path ends in postRewardEvent, and finishReward and cancelReward also record a
 * statistics stage. The loader is a process-wide singleton.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.syvetor.business.statistics.EventReporter2;
import com.syvetor.business.utils.AppSupportUtils;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.business.utils.PrefsHelper;
import com.syvetor.main.debug.DebugMenu2;
import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.core.AdWorker;
import com.polestar.core.adcore.core.IAdListener;
import com.polestar.core.adcore.global.AdSourceType;
import com.polestar.core.base.common.ad.SceneAdRequest;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class RewardVideoLoader {

    public static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Created lazily by getInstance with double-checked locking on the class object.
     */
    public static RewardVideoLoader instance;
    /**
     * Replaced on each non-debug load and cleared by destroyWorker; the load listener reads this
     * field when the ad arrives.
     */
    public AdWorker adWorker;

    private RewardVideoLoader() {

    }

    public static RewardVideoLoader getInstance() {
        if (instance == null) {
            synchronized (RewardVideoLoader.class) {
                if (instance == null) {
                    instance = new RewardVideoLoader();
                }
            }
        }
        return instance;
    }

    // In debug builds a stored value can stand in for a loaded ad and be reported directly
    private boolean tryLoadDebugAd() {
        if (AdDebugConfig.isDebug()) {
            String str = DebugMenu2.getStoredValue();
            if (!TextUtils.isEmpty(str) && !StringDecoder.decode(new byte[]{}, new byte[]{}).equals(str)) {
                com.polestar.core.adcore.ad.data.b adInfo = new com.polestar.core.adcore.ad.data.b();
                adInfo.b(StringDecoder.decode(new byte[]{}, new byte[]{}));
                adInfo.a(AdSourceType.REWARD_VIDEO);
                adInfo.d(StringDecoder.decode(new byte[]{}, new byte[]{}));
                try {
                    adInfo.a(Double.parseDouble(str));
                } catch (NumberFormatException ex) {
                    LogUtils.logError(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return false;
                }
                this.reportAdData(adInfo);
                return true;
            }
        }
        return false;
    }

    public void loadRewardAd(final String placeId) {
        LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (this.tryLoadDebugAd()) {
            return;
        }
        // Drops any previous worker first, so only one worker and its listener stay referenced.
        this.destroyWorker();
        this.adWorker = new AdWorker(AppSupportUtils.getApplication(), new SceneAdRequest(placeId), null, new IAdListener() {
            @Override
            public void onAdLoaded() {
                LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The field may already be cleared by destroyWorker when this runs; a missing
                // worker or missing ad info counts as a failed reward.
                if (adWorker == null) {
                    finishReward(true, false);
                    return;
                }
                com.polestar.core.adcore.ad.data.b adInfo = adWorker.S();
                if (adInfo == null) {
                    finishReward(true, false);
                    return;
                }
                reportAdData(adInfo);
            }

            @Override
            public void onAdFailed(String error) {
                LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                finishReward(true, false);
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdShowed() {

            }

            @Override
            public void onVideoFinish() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onRewardFinish() {

            }

            @Override
            public void onAdShowFailed() {

            }

            @Override
            public void onSkippedVideo() {

            }


            @Override
            public void onStimulateSuccess() {

            }
        });
        this.adWorker.z();
    }

    /**
     * Four values from the ad info go into one JSON body. With no account id nothing is sent, and
     * a failed RewardEvent is posted without a stage report. Any exception while building or
     * sending counts as a failed reward.
     */
    private void reportAdData(com.polestar.core.adcore.ad.data.b adInfo) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adInfo.c());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adInfo.d());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adInfo.b());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adInfo.f());
            LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + jsonObject.toString());
            if (!TextUtils.isEmpty(ServiceRouter.getInstance().getAccountService().getAccountId())) {
                // The reply arrives through callbacks: success grants the reward, and an error
                // posts a failed one.
                SignedRequestClient.getInstance().sendRequestWithTimeout(jsonObject, response -> this.onReportSuccess(response), error -> this.onReportError(error));
            } else {
                LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                this.postRewardEvent(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            finishReward(true, false);
        }
    }

    private void onReportSuccess(final JSONObject jsonObject) {
        LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        PrefsHelper prefsHelper = PrefsHelper.getCachePrefs(AppSupportUtils.getApplication());
        // Sets a cached boolean flag to true and commits it before the successful RewardEvent is
        // posted.
        prefsHelper.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
        prefsHelper.commit2();
        this.finishReward(true, true);
    }

    private void onReportError(VolleyError volleyError) {
        LogUtils.logException(StringDecoder.decode(new byte[]{}, new byte[]{}), volleyError);
        this.finishReward(true, false);
    }

    /**
     * loadingSuccess only feeds the statistics report, and rewardSuccess is what subscribers
     * receive. Each internal call passes true for loadingSuccess.
     */
    public void finishReward(final boolean loadingSuccess, final boolean rewardSuccess) {
        this.postRewardEvent(rewardSuccess);
        EventReporter2.reportStage5Point1(loadingSuccess);
    }

    /**
     * Posts a failed reward and reports a different statistics stage, always with false.
     */
    public void cancelReward() {
        this.postRewardEvent(false);
        EventReporter2.reportStage5Point2(false);
    }

    public void postRewardEvent(final boolean success) {
        LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + success);
        // Delivered to subscribers such as MainActivity, which the main subscriber index registers
        // for RewardEvent on the main thread.
        EventBus.getDefault().post(new RewardEvent(success));
    }

    private void destroyWorker() {
        if (adWorker != null) {
            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            adWorker.O();
            // Nulling the field makes later listener callbacks see no worker and makes a second
            // call do nothing.
            adWorker = null;
        }
    }

}
