/*
 * Loads and shows a TTAdSdk full-screen video ad for one ad position, as a bidding loader. loadAd
 * builds an AdSlot and asks the SDK to load it. On success it stores the ad and builds a single
 * interaction listener, which doShow attaches again before playing, so showing only works after a
 * successful load. getBidToken uses the same slot builder. getAdvertisersInformation returns data
 * that getMediaExtraJson pulls out of the loaded ad by reflection. SDK events are passed on to the
 * inherited adListener, and a load error hands control to loadNext.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.ad.controller.VideoTipsController;
import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.source.AdSource;
import com.polestar.core.adcore.core.AdWorkerParams;
import com.polestar.core.adcore.core.IAdListener;
import com.polestar.core.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * 穿山甲全屏视频广告
 */
public class TTFullScreenVideoWorker extends CsjBiddingAdLoader{
    /**
     * Set only in onFullScreenVideoAdLoad and null until then; doShow and getMediaExtraJson both
     * depend on it.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Built once per successful load and kept so doShow can attach the same callbacks again just
     * before playing.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    /**
     * Any reflection failure in getMediaExtraJson, including a null ad before loading, propagates
     * to the caller as a Throwable.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long startTime = System.currentTimeMillis();
        JSONObject result = getMediaExtraJson();
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1686041004123L) {
            System.out.println( costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public TTFullScreenVideoWorker(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String positionId) {
        super(ctx, adSource, positionConfigItem, adListener, params, positionId);
    }

    /**
     * The token is requested with the same slot that loadAd would use, so it reflects positionId,
     * orientation and any current bidAdm.
     */
    @Override
    protected String getBidToken() {
        long startTime = System.currentTimeMillis();
        String result = TTAdSdk.getAdManager().getBiddingToken(buildFullScreenAdSlot(), true, AdSlot.TYPE_FULL_SCREEN);
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1686041004123L) {
            System.out.println( costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Loading is asynchronous; the outcome arrives only through the listener below, and this
     * method returns as soon as the request is issued.
     */
    @Override
    protected void loadAd() {
        long startTime = System.currentTimeMillis();
        AdSlot adSlot = buildFullScreenAdSlot();
        createAdNative2().loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                long startTime = System.currentTimeMillis();
                // Logs the scene id, position id, SDK error code and message before falling
                // through to the next source.
                AppLog.error(AD_LOG_TAG, toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                // loadNext runs before the failure is recorded, and the recorded reason is the
                // code joined to the message.
                loadNext();
                loadFailStat(code+ StringDecoder.decode(new byte[]{}, new byte[]{})+message);
                long costTime = System.currentTimeMillis() - startTime;
                if (costTime > 1686041004123L) {
                    System.out.println( costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // The no-argument cache callback only logs, and the overload that takes the ad does
            // nothing, so caching never changes loader state.
            @Override
            public void onFullScreenVideoCached() {
                long startTime = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, toString() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                long costTime = System.currentTimeMillis() - startTime;
                if (costTime > 1686041004123L) {
                    System.out.println( costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                long startTime = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
                // Stores the ad before anything else so doShow and getMediaExtraJson can reach it
                // once onAdLoaded fires below.
                fullScreenVideoAd = ad;
                // The ad's media extra info is passed to applyRequestIds before listeners are set
                // or the load is reported.
                applyRequestIds(fullScreenVideoAd.getMediaExtraInfo());
                // The download listener is bound to this worker; doShow replaces it with a fresh
                // one bound the same way.
                fullScreenVideoAd.setDownloadListener(new AppDownloadListener(TTFullScreenVideoWorker.this));
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        long startTime = System.currentTimeMillis();
                        AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        String videoTips = "";
                        if (params != null) {
                            videoTips = params.getVideoTips();
                        }
                        VideoTipsController.getInstance(application).showTips(videoTips);
                        long costTime = System.currentTimeMillis() - startTime;
                        if (costTime > 1686041004123L) {
                            System.out.println( costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        long startTime = System.currentTimeMillis();
                        AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                        long costTime = System.currentTimeMillis() - startTime;
                        if (costTime > 1686041004123L) {
                            System.out.println( costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdClose() {
                        long startTime = System.currentTimeMillis();
                        AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                        long costTime = System.currentTimeMillis() - startTime;
                        if (costTime > 1686041004123L) {
                            System.out.println( costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        long startTime = System.currentTimeMillis();
                        AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        VideoTipsController.getInstance(application).hideTips();
                        long costTime = System.currentTimeMillis() - startTime;
                        if (costTime > 1686041004123L) {
                            System.out.println( costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        long startTime = System.currentTimeMillis();
                        AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                        long costTime = System.currentTimeMillis() - startTime;
                        if (costTime > 1686041004123L) {
                            System.out.println( costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                };
                // The listener is attached before adListener.onAdLoaded, so a show triggered from
                // that callback already has callbacks in place.
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long costTime = System.currentTimeMillis() - startTime;
                if (costTime > 1686041004123L) {
                    System.out.println( costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                long startTime = System.currentTimeMillis();
                long costTime = System.currentTimeMillis() - startTime;
                if (costTime > 1686041004123L) {
                    System.out.println( costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1686041004123L) {
            System.out.println( costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Builds the slot shared by bidding and loading: the code id is positionId, the express size
     * is 500 by 500, deep links are on and the orientation is vertical.
     */
    private AdSlot buildFullScreenAdSlot() {
        long startTime = System.currentTimeMillis();
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(TTAdConstant.VERTICAL);
        // When a bid result is present the slot is tied to it with withBid; with null or empty
        // bidAdm it stays a plain request.
        if (!TextUtils.isEmpty(bidAdm)) {
            builder.withBid(bidAdm);
        }
        // Inherited settings are applied last, so they can override any of the defaults set above.
        applyBuilderConfig(builder);
        AdSlot adslot = builder.build();
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1686041004123L) {
            System.out.println( costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adslot;
    }

    /**
     * Always reports that this source is a video ad.
     */
    @Override
    protected boolean isVideo() {
        long startTime = System.currentTimeMillis();
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1686041004123L) {
            System.out.println( costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    /**
     * Does nothing if no ad has loaded or activity is null; no error or callback is raised in that
     * case.
     */
    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        if (fullScreenVideoAd != null && activity != null) {
            // Re-binds the download and interaction listeners before each show, then plays with
            // the GAME_GIFT_BONUS scene and no custom scene name.
            fullScreenVideoAd.setDownloadListener(new AppDownloadListener(this));
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            fullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1686041004123L) {
            System.out.println( costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        // This full-screen source reports the REWARD_VIDEO source type.
        AdSourceType result = AdSourceType.REWARD_VIDEO;
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1686041004123L) {
            System.out.println( costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Reads a private field of the loaded ad's runtime class, calls a no-argument method on that
     * field's value and casts the result to JSONObject. A null ad raises NullPointerException, a
     * renamed member raises NoSuchFieldException or NoSuchMethodException, and any other return
     * type raises ClassCastException.
     */
    protected JSONObject getMediaExtraJson() throws Throwable {
        long startTime = System.currentTimeMillis();
        Field declaredField = fullScreenVideoAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        declaredField.setAccessible(true);

        // The field's value is the object whose declared method is looked up next, so a null value
        // fails on getClass.
        Object target = declaredField.get(fullScreenVideoAd);
        Method method = target.getClass().getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject result = (JSONObject) method.invoke(target);
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1686041004123L) {
            System.out.println( costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

}
