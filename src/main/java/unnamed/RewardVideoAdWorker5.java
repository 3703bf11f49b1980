/*
 * Loads one rewarded video through KsAdSDK's load manager and passes its load, playback, click and
 * reward events to the IAdListener held by the parent loader. loadAd starts the request, and a
 * successful load keeps the first ad in rewardVideoAd, which doShow needs later; failures hand
 * over to loadNext and record a failure stat. doShow attaches the interaction listener, builds a
 * portrait play config, starts an AdActionControl monitor under this worker's tag and plays the
 * ad, and play start or play error stops that monitor. getAdvertisersInformation reads ad data out
 * of the loaded ad by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.loader.manager.AdActionControl;
import com.polestar.core.adcore.ad.source.AdSource;
import com.polestar.core.adcore.core.AdWorkerParams;
import com.polestar.core.adcore.core.IAdListener;
import com.polestar.core.adcore.core.IAdListener2;
import com.polestar.core.adcore.core.bean.ErrorInfo;
import com.polestar.core.adcore.core.bean.a;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RewardVideoAdWorker5 extends KsBiddingAdLoader {
    /**
     * Stays null until a load succeeds, so doShow reports "ad not ready" and
     * getAdvertisersInformation fails before that point.
     */
    private KsRewardVideoAd rewardVideoAd;
    private String monitorTag;
    private ArrayList<String> monitorIds;

    public RewardVideoAdWorker5(Context context, AdSource adPlat, PositionConfigBean.PositionConfigItem adPosItem, IAdListener adListener, AdWorkerParams adWorkerParams, String positionId){
        super(context, adPlat, adPosItem, adListener , adWorkerParams,positionId);
        // The tag joins a decoded prefix, the position type and this object's hashCode, so each
        // worker's start and stop calls on AdActionControl pair up under its own key.
        monitorTag = StringDecoder.a(new byte[]{}, new byte[]{}) + adPosItem.getAdPositionType()+ hashCode();
        monitorIds = new ArrayList<>();
        monitorIds.add(StringDecoder.a(new byte[]{}, new byte[]{}));
    }

    private void loadRewardVideoAd() {
        KsScene scene = createSceneBuilder().build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int errCode, String errMsg) {
                AppLog.error(AD_LOG_TAG, StringDecoder.a(new byte[]{}, new byte[]{}) + errCode + StringDecoder.a(new byte[]{}, new byte[]{}) + errMsg);

                // loadNext is called before the failure stat is recorded, the same order the
                // empty-list branch below uses.
                RewardVideoAdWorker5.this.loadNext();
                RewardVideoAdWorker5.this.loadFailStat(errCode + StringDecoder.a(new byte[]{}, new byte[]{}) + errMsg);
            }

            @Override
            public void onRewardVideoResult(List<KsRewardVideoAd> adList) {
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> adList) {
                AppLog.error(AD_LOG_TAG, StringDecoder.a(new byte[]{}, new byte[]{}));

                // Only the first ad is used. A null list, an empty list or a null first entry all
                // count as a failed load.
                if (adList != null && adList.size() > 0 && adList.get(0) != null) {
                    rewardVideoAd = adList.get(0);

                    // Extra info from the ad is applied before onAdLoaded, so listeners see a
                    // worker that is already filled in.
                    applyExtraInfo(rewardVideoAd.getMediaExtraInfo());
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    RewardVideoAdWorker5.this.loadNext();
                    RewardVideoAdWorker5.this.loadFailStat(StringDecoder.a(new byte[]{}, new byte[]{}));
                }
            }
        });
    }

    @Override
    protected void loadAd() {

        // Loading goes through the parent's runIfSdkReady instead of calling the load manager
        // directly.
        runIfSdkReady(() -> {
            loadRewardVideoAd();
        });
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected boolean isVideo() {
        return true;
    }

    @Override
    protected void doShow(Activity activity) {
        // All three checks must pass. An unloaded or disabled ad, or a null activity, goes to the
        // "ad not ready" branch with code -100.
        if (rewardVideoAd != null && rewardVideoAd.isAdEnable() && activity != null) {

            rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                public void onAdClicked() {
                    AppLog.info(AD_LOG_TAG, StringDecoder.a(new byte[]{}, new byte[]{}));
                    if (adListener != null) {
                        // The same-click flag is recorded before the listener is told, so the
                        // stats bean is current when onAdClicked runs.
                        mStatisticsAdBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());
                        adListener.onAdClicked();
                    }

                }

                public void onPageDismiss() {
                    AppLog.info(AD_LOG_TAG, StringDecoder.a(new byte[]{}, new byte[]{}));
                    if (adListener != null) {
                        mStatisticsAdBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());
                        //首先给奖励回调
                        adListener.onRewardFinish();
                        //然后回调退出事件

                        adListener.onAdClosed();
                    }

                }

                public void onVideoPlayError(int code, int extra) {
                    // A play error ends the monitor that was started just before
                    // showRewardVideoAd, then reports the failure both as a stat and to the
                    // listener.
                    AdActionControl.getInstance().stopMonitor(monitorTag);

                    AppLog.info(AD_LOG_TAG, StringDecoder.a(new byte[]{}, new byte[]{}) + code + StringDecoder.a(new byte[]{}, new byte[]{}) + extra);
                    showFailStat(code + StringDecoder.a(new byte[]{}, new byte[]{}) + extra);
                    notifyShowFailed(code, StringDecoder.a(new byte[]{}, new byte[]{}) + extra);

                }

                public void onVideoPlayEnd() {
                    AppLog.info(AD_LOG_TAG, StringDecoder.a(new byte[]{}, new byte[]{}));
                    if (adListener != null) {
                        adListener.onVideoFinish();
                    }

                }

                public void onVideoSkipToEnd(long playDuration) {
                    AppLog.info(AD_LOG_TAG, StringDecoder.a(new byte[]{}, new byte[]{}));
                    if (adListener != null) {
                        adListener.onSkippedVideo();
                    }

                }

                public void onVideoPlayStart() {
                    AppLog.info(AD_LOG_TAG, StringDecoder.a(new byte[]{}, new byte[]{}));
                    // Whether the monitor was still running is saved as the show-with-view flag,
                    // and the resource check saves whether this resource id was already seen for
                    // the placement request id.
                    boolean result = AdActionControl.getInstance().stopMonitor(monitorTag);
                    mStatisticsAdBean.setIsShowWithView(result);
                    String resourceId = StringDecoder.a(new byte[]{}, new byte[]{});
                    mStatisticsAdBean.setIsSameResource(AdActionControl.getInstance().saveResuourceId(resourceId, mStatisticsAdBean.getPlacementRequestId()));
                    if (adListener != null) {
                        adListener.onAdShowed();
                    }

                }

                public void onRewardVerify() {
                    AppLog.info(AD_LOG_TAG, StringDecoder.a(new byte[]{}, new byte[]{}));
                    if (adListener != null) {
                        adListener.onStimulateSuccess();
                    }

                }

                public void onRewardStepVerify(int taskType, int currentTaskStatus) {

                }

                public void onExtraRewardVerify(int extraRewardType) {

                    AppLog.info(AD_LOG_TAG, StringDecoder.a(new byte[]{}, new byte[]{}) + extraRewardType);
                    // Only type 1 is forwarded, and only to listeners that implement IAdListener2.
                    // Any other type is logged as a warning and dropped.
                    if (extraRewardType == 1) {
                        if (adListener != null) {
                            if (adListener instanceof IAdListener2) {
                                ((IAdListener2) adListener).onAdExtraReward(new a());
                            }
                        }
                    } else {
                        AppLog.warn(AD_LOG_TAG, StringDecoder.a(new byte[]{}, new byte[]{}) + extraRewardType + StringDecoder.a(new byte[]{}, new byte[]{}));
                    }

                }
            });
            // The config always asks for portrait play.
            KsVideoPlayConfig videoPlayConfig = (new KsVideoPlayConfig.Builder()).showLandscape(false).build();
            // A mutedConfig of 0 keeps the SDK default sound setting. A value of 1 gives
            // setVideoSoundEnable(false), and any other nonzero value, such as 2, turns sound on.
            if (this.mutedConfig != 0) {
                videoPlayConfig.setVideoSoundEnable(!(this.mutedConfig == 1));
            }


            // Monitoring starts right before the show call so that onVideoPlayStart or
            // onVideoPlayError can stop it.
            AdActionControl.getInstance().startMonitor(monitorTag, monitorIds);
            rewardVideoAd.showRewardVideoAd(activity, videoPlayConfig);
        } else {
            showFailStat("ad not ready");
            notifyShowFailed(-100, "ad not ready");
        }
    }


    /**
     * IAdListener2 listeners get an ErrorInfo with the code and message, while plain listeners get
     * the no-argument callback and lose both values. Nothing happens when adListener is null.
     */
    protected void notifyShowFailed(int errorCode, String errorMsg) {
        if (adListener != null) {
            if (adListener instanceof IAdListener2) {
                ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(errorCode, errorMsg));
            } else {
                adListener.onAdShowFailed();
            }
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // getDeclaredField looks only at the runtime class of the loaded ad, not its superclasses.
        // It throws NoSuchFieldException if the name is missing there, and a null rewardVideoAd
        // throws before the lookup starts.
        Class<?> aClass = rewardVideoAd.getClass();

        Field adInfoList = aClass.getDeclaredField(StringDecoder.a(new byte[]{}, new byte[]{}));
        adInfoList.setAccessible(true);
        // setAccessible above lets a private field be read. The cast throws ClassCastException if
        // the field holds something other than an AdInfo.
        return (AdInfo) adInfoList.get(rewardVideoAd);
    }
}
