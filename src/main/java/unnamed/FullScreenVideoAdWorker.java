/*
 * Loads and shows a full-screen video ad through the bytedance openadsdk for the bidding loader
 * this class extends. loadAd sends the AdSlot from buildAdSlot to createAdNative2 and returns
 * while the listener waits for the result. A successful load stores the ad and a new interaction
 * listener in the two fields, then raises adListener.onAdLoaded. An error starts loadNext and
 * records the failure. doShow needs both fields, so it does nothing until a load has succeeded,
 * and getAdvertisersInformation reads a JSON object from inside the stored ad by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.ad.controller.VideoTipsController;
import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.source.AdSource;
import com.polestar.core.adcore.core.AdWorkerParams;
import com.polestar.core.adcore.core.IAdListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 *
 * 穿山甲全屏视频广告处理
 */
public class FullScreenVideoAdWorker extends CsjBiddingAdLoader {
    /**
     * Null until onFullScreenVideoAdLoad runs; doShow checks for null, but getMediaExtraJson uses
     * it without a check.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * A new instance is built on every successful load and attached twice: once right after load
     * and again in doShow just before the ad is shown.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public FullScreenVideoAdWorker(Context context, AdSource parallelSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        super(context, parallelSource, positionConfigItem, adListener, adWorkerParams, positionId);
    }

    @Override
    protected String getBidToken() {
        long currentTimeMillis = System.currentTimeMillis();
        // The token is requested for the slot built by the same buildAdSlot used in loadAd, with
        // the full-screen slot type, so the token and the later load describe the same kind of
        // slot.
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(),true,AdSlot.TYPE_FULL_SCREEN);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1686041004125L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return biddingToken;
    }

    @Override
    protected void loadAd() {
        long currentTimeMillis = System.currentTimeMillis();
        // The listener's callbacks run later, after loadAd has returned, so nothing after this
        // call can rely on fullScreenVideoAd being set.
        createAdNative2().loadFullScreenVideoAd(buildAdSlot(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                long currentTimeMillis = System.currentTimeMillis();
                AppLog.error(AD_LOG_TAG, toString()+StringDecoder.decode(new byte[]{}, new byte[]{})+sceneAdId+StringDecoder.decode(new byte[]{}, new byte[]{})+positionId+StringDecoder.decode(new byte[]{}, new byte[]{})+code+StringDecoder.decode(new byte[]{}, new byte[]{})+message);
                // The next source is started before the failure stat is sent, and both follow the
                // error log; the stat text is the SDK code joined to its message.
                loadNext();
                loadFailStat(code +StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1686041004125L) {
                    System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                long currentTimeMillis1 = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, toString() +StringDecoder.decode(new byte[]{}, new byte[]{})+sceneAdId+StringDecoder.decode(new byte[]{}, new byte[]{})+positionId);
                // Stored before anything else uses it, so the request ids, the download listener
                // and doShow all refer to this same ad object.
                fullScreenVideoAd = ad;
                // Passes the ad's media extra info to the base class to pick up request ids for
                // this load.
                applyRequestIds(fullScreenVideoAd.getMediaExtraInfo());
                // Download progress from app-install ads is reported to an AppDownloadListener
                // bound to this worker.
                fullScreenVideoAd.setDownloadListener(new AppDownloadListener(FullScreenVideoAdWorker.this));
                // Each callback turns an SDK playback event into an IAdListener call and skips it
                // when adListener is null.
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        long currentTimeMillis = System.currentTimeMillis();
                        AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{})+sceneAdId+StringDecoder.decode(new byte[]{}, new byte[]{})+positionId);
                        if(adListener != null){
                            adListener.onAdShowed();
                        }
                        // Shows the tips text from params, or an empty string when params is null;
                        // the tips are hidden only in onVideoComplete.
                        VideoTipsController.getInstance(application).showTips(params!=null?params.getVideoTips():"");
                        long l = System.currentTimeMillis() - currentTimeMillis;
                        if (l > 1686041004125L) {
                            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        long currentTimeMillis = System.currentTimeMillis();
                        AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if(adListener != null){
                            adListener.onAdClicked();
                        }
                        long l = System.currentTimeMillis() - currentTimeMillis;
                        if (l > 1686041004125L) {
                            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdClose() {
                        long currentTimeMillis = System.currentTimeMillis();
                        AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if(adListener != null){
                            // onRewardFinish is sent on every close, before onAdClosed, whether
                            // the video ran to the end or was skipped, so callers see a reward
                            // finish for any full-screen close.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                        long l = System.currentTimeMillis() - currentTimeMillis;
                        if (l > 1686041004125L) {
                            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        long currentTimeMillis = System.currentTimeMillis();
                        AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if(adListener != null){
                            adListener.onVideoFinish();
                        }
                        // Tips are hidden only when the video completes; a skip followed by a
                        // close does not reach this line.
                        VideoTipsController.getInstance(application).hideTips();
                        long l = System.currentTimeMillis() - currentTimeMillis;
                        if (l > 1686041004125L) {
                            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        long currentTimeMillis = System.currentTimeMillis();
                        AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if(adListener != null){
                            adListener.onSkippedVideo();
                        }
                        long l = System.currentTimeMillis() - currentTimeMillis;
                        if (l > 1686041004125L) {
                            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                };
                // Attached right after load so events are delivered even if the ad is shown
                // without doShow; doShow attaches it again before showing.
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);

                if(adListener != null){
                    // Raised last, after the ad and listener fields are set, so a caller that
                    // shows the ad from this callback finds them ready.
                    adListener.onAdLoaded();
                }
                long l1 = System.currentTimeMillis() - currentTimeMillis1;
                if (l1 > 1686041004125L) {
                    System.out.println(l1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                long currentTimeMillis = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, toString()+StringDecoder.decode(new byte[]{}, new byte[]{}));
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1686041004125L) {
                    System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                long currentTimeMillis = System.currentTimeMillis();
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1686041004125L) {
                    System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1686041004125L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected boolean isVideo() {
        long currentTimeMillis = System.currentTimeMillis();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1686041004125L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    @Override
    protected void doShow(Activity activity){
        long currentTimeMillis = System.currentTimeMillis();
        // With no loaded ad or no activity the call does nothing, and no error or callback reaches
        // adListener.
        if(fullScreenVideoAd != null && activity != null){
            // Attaches the stored listener again so that playback events from this show go to the
            // current adListener callbacks.
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            fullScreenVideoAd.showFullScreenVideoAd(activity);
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1686041004125L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Reads a private field from the concrete class of the loaded ad, then calls a no-argument
     * declared method on that field's value and casts the result to JSONObject. getDeclaredField
     * and getDeclaredMethod search only the exact runtime class, not its superclasses. Calling
     * this before a successful load throws NullPointerException. Missing names throw
     * NoSuchFieldException or NoSuchMethodException, and a non-JSON result throws
     * ClassCastException.
     */
    protected JSONObject getMediaExtraJson() throws Throwable{
        long currentTimeMillis = System.currentTimeMillis();

        Class clazz = fullScreenVideoAd.getClass();

        Field field = clazz.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Needed because the field is read from outside its class; without it, field.get would
        // throw IllegalAccessException.
        field.setAccessible(true);
        Object obj = field.get(fullScreenVideoAd);
        Method mediaExtra = obj.getClass().getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject jsonObject = (JSONObject)mediaExtra.invoke(obj);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1686041004125L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return jsonObject;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject object = getMediaExtraJson();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1686041004125L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return object;
    }
}
