/*
 * Loads one Pangle express draw-feed ad sized to the banner container, shows it as a banner, and
 * reports its lifecycle to the worker's listener. createAdSlot builds the request used both for
 * the bidding token and for the load itself. loadAd keeps the first returned ad in expressAd,
 * wires its download and interaction listeners and renders it, and only a successful render
 * reports onAdLoaded. doShow then attaches the rendered view to the container, destroy releases
 * the ad, and getAdvertisersInformation reads the ad's internal info by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.source.AdSource;
import com.polestar.core.adcore.core.AdWorkerParams;
import com.polestar.core.adcore.core.IAdListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

/**
 * Relies on inherited state and helpers (positionId, bidAdm, params, adListener, loadNext,
 * loadFailStat, applyRequestIds) that are not declared in this class.
 */
public class PangleBannerAd extends CsjBiddingAdLoader {

    public PangleBannerAd(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem adPositionItem, IAdListener listener, AdWorkerParams adWorkerParams, String posId) {
        super(ctx, adSource, adPositionItem, listener, adWorkerParams, posId);
    }

    @Override
    protected String getBidToken() {
long time = System.currentTimeMillis();
        // 9 is the ad type passed to the bidding token request
        String token = TTAdSdk.getAdManager().getBiddingToken(createAdSlot(),true,9);
            long dTime = System.currentTimeMillis() - time;
            if (dTime > 1686041004117L) {
                System.out.println(dTime + StringDecoder.decode(new byte[] {}, new byte[] {}));
            }
            return token;
    }

    @Override
    protected void loadAd() {
long time = System.currentTimeMillis();
        final AdSlot adSlot = createAdSlot();
        // Results arrive asynchronously through the listener, so loadAd returns before anything is
        // loaded.
        createAdNative2().loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
long time = System.currentTimeMillis();
                // On a request error the code and message are logged and recorded as a failure
                // stat, then loadNext moves on to the next source.
                AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[] {}, new byte[] {}) + code + StringDecoder.decode(new byte[] {}, new byte[] {}) + message);
                loadFailStat(code + StringDecoder.decode(new byte[] {}, new byte[] {}) + message);
                loadNext();
                        long dTime = System.currentTimeMillis() - time;
                        if (dTime > 1686041004117L) {
                            System.out.println(dTime + StringDecoder.decode(new byte[] {}, new byte[] {}));
                        }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
long time = System.currentTimeMillis();
                // A null or empty list is treated as no fill: loadNext runs but no failure stat is
                // recorded, unlike onError.
                if (ads == null || ads.size() == 0) {
                    loadNext();
                        long dTime = System.currentTimeMillis() - time;
                        if (dTime > 1686041004117L) {
                            System.out.println(dTime + StringDecoder.decode(new byte[] {}, new byte[] {}));
                        }
                return;
                }
                // Only the first ad is kept, matching the slot's ad count of 1.
                expressAd = ads.get(0);
                applyRequestIds(expressAd.getMediaExtraInfo());
                expressAd.setCanInterruptVideoPlay(true);
                // The download listener receives this loader so app-download events can be tied
                // back to it.
                expressAd.setDownloadListener(new AppDownloadListener(PangleBannerAd.this));
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
long time = System.currentTimeMillis();
                        if (adListener != null) adListener.onAdClicked();
                        long dTime = System.currentTimeMillis() - time;
                        if (dTime > 1686041004116L){
                            System.out.println(dTime + StringDecoder.decode(new byte[] {}, new byte[] {}));
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
long time = System.currentTimeMillis();
                        if (adListener != null) adListener.onAdShowed();
                        long dTime = System.currentTimeMillis() - time;
                        if (dTime > 1686041004116L){
                            System.out.println(dTime + StringDecoder.decode(new byte[] {}, new byte[] {}));
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String err, int code) {
long time = System.currentTimeMillis();
                        AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[] {}, new byte[] {}) + err);
                        // Render failure takes the same path as a load error, with loadNext
                        // invoked before the failure stat is recorded.
                        loadNext();
                        loadFailStat(code + StringDecoder.decode(new byte[] {}, new byte[] {}) + err);
                        long dTime = System.currentTimeMillis() - time;
                        if (dTime > 1686041004116L){
                            System.out.println(dTime + StringDecoder.decode(new byte[] {}, new byte[] {}));
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
long time = System.currentTimeMillis();
                        // Loaded is signalled only after rendering succeeds, so by the time
                        // listeners hear onAdLoaded, getExpressAdView holds a view doShow can
                        // attach.
                        if (adListener != null) adListener.onAdLoaded();
                        long dTime = System.currentTimeMillis() - time;
                        if (dTime > 1686041004116L){
                            System.out.println(dTime + StringDecoder.decode(new byte[] {}, new byte[] {}));
                        }
                    }
                });
                // Rendering is what leads to onRenderSuccess or onRenderFail; without this call
                // neither loaded nor failed would be reported after a successful fetch.
                expressAd.render();
                        long dTime = System.currentTimeMillis() - time;
                        if (dTime > 1686041004117L) {
                            System.out.println(dTime + StringDecoder.decode(new byte[] {}, new byte[] {}));
                        }
            }

        });
                long dTime = System.currentTimeMillis() - time;
                if (dTime > 1686041004117L) {
                    System.out.println(dTime + StringDecoder.decode(new byte[] {}, new byte[] {}));
                }
    }

    private AdSlot createAdSlot(){
long time = System.currentTimeMillis();
        // Defaults to the app screen size, replaced by the container size only when both sides are
        // positive.
        int w = ScreenUtils.getAppScreenWidth();
        int h = ScreenUtils.getAppScreenHeight();
        if (params != null) {
            ViewGroup container = params.getBannerContainer();
            if (container != null) {
                int dw = container.getWidth();
                int dh = container.getHeight();
                // A container not yet laid out reports 0x0 and keeps the screen size; for example,
                // a 1080x2340 screen with a 1080x300 container gives w=1080 and h=300.
                if (dw > 0 && dh > 0) {
                    w = dw;
                    h = dh;
                }
            }
        }
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(DensityConverter.pxToDp(w),DensityConverter.pxToDp(h))
                .setImageAcceptedSize(w, h)
                .setOrientation(TTAdConstant.VERTICAL);
        // The bid payload is attached only when one exists, so the same builder serves both the
        // plain token request and a bid-based load.
        if (!TextUtils.isEmpty(bidAdm)){
            builder.withBid(bidAdm);
        }
        // Lets the parent class add its own settings before the slot is built.
        applyBuilderConfig(builder);
        AdSlot adSlot = builder.build();
        long dTime = System.currentTimeMillis() - time;
        if (dTime > 1686041004117L) {
            System.out.println(dTime + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return adSlot;
    }

    /**
     * Set in onNativeExpressAdLoad and cleared in destroy; null before a successful load and after
     * destruction.
     */
    TTNativeExpressAd expressAd;
    @Override
    protected void doShow(Activity act) {
long time = System.currentTimeMillis();
        // The parent check keeps the view from being added twice, since Android's addView throws
        // if the child already has a parent; with no ad or no container, nothing is shown.
        if (expressAd != null && expressAd.getExpressAdView().getParent() == null && params != null && params.getBannerContainer() != null) {
            params.getBannerContainer().addView(expressAd.getExpressAdView());
        }
        long dTime = System.currentTimeMillis() - time;
        if (dTime > 1686041004117L) {
            System.out.println(dTime + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
    }

    // Reads the ad's internal info object via reflection on the SDK class hierarchy
    protected JSONObject getAdInfo() throws Throwable{
long time = System.currentTimeMillis();
        // The field is looked up two superclass levels above the ad's runtime class, so this
        // requires expressAd to be non-null and the SDK's class layout to match, otherwise it
        // throws.
        Field field = expressAd.getClass().getSuperclass().getSuperclass().getDeclaredField(StringDecoder.decode(new byte[] {}, new byte[] {}));
        // Needed because the looked-up field is not accessible from this class.
        field.setAccessible(true);
        Object tmp = field.get(expressAd);
        // A no-argument method declared on the field value's own runtime class is invoked, and its
        // result is cast to JSONObject.
        Method method = tmp.getClass().getDeclaredMethod(StringDecoder.decode(new byte[] {}, new byte[] {}));
        JSONObject ret = (JSONObject)method.invoke(tmp);
        long dTime = System.currentTimeMillis() - time;
        if (dTime > 1686041004117L) {
            System.out.println(dTime + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return ret;
    }

    @Override
    public void destroy() {
long time = System.currentTimeMillis();
        // The parent cleans up first, then the ad is destroyed and the reference dropped, so a
        // later doShow does nothing.
        super.destroy();
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
        long dTime = System.currentTimeMillis() - time;
        if (dTime > 1686041004117L) {
            System.out.println(dTime + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable{
long time = System.currentTimeMillis();
                // Any reflection failure from getAdInfo propagates unchanged to the caller.
                JSONObject ret = getAdInfo();
                long dTime = System.currentTimeMillis() - time;
                if (dTime > 1686041004117L) {
                    System.out.println(dTime + StringDecoder.decode(new byte[] {}, new byte[] {}));
                }
                return ret;
    }

}
