/*
 * Loads one TTNativeAd through the TTAdSdk for the bidding loader it extends, building its request
 * with its own buildNativeAdSlot rather than an inherited slot. Both getBidToken and loadAd use
 * that same slot. A successful load stores the first ad in nativeAd and wraps it as nativeAdData
 * before adListener is told. An empty result or an error calls loadNext and records a failure
 * instead. doShow, readAdvertisersInformation and destroy then work on nativeAd.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.source.AdSource;
import com.polestar.core.adcore.core.AdWorkerParams;
import com.polestar.core.adcore.core.IAdListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class TtNativeAdProvider extends CsjBiddingAdLoader {

    /**
     * Assigned only by onNativeAdLoad and null until then; only destroy guards against null.
     */
    private TTNativeAd nativeAd;

    public TtNativeAdProvider(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams adWorkerParams, String positionId) {
        super(context, source, positionConfigItem, listener, adWorkerParams, positionId);
    }

    @Override
    protected String getBidToken() {
        long startTime = System.currentTimeMillis();
        // The token request uses the same slot as loadAd, together with the type value 2.
        String ret = TTAdSdk.getAdManager().getBiddingToken(buildNativeAdSlot(), false, 2);
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1686041004126L) {
            System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

    @Override
    protected void loadAd() {
        long startTime = System.currentTimeMillis();
        // Results arrive later on the listener, so this method returns before nativeAd is set.
        createAdNative2().loadNativeAd(buildNativeAdSlot(), new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
                long startTime = System.currentTimeMillis();
                // The next source is tried before the failure text, made from the code and
                // message, is recorded.
                loadNext();
                loadFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                long useTime = System.currentTimeMillis() - startTime;
                if (useTime > 1686041004126L) {
                    System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> ads) {
                long startTime = System.currentTimeMillis();
                // A null or empty list counts as a failed load, so adListener never receives
                // onAdLoaded in this case.
                if (ads == null || ads.isEmpty()) {
                    loadNext();
                    loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    long useTime = System.currentTimeMillis() - startTime;
                    if (useTime > 1686041004126L) {
                        System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }
                // Only the first element is taken, which matches the single ad requested through
                // setAdCount(1).
                nativeAd = ads.get(0);
                applyRequestIds(nativeAd.getMediaExtraInfo());
                // The wrapper is built before the log line and the onAdLoaded callback, so
                // listeners already find nativeAdData in place.
                nativeAdData = new CsjNativeAdData(nativeAd, adListener, TtNativeAdProvider.this);
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long useTime = System.currentTimeMillis() - startTime;
                if (useTime > 1686041004126L) {
                    System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1686041004126L) {
            System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        // The activity is passed on unchecked, so how a null is handled is left to
        // renderNativeInteraction.
        renderNativeInteraction(activity);
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1686041004126L) {
            System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private AdSlot buildNativeAdSlot() {
        long startTime = System.currentTimeMillis();
        // Requests one ad for positionId with deep links enabled, an accepted image size of 600 by
        // 257, and native type 2.
        AdSlot.Builder builder = new AdSlot.Builder().setCodeId(positionId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 257)
                .setNativeAdType(2)
                .setAdCount(1);

        // A null or empty bidAdm leaves the slot without a bid, so it becomes an ordinary request;
        // otherwise the slot loads the ad named by that bid.
        if (!TextUtils.isEmpty(bidAdm)) {
            builder.withBid(bidAdm);
        }
        // The shared builder config is applied after the fixed settings and the bid, so whatever
        // it sets is what build sees.
        applyBuilderConfig(builder);

        AdSlot slot = builder.build();
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1686041004126L) {
            System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return slot;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long startTime = System.currentTimeMillis();
        JSONObject ret = readAdvertisersInformation();
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1686041004126L) {
            System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

    // Reads the ad's info JSON from an internal SDK object via reflection
    protected JSONObject readAdvertisersInformation() throws Throwable {
        long startTime = System.currentTimeMillis();
        // Unlike the draw-feed provider, which climbs two superclass levels, this lookup climbs
        // only one above the runtime class.
        Field reflectedField = nativeAd.getClass().getSuperclass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        reflectedField.setAccessible(true);
        Object object = reflectedField.get(nativeAd);
        // The value read from the field must declare the named no-argument method, and that method
        // must return a JSONObject, or the cast fails.
        Method reflectedMethod = object.getClass().getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject ret = (JSONObject) reflectedMethod.invoke(object);
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1686041004126L) {
            System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

    @Override
    public void destroy() {
        long startTime = System.currentTimeMillis();
        // The SDK ad is released only if a load succeeded, and the parent's cleanup follows after
        // it.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.destroy();
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1686041004126L) {
            System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

}
