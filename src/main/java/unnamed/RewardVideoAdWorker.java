/*
 * Loads and shows a rewarded video through the ad SDK's native loader, and passes the SDK's
 * callbacks on to the shared IAdListener. loadAd sends the request. On success the returned ad is
 * stored, its request ids and download listener are applied, an interaction listener is built and
 * attached, and then onAdLoaded fires. On error the worker moves to the next source through
 * loadNext and records the failure. doShow needs both a loaded ad and an activity; it re-attaches
 * the same listener, starts the action monitor under monitorKey and plays the video. That monitor
 * is stopped in onAdShow or onVideoError, and the show-time results are stored on
 * mStatisticsAdBean.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.ad.controller.VideoTipsController;
import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.loader.manager.AdActionControl;
import com.polestar.core.adcore.ad.source.AdSource;
import com.polestar.core.adcore.core.AdWorkerParams;
import com.polestar.core.adcore.core.IAdListener;
import com.polestar.core.adcore.core.IAdListener2;
import com.polestar.core.adcore.core.bean.ErrorInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONObject;

public class RewardVideoAdWorker extends CsjBiddingAdLoader {


    /**
     * Set only in onRewardVideoAdLoad, so it stays null until a load succeeds; doShow skips the
     * show while it is null, and getExtraInfo fails on it.
     */
    private TTRewardVideoAd rewardVideoAd;

    /**
     * Built once per successful load and attached both at load time and again in doShow, so show
     * callbacks reach this worker's handlers.
     */
    private TTRewardVideoAd.RewardAdInteractionListener rewardInteractionListener;

    /**
     * Key under which AdActionControl tracks a show; adding the position type and this object's
     * hash code keeps the keys of separate workers apart unless their hash codes collide.
     */
    private String monitorKey;
    /**
     * Passed with monitorKey to startMonitor in doShow; the constructor adds its single entry.
     */
    private ArrayList<String> monitorTags;

    public RewardVideoAdWorker(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String positionId) {
        super(ctx, adSource, positionConfigItem, adListener, params, positionId);
        // The key is built once, after super has run, by joining a decoded prefix, the position
        // type and hashCode; nothing reassigns it later.
        monitorKey = StringDecoder.decode(new byte[]{}, new byte[]{}) + positionConfigItem.getAdPositionType() + this.hashCode();
        monitorTags = new ArrayList<>();
        monitorTags.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    protected String getBidToken() {
        // Every method here brackets its work with two timestamps, and prints the elapsed
        // milliseconds plus a decoded suffix to standard output only when the difference exceeds
        // the fixed threshold; this pattern is not described again below.
        long startTime = System.currentTimeMillis();
        // Asks the SDK for a bidding token built from the same buildAdSlot that loadAd uses; the
        // flag and the value 7 go straight to the SDK.
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(this.buildAdSlot(), true, 0x7);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1686041004118L) {
            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return biddingToken;
    }


    @Override
    protected void loadAd() {
        long startTime = System.currentTimeMillis();
        // The request is asynchronous: loadAd returns right after registering this callback, and
        // the outcome arrives later through one of the methods below.
        this.createAdNative2().loadRewardVideoAd(this.buildAdSlot(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                long startTime = System.currentTimeMillis();
                AppLog.error(AD_LOG_TAG, RewardVideoAdWorker.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + RewardVideoAdWorker.this.sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                // Moves on to the next ad source first, then records the failure with a reason
                // made of the code, a decoded separator and the SDK message.
                RewardVideoAdWorker.this.loadNext();
                RewardVideoAdWorker.this.loadFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1686041004118L) {
                    System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onRewardVideoCached() {
                // Cache notifications only run the timing check; the worker already reports a load
                // from onRewardVideoAdLoad and does not wait for caching.
                long startTime = System.currentTimeMillis();
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1686041004118L) {
                    System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                // Same as the no-argument form: the cached ad passed in here is ignored, and the
                // field keeps the ad from onRewardVideoAdLoad.
                long startTime = System.currentTimeMillis();
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1686041004118L) {
                    System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onRewardVideoAdLoad(final TTRewardVideoAd rewardVideoAd) {
                long startTime = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, RewardVideoAdWorker.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + RewardVideoAdWorker.this.sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
                // Stored before anything else because the lines below and every later callback
                // read this field, not the parameter.
                RewardVideoAdWorker.this.rewardVideoAd = rewardVideoAd;
                // Applies the ad's media extra info through applyRequestIds before any show
                // callback can run.
                RewardVideoAdWorker.this.applyRequestIds(RewardVideoAdWorker.this.rewardVideoAd.getMediaExtraInfo());
                // Download events for this ad go to an AppDownloadListener that is bound to this
                // worker.
                RewardVideoAdWorker.this.rewardVideoAd.setDownloadListener(new AppDownloadListener(RewardVideoAdWorker.this));

                RewardVideoAdWorker.this.rewardInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        long startTime = System.currentTimeMillis();
                        AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + RewardVideoAdWorker.this.sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);

                        // The result of stopMonitor becomes the show-with-view flag, and the
                        // result of saveResuourceId for the CSJ request id becomes the
                        // same-resource flag; both are set before onAdShowed runs.
                        boolean stopResult = AdActionControl.getInstance().stopMonitor(monitorKey);
                        mStatisticsAdBean.setIsShowWithView(stopResult);
                        boolean same = AdActionControl.getInstance().saveResuourceId(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getCsjRequestId());
                        mStatisticsAdBean.setIsSameResource(same);

                        if (adListener != null) {
                            adListener.onAdShowed();
                        }

                        // Tips default to an empty string when no params were given, so showTips
                        // runs on every show.
                        String tips = "";
                        if (params != null) {
                            tips = params.getVideoTips();
                        }
                        VideoTipsController.getInstance(application).showTips(tips);

                        long endTime = System.currentTimeMillis();
                        if (endTime - startTime > 1686041004117L) {
                            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        long startTime = System.currentTimeMillis();
                        AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            // The click-same flag is only recorded when a listener exists, and it
                            // is read right before onAdClicked.
                            mStatisticsAdBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());
                            adListener.onAdClicked();
                        }
                        long endTime = System.currentTimeMillis();
                        if (endTime - startTime > 1686041004117L) {
                            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdClose() {
                        long startTime = System.currentTimeMillis();
                        AppLog.info(AD_LOG_TAG, RewardVideoAdWorker.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // On close the listener gets onRewardFinish before onAdClosed, and the
                        // click-same flag is refreshed between the two; with no listener, all
                        // three steps are skipped.
                        if (adListener != null) {
                            adListener.onRewardFinish();

                            mStatisticsAdBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());

                            adListener.onAdClosed();
                        }

                        long endTime = System.currentTimeMillis();
                        if (endTime - startTime > 1686041004117L) {
                            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        long startTime = System.currentTimeMillis();
                        AppLog.info(AD_LOG_TAG, RewardVideoAdWorker.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}));

                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        // Tips are hidden here and in onVideoError, but not on close or skip.
                        VideoTipsController.getInstance(application).hideTips();

                        long endTime = System.currentTimeMillis();
                        if (endTime - startTime > 1686041004117L) {
                            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }

                    }

                    @Override
                    public void onVideoError() {
                        long startTime = System.currentTimeMillis();
                        // Stops the monitor started in doShow; unlike onAdShow, its result is not
                        // stored.
                        AdActionControl.getInstance().stopMonitor(monitorKey);

                        AppLog.info(AD_LOG_TAG, RewardVideoAdWorker.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + RewardVideoAdWorker.this.sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
                        VideoTipsController.getInstance(application).hideTips();

                        // The ad counts as expired only when it is non-null and the current time
                        // is past its expiration timestamp; in that case a decoded suffix is added
                        // to the failure reason.
                        boolean isExpire = RewardVideoAdWorker.this.rewardVideoAd != null && System.currentTimeMillis() > RewardVideoAdWorker.this.rewardVideoAd.getExpirationTimestamp();
                        showFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}) + (isExpire ? StringDecoder.decode(new byte[]{}, new byte[]{}) : ""));
                        // -0x1f4 is -500, and it is passed on as the show-failure code.
                        notifyShowFailed(-0x1f4, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long endTime = System.currentTimeMillis();
                        if (endTime - startTime > 1686041004117L) {
                            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    @Deprecated
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String msg) {
                        long startTime = System.currentTimeMillis();
                        AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));

                        // A verified reward calls onStimulateSuccess. A failed one reaches only
                        // IAdListener2 listeners, with the SDK's error code and message; a plain
                        // IAdListener hears nothing about it.
                        if (adListener != null) {
                            if (rewardVerify) {
                                adListener.onStimulateSuccess();
                            } else if (adListener instanceof IAdListener2) {
                                ((IAdListener2) adListener).onStimulateFail(new ErrorInfo(errorCode, msg));
                            }
                        }
                        long endTime = System.currentTimeMillis();
                        if (endTime - startTime > 1686041004117L) {
                            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        long startTime = System.currentTimeMillis();
                        // A skip is forwarded as is; tips stay shown and no statistics are
                        // recorded.
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                        long endTime = System.currentTimeMillis();
                        if (endTime - startTime > 1686041004117L) {
                            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        long startTime = System.currentTimeMillis();
                        long endTime = System.currentTimeMillis();
                        if (endTime - startTime > 1686041004117L) {
                            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                };

                // Attached before onAdLoaded, so a caller that shows the ad right from that
                // callback already has its callbacks wired.
                RewardVideoAdWorker.this.rewardVideoAd.setRewardAdInteractionListener(RewardVideoAdWorker.this.rewardInteractionListener);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }

                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1686041004118L) {
                    System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1686041004118L) {
            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Reports a show failure: IAdListener2 listeners get an ErrorInfo with the code and message,
     * plain listeners get the no-argument call, and nothing happens when adListener is null.
     */
    private void notifyShowFailed(int code, String msg) {
        long startTime = System.currentTimeMillis();
        if (adListener != null) {
            if (adListener instanceof IAdListener2) {
                ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(code, msg));
            } else {
                adListener.onAdShowFailed();
            }
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1686041004118L) {
            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected boolean isVideo() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1686041004118L) {
            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Always true, which marks this worker's ads as video for the base class.
        return true;
    }

    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        // With no loaded ad or no activity the call returns quietly: no monitor starts and no
        // callback fires.
        if (this.rewardVideoAd != null && activity != null) {
            this.rewardVideoAd.setRewardAdInteractionListener(rewardInteractionListener);
            // The monitor starts before the SDK's show call, so onAdShow, which stops it, finds it
            // already running.
            AdActionControl.getInstance().startMonitor(monitorKey, monitorTags);
            this.rewardVideoAd.showRewardVideoAd(activity);
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1686041004118L) {
            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long startTime = System.currentTimeMillis();
        // Returns the JSON from getExtraInfo; any reflection failure reaches the caller as a
        // Throwable.
        Object returnObj = (getExtraInfo());
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1686041004118L) {
            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return returnObj;
    }

    // Reads a private field of the SDK ad object and invokes a method on its value via reflection
    protected JSONObject getExtraInfo() throws Throwable {
        long startTime = System.currentTimeMillis();
        // getDeclaredField looks only at the ad's concrete class, not its superclasses, and throws
        // NoSuchFieldException when the field is not declared there; a null rewardVideoAd throws
        // NullPointerException here.
        Field field = rewardVideoAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Allows the read to succeed even when the field's access rules would block it from this
        // class.
        field.setAccessible(true);
        Object o = field.get(rewardVideoAd);
        // Calls a no-argument method on the field's value and casts the result to JSONObject; a
        // null value, a missing method or a non-JSON result throws.
        JSONObject result = (JSONObject) o.getClass().getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{})).invoke(o);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1686041004118L) {
            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }



}
