/*
 * Loads one template-rendered native ad through the openadsdk TTAdNative API, renders it, and
 * later places the rendered view inside the banner container supplied through params. loadAd
 * builds an AdSlot sized from the container's width. The load callback keeps the first ad,
 * installs download and interaction listeners, then calls render. Only a successful render stores
 * adView and its pixel size and reports onAdLoaded, and doShow relies on that state to rebind
 * listeners, add a dislike callback and wrap the view in a centered FrameLayout. Request and
 * render failures both go through loadFailStat and loadNext, getAdJsonObject reads platform data
 * from the SDK object by reflection, and destroy releases the ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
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
 * 穿山甲模板自渲染定向加载器
 * <p>
 * 模板自渲染：返回的就是广告容器 所以只需加到布局即可
 */

public class ExpressNativeAdWorker extends CsjBiddingAdLoader {

    /**
     * The first ad from the last successful load; destroy sets it to null, after which doShow
     * skips listener setup and getAdJsonObject returns null.
     */
    private TTNativeExpressAd expressAd;
    /**
     * Held so doShow can reattach the same listener that loadAd installed, keeping click and show
     * events flowing to adListener.
     */
    private TTNativeExpressAd.ExpressAdInteractionListener interactionListener;
    /**
     * Rendered size in pixels, converted from the dp values given to onRenderSuccess; both stay 0
     * until a render succeeds, and doShow then lets the view size itself.
     */
    private int adWidth;
    private int adHeight;

    /**
     * Non-null only after onRenderSuccess; doShow adds nothing while it is null.
     */
    private View adView;

    public ExpressNativeAdWorker(Context context, AdSource adPlat, PositionConfigBean.PositionConfigItem adPosItem, IAdListener adListener,
                                 AdWorkerParams adWorkerParams, String positionId) {
        super(context, adPlat, adPosItem, adListener, adWorkerParams, positionId);
    }

    @Override
    protected void loadAd() {

        AdSlot adSlot = buildExpressAdSlot();

        //调用模板广告请求，需要在adSlot中设置expressViewWidth和expressViewHeight
        createAdNative2().loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            //请求失败回调
            @Override
            public void onError(int code, String message) {
                loadFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + code
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                // Both failure paths end in loadNext, so a failed request never reaches
                // adListener.onAdLoaded.
                loadNext();
            }

            //请求成功回调
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list moves on to loadNext without calling loadFailStat.
                if (ads == null || ads.isEmpty()) {
                    loadNext();
                    return;
                }
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Only the first ad is used; the slot asks for one through setAdCount(1).
                expressAd = ads.get(0);
                applyRequestIds(expressAd.getMediaExtraInfo());
                expressAd.setDownloadListener(new AppDownloadListener(ExpressNativeAdWorker.this));
                expressAd.setExpressInteractionListener(interactionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
                    //渲染广告回调
                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        adView = view;
                        adWidth = DensityConverter.dpToPx(width);
                        adHeight = DensityConverter.dpToPx(height);
                        AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            // onAdLoaded is sent after rendering rather than after the network
                            // load, so adView already exists when doShow runs.
                            adListener.onAdLoaded();
                        }
                    }

                    //渲染失败回调
                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                        loadFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                        loadNext();
                    }

                    //广告被点击回调
                    @Override
                    public void onAdClicked(View view, int type) {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    //广告展示回调
                    @Override
                    public void onAdShow(View view, int type) {
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }
                });
                //调用render开始渲染广告
                expressAd.render();
            }
        });

    }

    private AdSlot buildExpressAdSlot() {
        // Falls back to 320 dp when there is no container or it has no usable width yet, for
        // example before layout, when getWidth returns 0.
        int expressViewWidth = 320;
        if (params != null && params.getBannerContainer() != null) {
            ViewGroup container = params.getBannerContainer();
            // Usable width leaves out padding: a 1080 px container with 24 px padding on each side
            // gives 1032 px, which is then converted to dp.
            int containerWidth = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
            if (containerWidth > 0) {
                expressViewWidth = DensityConverter.pxToDp(containerWidth) ;
            }
        }

        //banner模板渲染,设置Banner的广告类型为模板渲染时传入的view大小，单位是dp,高度设为0则高度会自适应
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId) //广告位id
                .setSupportDeepLink(true)
                //请求的广告数量
                .setAdCount(1)
                //期望模板广告View的size,单位dp
                .setExpressViewAcceptedSize(expressViewWidth, 0)
                .setImageAcceptedSize(640, 320); //这个参数设置即可，不影响模板广告的size
        // When a bid result is held, the slot loads that specific bid instead of a plain request.
        if (!TextUtils.isEmpty(bidAdm)) {
            builder.withBid(bidAdm);
        }

        // Base-class settings are applied last, just before build.
        applyBuilderConfig(builder);

        return builder.build();
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        return getAdJsonObject();
    }

    @Override
    protected void doShow(Activity activity) {
        // The activity is required both for the dislike callback and as the context of the wrapper
        // FrameLayout.
        if (activity == null) {
            AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        if (expressAd != null) {
            // The download listener is set again with this worker before showing.
            expressAd.setDownloadListener(new AppDownloadListener(this));
            expressAd.setExpressInteractionListener(interactionListener);
            expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    // Removes the SDK's express view from its current parent, here the wrapper
                    // FrameLayout, then reports the close.
                    if (expressAd != null ){
                        ViewVisibility.removeFromParent(expressAd.getExpressAdView());
                    }
                    if (adListener != null) {
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onShow() {
                }

                @Override
                public void onCancel() {
                }
            });
        }
        // The parent check keeps a repeated doShow from adding the same view twice, since
        // ViewGroup.addView throws when a view already has a parent.
        if (adView != null && adView.getParent() == null) {
            if (params != null && params.getBannerContainer() != null) {
                ViewGroup viewGroup = params.getBannerContainer();

                // The wrapper fills the container's width, takes the ad's height and is centered.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                FrameLayout frameLayout = new FrameLayout(activity);
                layoutParams.gravity = Gravity.CENTER;
                viewGroup.addView(frameLayout, layoutParams);

                // Uses the rendered pixel size when both sides are known, otherwise the view's own
                // layout size.
                if (adWidth > 0 && adHeight > 0) {
                    FrameLayout.LayoutParams adLayoutParams = new FrameLayout.LayoutParams(adWidth, adHeight);
                    adLayoutParams.gravity = Gravity.CENTER;
                    frameLayout.addView(adView, adLayoutParams);
                } else {
                    frameLayout.addView(adView);
                }
            }
        }
    }

    /**
     * 获取广告 平台信息
     */
    protected JSONObject getAdJsonObject() throws Throwable {
        if (expressAd == null) {
            return null;
        }

        // Picks the class whose declared field is read: if the superclass's first interface is
        // TTNativeExpressAd, the runtime class is used, otherwise the superclass.
        Class adClass = expressAd.getClass().getSuperclass();
        Class[] interfaces = adClass.getInterfaces();
        if (interfaces != null && interfaces.length > 0 && interfaces[0] == TTNativeExpressAd.class) {
            adClass = expressAd.getClass();
        } else {
            adClass = expressAd.getClass().getSuperclass();
        }
        // Any reflection failure, such as a missing field or method, propagates as a Throwable to
        // getAdvertisersInformation's caller.
        Field field = adClass.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        field.setAccessible(true);
        Object fieldValue = field.get(expressAd);
        Method method = fieldValue.getClass().getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The no-argument method's result is cast to JSONObject, so any other return type throws
        // ClassCastException.
        return (JSONObject) method.invoke(fieldValue);
    }


    @Override
    public void destroy() {
        // The base class is released first; clearing expressAd afterwards makes repeat calls skip
        // the SDK destroy.
        super.destroy();
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    @Override
    protected String getBidToken() {
        // The token is built from the same slot as a load, so it carries the container-derived
        // width and any bid, and is requested as a feed type.
        AdSlot adSlot = buildExpressAdSlot();
        return TTAdSdk.getAdManager().getBiddingToken(adSlot, true, AdSlot.TYPE_FEED);
    }
}
