/*
 * Loads, shows and reports one position's splash ad through the TTAdNative SDK, as a subclass of
 * CsjBiddingAdLoader. loadAd builds an AdSlot and requests the ad. A successful render stores the
 * CSJSplashAd and forwards its show, click and close events to adListener, while a load or render
 * failure moves on with loadNext. doShow later puts the stored ad into the params' banner
 * container and, when useIcon is set, binds click-eye handling through SplashClickEyeHandler and
 * the ClickEyeManager singleton, whose state is shared by the close, ready and animation
 * callbacks. doShow therefore does nothing until a render has succeeded.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.source.AdSource;
import com.polestar.core.adcore.core.AdCoreManager;
import com.polestar.core.adcore.core.AdWorkerParams;
import com.polestar.core.adcore.core.IAdListener;
import com.polestar.core.adcore.global.AdSourceType;

import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * 穿山甲开屏广告
 */
public class CsjSplashAdLoader extends CsjBiddingAdLoader {

    /**
     * Set only in onSplashRenderSuccess and null until then, so before a render doShow does
     * nothing, getAdObject returns null and getRawAdJson throws.
     */
    private CSJSplashAd splashAd;
    /**
     * Copied once from the position config; it picks the custom AdSlot path and turns on all
     * click-eye binding, checking and reset logic.
     */
    private final boolean useIcon;
    /**
     * Replaced with a new handler each time bindClickEye runs; it is the listener registered on
     * the splash ad.
     */
    private SplashClickEyeHandler clickEyeListener;
    /**
     * Stays null until bindClickEye runs, and checkClickEyeState relies on that to skip its check
     * when no binding has happened.
     */
    private com.polestar.core.adcore.ad.utils.ClickEyeManager clickEyeManager;
    /**
     * Returns the raw ad JSON read by reflection; any reflection error is passed to the caller
     * unchanged through the throws clause.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable{
        // Each method times itself this way: elapsed milliseconds are compared with a fixed
        // threshold, a line is printed only when it is exceeded, and the result is returned
        // unchanged either way.
        long start = System.currentTimeMillis();
        Object reformedInformation = getRawAdJson();
        long total = System.currentTimeMillis() - start;
        if (total > 1686041004127L){
            System.out.println(total+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return reformedInformation;
    }

    /**
     * Hands everything to the base loader and then caches useIcon; a null positionConfigItem
     * throws NullPointerException here.
     */
    public CsjSplashAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String positionId) {
        super(context, adSource, positionConfigItem, adListener, params, positionId);
        useIcon = positionConfigItem.isUseIcon();
    }


    /**
     * Builds the slot with the same buildSplashAdSlot that loadAd uses, then asks the SDK manager
     * for a bidding token for that slot.
     */
    @Override
    protected String getBidToken() {
        long start = System.currentTimeMillis();
        AdSlot adSlot = buildSplashAdSlot();
        String token = TTAdSdk.getAdManager().getBiddingToken(adSlot, true, 3);
        long total = System.currentTimeMillis() - start;
        if (total > 1686041004127L){
            System.out.println(total+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return token;
    }

    /**
     * Starts an asynchronous request whose results arrive only through the listener below; 5000 is
     * the timeout in milliseconds passed to loadSplashAd.
     */
    @Override
    protected void loadAd() {
        long start = System.currentTimeMillis();
        AdSlot adSlot = buildSplashAdSlot();
        TTAdNative adNative = createAdNative2();
        adNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            // Intentionally empty: the ad counts as loaded only once onSplashRenderSuccess fires.
            @Override
            public void onSplashLoadSuccess() {
                long start = System.currentTimeMillis();
                long total = System.currentTimeMillis() - start;
                if (total > 1686041004126L){
                    System.out.println(total+ StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                long start = System.currentTimeMillis();
                // Moves on to the next source, then records the failure as the error code and
                // message with a fixed string between them.
                loadNext();
                loadFailStat(error.getCode()+StringDecoder.decode(new byte[]{}, new byte[]{})+error.getMsg());
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long total = System.currentTimeMillis() - start;
                if (total > 1686041004126L){
                    System.out.println(total+ StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

            }

            // The only place splashAd is assigned, and it happens before onAdLoaded, so a show
            // triggered from that callback finds the ad.
            @Override
            public void onSplashRenderSuccess(CSJSplashAd splashAd) {
                long start;
                long total;
                start = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                CsjSplashAdLoader.this.splashAd = splashAd;
                // Passes the ad's media extra info to applyRequestIds before the load is
                // announced.
                applyRequestIds(splashAd.getMediaExtraInfo());
                if (adListener != null) {
                    adListener.onAdLoaded();
                }

                // A download listener is attached only when the interaction type is 4; other types
                // get none.
                if (splashAd.getInteractionType() == 4) {
                    splashAd.setDownloadListener(new AppDownloadListener(CsjSplashAdLoader.this));
                }
                // Registers the event listener on this ad instance; each callback forwards to
                // adListener only when it is not null.
                splashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {

                    @Override
                    public void onSplashAdShow(CSJSplashAd ad) {
                        long start = System.currentTimeMillis();
                        AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        long total = System.currentTimeMillis() - start;
                        if (total > 1686041004126L){
                            System.out.println(total+ StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }

                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd ad) {
                        long start = System.currentTimeMillis();
                        AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                        long total = System.currentTimeMillis() - start;
                        if (total > 1686041004126L){
                            System.out.println(total+ StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }

                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                        long start = System.currentTimeMillis();
                        AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{})+closeType);
                        // Runs before the close is reported, so the click-eye state is logged
                        // before listeners react to the close.
                        checkClickEyeState();
                        // Close types 1, 3 and any unlisted value report onAdClosed, while 2 and 4
                        // report onVideoFinish instead and do not call onAdClosed here.
                        switch (closeType) {
                            case 1:
                                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                if (adListener != null) {
                                    adListener.onAdClosed();
                                }
                                break;
                            case 2:
                            case 4:
                                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                if (adListener != null) {
                                    adListener.onVideoFinish();
                                }
                                break;
                            case 3:
                                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                if (adListener != null) {
                                    adListener.onAdClosed();
                                }
                                break;
                            default:
                                if (adListener != null) {
                                    adListener.onAdClosed();
                                }
                        }
                        // With useIcon set, the shared manager is reset after a close only when
                        // the click-eye is not ready; when it is ready, the state is left for
                        // onSplashClickEyeClose or the animation end, both of which reset it.
                        boolean clickEyeShowing = com.polestar.core.adcore.ad.utils.ClickEyeManager.getInstance().isClickEyeReady();
                        if (useIcon && !clickEyeShowing) {
                            com.polestar.core.adcore.ad.utils.ClickEyeManager.getInstance().reset();
                        }
                        long total = System.currentTimeMillis() - start;
                        if (total > 1686041004126L){
                            System.out.println(total+ StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }

                    }
                });
                total = System.currentTimeMillis() - start;
                if (total > 1686041004126L){
                    System.out.println(total+ StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

            }

            // Handled like a load failure, and splashAd keeps whatever value it had before.
            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                long start = System.currentTimeMillis();
                loadNext();
                loadFailStat(error.getCode()+StringDecoder.decode(new byte[]{}, new byte[]{})+error.getMsg());
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long total = System.currentTimeMillis() - start;
                if (total > 1686041004126L){
                    System.out.println(total+ StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

            }
        }, 5000);
        long total = System.currentTimeMillis() - start;
        if (total > 1686041004127L){
            System.out.println(total+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * With useIcon, the size starts at 1080x1920 and is replaced by the container's measured size
     * when both sides are positive, or by the app screen size when a container exists but is
     * unmeasured (for example 720x0 falls back to the screen). Without a container it stays
     * 1080x1920. Without useIcon the base buildAdSlot is used, and neither the container nor
     * bidAdm is applied here.
     */
    private AdSlot buildSplashAdSlot() {
        long start = System.currentTimeMillis();
        AdSlot adSlot;
        if (useIcon) {
            AdSlot.Builder builder = new AdSlot.Builder()
                    .setCodeId(positionId)
                    //开屏广告默认使用1080*1920
                    .setImageAcceptedSize(1080, 1920);
            ViewGroup container = params.getBannerContainer();
            if (container != null) {
                int width = container.getWidth();
                int height = container.getHeight();
                if (width > 0 && height > 0) {
                    builder.setImageAcceptedSize(width, height);
                } else {
                    builder.setImageAcceptedSize(ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenHeight());
                }
            }
            // 支持bidding
            if (!TextUtils.isEmpty(bidAdm)) {
                // Attaches the bid payload only when bidAdm is non-empty, so non-bidding loads
                // build a plain slot.
                builder.withBid(bidAdm);
            }
            // Runs last, just before build, after the size and bid have been set.
            applyBuilderConfig(builder);
            adSlot = builder.build();
        } else {
            adSlot = buildAdSlot();
        }
        long total = System.currentTimeMillis() - start;
        if (total > 1686041004127L){
            System.out.println(total+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return adSlot;
    }


    /**
     * 开屏关闭时检查点睛状态，调试模式下状态异常时给出提示
     *
     */
    private void checkClickEyeState() {
        long start = System.currentTimeMillis();
        if (useIcon && clickEyeManager != null) {
            boolean isClickEyeOpen = clickEyeManager.isClickEyeReady();
            String logStr = StringDecoder.decode(new byte[]{}, new byte[]{})
                    + isClickEyeOpen;
            AppLog.warn(null, logStr);
            if (AdCoreManager.isDebug() && !isClickEyeOpen) {
                Toast.makeText(context, logStr, Toast.LENGTH_SHORT).show();
            }
        } else if (!useIcon) {
            AppLog.debug(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        long total = System.currentTimeMillis() - start;
        if (total > 1686041004127L){
            System.out.println(total+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Always reports SPLASH.
     */
    @Override
    protected AdSourceType getAdSourceType() {
        long start = System.currentTimeMillis();
        AdSourceType result = AdSourceType.SPLASH;
        long total = System.currentTimeMillis() - start;
        if (total > 1686041004127L){
            System.out.println(total+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return result;
    }

    /**
     * Does nothing unless a render succeeded and params has a banner container. The splash view is
     * added to the container first, and only then is the click-eye bound, using the view returned
     * by getSplashView.
     */
    @Override
    protected void doShow(Activity activity) {
        long start = System.currentTimeMillis();
        if (splashAd != null) {
            if (params != null && params.getBannerContainer() != null) {
                splashAd.showSplashView(params.getBannerContainer());
                if(useIcon) {
                    AppLog.warn(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    bindClickEye(activity, splashAd, splashAd.getSplashView());
                }else {
                    AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        }
        long total = System.currentTimeMillis() - start;
        if (total > 1686041004127L){
            System.out.println(total+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Does nothing when the ad or view is null; activity must be non-null because its window's
     * decor view is passed to the manager. Storing the manager in the field is what lets
     * checkClickEyeState run on the next close.
     */
    private void bindClickEye(Activity activity, CSJSplashAd splashAd, View clickEyeView) {
        long start = System.currentTimeMillis();
        if (splashAd != null && clickEyeView != null) {
            ViewGroup container = params.getBannerContainer();
            clickEyeListener = new SplashClickEyeHandler(
                    activity,
                    splashAd,
                    container,
                    clickEyeView,
                    params.isShouldShowTTSplashAnim());
            // Registers the new handler on the ad, replacing the handler from any earlier binding
            // of this loader.
            splashAd.setSplashClickEyeListener(clickEyeListener);
            clickEyeManager = com.polestar.core.adcore.ad.utils.ClickEyeManager.getInstance();
            clickEyeManager.bindSplash(splashAd, clickEyeView, activity.getWindow().getDecorView());
            long total = System.currentTimeMillis() - start;
            if (total > 1686041004127L){
                System.out.println(total+ StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return;
        }
        long total = System.currentTimeMillis() - start;
        if (total > 1686041004127L){
            System.out.println(total+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Reads a field declared on the superclass of the ad's runtime class, then calls a no-argument
     * method declared on that field value's class and casts the result to JSONObject. A missing
     * field or method, a null splashAd or a result of another type throws to the caller, while a
     * null result is returned as null.
     */
    protected JSONObject getRawAdJson() throws Throwable{
        long start = System.currentTimeMillis();
        // 通过反射读取广告对象内部的原始数据
        Field rawField = splashAd.getClass().getSuperclass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Needed because getDeclaredField also finds non-public fields, but reading one still
        // needs access turned on.
        rawField.setAccessible(true);
        Object sdkApi = rawField.get(splashAd);

        Method method = sdkApi.getClass().getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject object = (JSONObject) method.invoke(sdkApi);
        long total = System.currentTimeMillis() - start;
        if (total > 1686041004127L){
            System.out.println(total+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return object;
    }

    /**
     * Returns the stored rendered ad, or null before a render succeeds.
     */
    @Override
    protected Object getAdObject() {
        long start = System.currentTimeMillis();
        CSJSplashAd result = splashAd;
        long total = System.currentTimeMillis() - start;
        if (total > 1686041004127L){
            System.out.println(total+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return result;
    }

    /**
     * 点睛回调
     */
    public static class SplashClickEyeHandler implements CSJSplashAd.SplashClickEyeListener {
        private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
        private SoftReference<Activity> activityRef;
        private CSJSplashAd splashAd;
        private ViewGroup container;
        private View clickEyeView;
        /**
         * Comes from params.isShouldShowTTSplashAnim; when false, attachClickEye returns without
         * animating or showing the click-eye view.
         */
        private boolean showAnim = false;

        public SplashClickEyeHandler(Activity activity, CSJSplashAd splashAd, ViewGroup container, View clickEyeView, boolean showAnim) {
            this.activityRef = new SoftReference<>(activity);
            this.splashAd = splashAd;
            this.container = container;
            this.clickEyeView = clickEyeView;
            this.showAnim = showAnim;
        }

        /**
         * Finishes the activity if it is still reachable and does nothing once the reference has
         * been cleared.
         */
        private void finishActivity() {
            long start = System.currentTimeMillis();
            if (activityRef.get() == null) {
                long total = System.currentTimeMillis() - start;
                if (total > 1686041004127L){
                    System.out.println(total+ StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                return;
            }
            activityRef.get().finish();
            long total = System.currentTimeMillis() - start;
            if (total > 1686041004127L){
                System.out.println(total+ StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

        }

        /**
         * Sets the shared ready flag before attaching, so a splash close that follows sees the
         * click-eye as ready and leaves the manager state for the click-eye callbacks.
         */
        @Override
        public void onSplashClickEyeReadyToShow(CSJSplashAd splashAd) {
            long start = System.currentTimeMillis();
            AppLog.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            com.polestar.core.adcore.ad.utils.ClickEyeManager.getInstance().setClickEyeReady(true);
            attachClickEye(splashAd);
            long total = System.currentTimeMillis() - start;
            if (total > 1686041004127L){
                System.out.println(total+ StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

        }

        /**
         * Only logs; no state changes on a click-eye click.
         */
        @Override
        public void onSplashClickEyeClick() {
            long start = System.currentTimeMillis();
            AppLog.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            long total = System.currentTimeMillis() - start;
            if (total > 1686041004127L){
                System.out.println(total+ StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

        }

        /**
         * Resets the shared ClickEyeManager singleton, the same instance bound in bindClickEye.
         */
        @Override
        public void onSplashClickEyeClose() {
            long start = System.currentTimeMillis();
            AppLog.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            com.polestar.core.adcore.ad.utils.ClickEyeManager clickEyeManager = com.polestar.core.adcore.ad.utils.ClickEyeManager.getInstance();
            clickEyeManager.isClickEyeReady();
            clickEyeManager.reset();
            long total = System.currentTimeMillis() - start;
            if (total > 1686041004127L){
                System.out.println(total+ StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

        }

        /**
         * Needs a live activity, a stored ad and a container, and otherwise does nothing. The
         * stored ad is used only in that check, while the parameter is the ad whose click-eye view
         * is shown when the animation ends.
         */
        private void attachClickEye(CSJSplashAd splashAd) {
            long start = System.currentTimeMillis();
            if (activityRef.get() != null && this.splashAd != null && container != null) {
                if (!showAnim) {
                    long total = System.currentTimeMillis() - start;
                    if (total > 1686041004127L){
                        System.out.println(total+ StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    return;
                }
                // Animates clickEyeView into the container and hands over completion through the
                // callback below.
                com.polestar.core.adcore.ad.utils.ClickEyeManager.getInstance().startClickEyeAnimation(clickEyeView, container, new com.polestar.core.adcore.ad.utils.ClickEyeManager.AnimationCallback() {

                    // Ignores errCode, so an animation error still relies on onAnimationEnd for
                    // cleanup.
                    @Override
                    public void onAnimationStart(int errCode) {
                        long start = System.currentTimeMillis();
                        long total = System.currentTimeMillis() - start;
                        if (total > 1686041004127L){
                            System.out.println(total+ StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }

                    }

                    @Override
                    public void onAnimationEnd() {
                        long start = System.currentTimeMillis();
                        //splashAd显示点睛拉起View
                        splashAd.showSplashClickEyeView(container);
                        // Resets the shared manager only after the click-eye view is shown, ending
                        // the cycle that onSplashClickEyeReadyToShow began by marking it ready.
                        com.polestar.core.adcore.ad.utils.ClickEyeManager.getInstance().reset();
                        long total = System.currentTimeMillis() - start;
                        if (total > 1686041004127L){
                            System.out.println(total+ StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }

                    }
                });
                long total = System.currentTimeMillis() - start;
                if (total > 1686041004127L){
                    System.out.println(total+ StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                return;
            }
            long total = System.currentTimeMillis() - start;
            if (total > 1686041004127L){
                System.out.println(total+ StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

        }
    }

}
