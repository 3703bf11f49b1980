/*
 * Bidding native-ad loader on the TTAdSdk. It builds one native AdSlot that serves both the bid
 * token and the actual load. On success it keeps the first returned TTNativeAd, wraps it in
 * CsjNativeAdData and notifies the listener. On failure it falls through to loadNext() and records
 * a failure stat. getAdvertisersInformation reads the ad's extra data by reflection, so it needs a
 * completed load first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.source.AdSource;
import com.polestar.core.adcore.core.AdWorkerParams;
import com.polestar.core.adcore.core.IAdListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

/**
 * 头条 竞价 原生自渲染
 */
public class TouTiaoNativeAdapter extends CsjBiddingAdLoader {

    /**
     * Set only in a successful onNativeAdLoad; it stays null before that or after a failed load.
     */
    private TTNativeAd ttNativeAd;

    public TouTiaoNativeAdapter(Context ctx, AdSource sourceConfig, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams requestInfo, String positionId) {
        super(ctx, sourceConfig, positionConfigItem, adListener, requestInfo, positionId);
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        return fetchExtraInfo();
    }

    @Override
    protected String getBidToken() {
        // Builds the slot with the same builder as loadAd, so bidAdm is included when it is
        // already set.
        return TTAdSdk.getAdManager().getBiddingToken(buildNativeAdSlot(), false, 1);
    }

    @Override
    protected void loadAd() {
        AdSlot adSlot = buildNativeAdSlot();
        TTAdNative adNativeLoader = createAdNative2();
        adNativeLoader.loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {

            @Override
            public void onError(int code, String message) {
                // Moves on to the next source before recording the failure, whose text joins the
                // error code and message.
                loadNext();
                loadFailStat(code + com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}) + message);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> list) {
                // A null or empty result takes the same failure path as onError.
                if (list == null || list.isEmpty()) {
                    loadNext();
                    loadFailStat(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
                } else {
                    // Only the first ad is kept; the slot asks for one via setAdCount(1).
                    ttNativeAd = list.get(0);
                    applyRequestIds(ttNativeAd.getMediaExtraInfo());
                    nativeAdData = new CsjNativeAdData(ttNativeAd, adListener, TouTiaoNativeAdapter.this);
                    AppLog.info(AD_LOG_TAG, com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
                    // With a null listener the load still completes, but nobody is notified.
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }
            }
        });
    }

    private AdSlot buildNativeAdSlot() {
        AdSlot.Builder adSlotBuilder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 257)
                .setNativeAdType(1)
                .setAdCount(1);
        // withBid is applied only when bidAdm is non-empty; otherwise a plain slot is built.
        if (!TextUtils.isEmpty(bidAdm)) {
            adSlotBuilder.withBid(bidAdm);
        }
        // Runs after the fixed size, type and count settings above.
        applyBuilderConfig(adSlotBuilder);
        return adSlotBuilder.build();
    }

    @Override
    protected void doShow(Activity activity) {
        renderNativeView();
    }

    // Reads the extra data of the ad object held by the loaded native ad, via reflection.
    protected JSONObject fetchExtraInfo() throws Throwable {
        // Looks up the field on the superclass, because getDeclaredField only sees fields declared
        // on that exact class. This throws NullPointerException when no ad has been loaded.
        Class nativeCls = ttNativeAd.getClass().getSuperclass();

        Field gmField = nativeCls.getDeclaredField(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
        gmField.setAccessible(true);
        Object gmAd = gmField.get(ttNativeAd);
        Method getExtraData = gmAd.getClass().getDeclaredMethod(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
        // The invoked method's result is cast to JSONObject, so any other return type fails with
        // ClassCastException.
        return (JSONObject) getExtraData.invoke(gmAd);

    }

    @Override
    public void destroy() {
        // Releases the native ad before the parent's own cleanup.
        if (ttNativeAd != null) {
            ttNativeAd.destroy();
        }
        super.destroy();
    }
}
