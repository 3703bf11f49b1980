/*
 * Loads a single feed ad through the openadsdk TTAdNative API, exposes it to the base loader as
 * native ad data, and reads its ad info by reflection. loadAd and getBidToken both build their
 * request with createAdSlot, so the bid token and the load share the same slot settings, including
 * any bid adm. The load callback does one of two things. On an error or an empty result it hands
 * off to loadNext. Otherwise it stores the first ad in feedAd, wraps it in CsjNativeAdData and
 * notifies adListener. getAdvertisersInformation and getAdInfo depend on feedAd having been set by
 * that callback, and destroy releases it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.source.AdSource;
import com.polestar.core.adcore.core.AdWorkerParams;
import com.polestar.core.adcore.core.IAdListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class TtFeedAdWorker extends CsjBiddingAdLoader {

    /**
     * Holds the single ad from the latest successful load. It is null before loading and after
     * destroy, and getAdInfo does not check for null.
     */
    private TTFeedAd feedAd;


    public TtFeedAdWorker(Context ctx, AdSource adsource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams params,String positionId) {
        super(ctx, adsource, positionConfigItem, listener, params,positionId);
        // Makes createAdSlot call supportRenderControl on every slot this worker builds.
        supportRenderControl = true;
    }

    /**
     * Returns the JSON from getAdInfo unchanged, so a missing feedAd or a reflection failure
     * reaches the caller as the thrown Throwable.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long startTime = System.currentTimeMillis();
        JSONObject adInfo = getAdInfo();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041004124L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adInfo;
    }

    /**
     * Requests exactly one ad with an accepted image size of 640 by 320 and vertical orientation.
     * The reward callback user id and extra data come from the base class helpers.
     */
    private AdSlot createAdSlot(){
        long startTime = System.currentTimeMillis();
        AdSlot.Builder adslotBuilder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(640, 320)
                .setUserID(makeRewardCallbackUserid())
                .setMediaExtra(makeRewardCallbackExtraData())
                .setOrientation(TTAdConstant.VERTICAL);
        applyBuilderConfig(adslotBuilder);
        if(supportRenderControl){
            adslotBuilder.supportRenderControl();
        }
        // A null or empty bidAdm leaves the slot without bid data.
        if(!TextUtils.isEmpty(bidAdm)){
            adslotBuilder.withBid(bidAdm);
        }
        AdSlot adSlot = adslotBuilder.build();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041004124L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adSlot;
    }

    @Override
    protected String getBidToken() {
        long startTime = System.currentTimeMillis();
        // Builds a fresh slot for each token, so the token reflects the current bidAdm and builder
        // config.
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(createAdSlot(), false, AdSlot.TYPE_FEED);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041004124L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return biddingToken;
    }

    @Override
    protected void loadAd() {
        long startTime = System.currentTimeMillis();
        TTAdNative adNative = createAdNative2();
        AdSlot  adSlot = createAdSlot();
        // Loading is asynchronous, so this method returns before either callback runs. The outcome
        // arrives only through adListener or loadNext.
        adNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                long startTime = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{})+sceneAdId+StringDecoder.decode(new byte[]{}, new byte[]{})+positionId+StringDecoder.decode(new byte[]{}, new byte[]{})+code+StringDecoder.decode(new byte[]{}, new byte[]{})+message);
                // Tries the next source before recording the failure, with the code and message
                // joined into one string for loadFailStat.
                loadNext();
                loadFailStat(code+StringDecoder.decode(new byte[]{}, new byte[]{})+message);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1686041004124L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                long startTime = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{})+sceneAdId+StringDecoder.decode(new byte[]{}, new byte[]{})+positionId);
                // A success with no ads is treated like a failure and moves on, but no
                // loadFailStat call is made.
                if(list == null || list.isEmpty()){
                    loadNext();
                }else{
                    // Keeps only the first ad, matching the count of one set in createAdSlot.
                    // nativeAdData is built before onAdLoaded so that listeners can already use
                    // it.
                    feedAd = list.get(0);
                    nativeAdData = new CsjNativeAdData(feedAd,adListener,TtFeedAdWorker.this);
                    applyRequestIds(list.get(0).getMediaExtraInfo());
                    if(adListener != null){
                        adListener.onAdLoaded();
                    }
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1686041004124L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041004124L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        // Ignores the activity and relies on the nativeAdData set at load.
        renderNativeView();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041004124L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // Reads the ad info JSON from the SDK's internal ad object via reflection
    protected JSONObject getAdInfo()  throws  Throwable{
        long startTime = System.currentTimeMillis();

        // Looks the field up on the superclass of the ad's concrete class, so a change to the
        // SDK's class hierarchy makes this throw. A null feedAd throws NullPointerException here.
        Field field = feedAd.getClass().getSuperclass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        field.setAccessible(true);
        Object obj = field.get(feedAd);

        // getDeclaredMethod finds only a no-argument method declared on the object's own class.
        // The cast throws ClassCastException if the call returns a value that is not a JSONObject.
        Method method = obj.getClass().getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject adInfo = (JSONObject)method.invoke(obj);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041004124L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adInfo;
    }

    @Override
    public void destroy() {
        long startTime = System.currentTimeMillis();
        // Base cleanup runs first. The SDK ad is then destroyed and cleared, so a repeated destroy
        // call skips it.
        super.destroy();
        if(feedAd != null){
            feedAd.destroy();
            feedAd = null;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041004124L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

}
