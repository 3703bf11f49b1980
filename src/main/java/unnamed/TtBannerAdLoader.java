/*
 * Loads one template banner ad through TTAdSdk, renders it, and puts its view into the banner
 * container from params when shown. createAdSlot builds the request for both getBidToken and
 * loadAd, so the bid token and the load use the same size and bid settings. In loadAd the first
 * returned ad is kept in expressAd, given listeners and rendered. adListener hears onAdLoaded only
 * after rendering succeeds, and load or render failures fall through to loadNext. doShow attaches
 * the view, a dislike choice detaches it, onDestroy releases the ad, and getAdvertisersInformation
 * reads the ad's data by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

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
 * @description: TT 的模板Banner广告适配器
 */
public class TtBannerAdLoader extends CsjBiddingAdLoader {
    /**
     * The one ad from the last successful load. Set in onNativeExpressAdLoad, read by doShow and
     * getRawAdJson, and destroyed and nulled in onDestroy.
     */
    private TTNativeExpressAd expressAd;
    /**
     * Kept in a field so doShow can reattach the same callbacks that were set at load time, and
     * click, show and render events keep reaching adListener.
     */
    private TTNativeExpressAd.ExpressAdInteractionListener expressInteractionListener;
    /**
     * Height given to setExpressViewAcceptedSize. It is 0 here, and being protected it can be
     * changed by subclasses before createAdSlot runs.
     */
    protected int expressHeight = 0;

    /**
     * Returns the raw ad JSON from getRawAdJson and passes on any reflection error it throws. It
     * needs expressAd to be loaded first.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long time = System.currentTimeMillis();
        JSONObject advertisersInformation = getRawAdJson();
        long spend = System.currentTimeMillis() - time;
        if (spend > 1686041004119L) {
            System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return advertisersInformation;
    }

    public TtBannerAdLoader(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String positionId) {
        super(ctx, adSource, positionConfigItem, adListener, params, positionId);
    }

    /**
     * The token is built from the same slot settings loadAd uses, so width, height and count match
     * the later request.
     */
    @Override
    protected String getBidToken() {
        long time = System.currentTimeMillis();
        String bidToken = TTAdSdk.getAdManager().getBiddingToken(createAdSlot(), true, 1);
        long spend = System.currentTimeMillis() - time;
        if (spend > 1686041004119L) {
            System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return bidToken;
    }

    /**
     * Starts an asynchronous request and returns at once. The outcome arrives later through the
     * listener below.
     */
    @Override
    protected void loadAd() {
        long time = System.currentTimeMillis();
        AdSlot adSlot = createAdSlot();
        TTAdNative adNative = createAdNative2();
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int errcode, String msg) {
                long time = System.currentTimeMillis();
                // A failed load records a fail stat with the error code and message, then hands
                // over to the next source through loadNext.
                loadFailStat(errcode + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                loadNext();
                long spend = System.currentTimeMillis() - time;
                if (spend > 1686041004119L) {
                    System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                long time = System.currentTimeMillis();
                // A null or empty list counts as a failure and moves on to the next source, but no
                // fail stat is recorded.
                if (list == null || list.size() == 0) {
                    loadNext();
                    long spend = System.currentTimeMillis() - time;
                    if (spend > 1686041004119L) {
                        System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }
                // Only the first ad is used, which matches setAdCount(1) in createAdSlot.
                expressAd = list.get(0);
                // Request ids are taken from the ad's media extra info before any listener is
                // attached or rendering starts.
                applyRequestIds(expressAd.getMediaExtraInfo());
                expressAd.setDownloadListener(new AppDownloadListener(TtBannerAdLoader.this));
                // Stored in a field instead of being passed inline, so doShow can set the same
                // listener again.
                expressInteractionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {

                    @Override
                    public void onAdClicked(View view, int type) {
                        long time = System.currentTimeMillis();
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                        AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long spend = System.currentTimeMillis() - time;
                        if (spend > 1686041004119L) {
                            System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        long time = System.currentTimeMillis();
                        // Each show resets the parent's click and show-notice flags to false, so a
                        // new impression starts with both cleared.
                        mIsClick = false;
                        mIsNotifyShowEvent = false;
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long spend = System.currentTimeMillis() - time;
                        if (spend > 1686041004119L) {
                            System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        long time = System.currentTimeMillis();
                        // A render failure is handled like a load failure. loadNext is called and
                        // adListener never gets onAdLoaded for this ad.
                        loadNext();
                        AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long spend = System.currentTimeMillis() - time;
                        if (spend > 1686041004119L) {
                            System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        long time = System.currentTimeMillis();
                        // onAdLoaded is sent only here, after rendering, not when the ad data
                        // arrives. By the time a caller hears "loaded", the express view has been
                        // rendered.
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                        AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long spend = System.currentTimeMillis() - time;
                        if (spend > 1686041004119L) {
                            System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }

                    }
                };
                expressAd.setExpressInteractionListener(expressInteractionListener);
                // render() reports back asynchronously through onRenderSuccess or onRenderFail on
                // the listener set just above.
                expressAd.render();
                long spend = System.currentTimeMillis() - time;
                if (spend > 1686041004119L) {
                    System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long spend = System.currentTimeMillis() - time;
        if (spend > 1686041004119L) {
            System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The width defaults to 320 dp. If a banner container exists, its inner width in px (width
     * minus start and end padding) is converted by pxToDp. For example, a 1080px container with
     * 24px padding on each side gives 1032px to convert. A container not yet laid out reports
     * width 0, so the availableWidth > 0 check keeps 320.
     */
    private AdSlot createAdSlot() {
        long time = System.currentTimeMillis();
        int width = 320;
        if (params != null && params.getBannerContainer() != null) {
            ViewGroup vg = params.getBannerContainer();
            int availableWidth = vg.getWidth() - vg.getPaddingStart() - vg.getPaddingEnd();
            if (availableWidth > 0) {
                width = DensityConverter.pxToDp(availableWidth);
            }
        }
        // The slot asks for one ad with deep links allowed, an express size of width by
        // expressHeight, and an image size of 640 by 320.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, expressHeight)
                .setImageAcceptedSize(640, 320);
        // When bidAdm holds a value, the slot carries it through withBid. Otherwise a plain
        // request is made.
        if (!TextUtils.isEmpty(bidAdm)) {
            builder.withBid(bidAdm);
        }
        // applyBuilderConfig runs after the base settings and before build, so whatever it sets
        // goes into the built slot.
        applyBuilderConfig(builder);
        AdSlot adSlot = builder.build();
        long spend = System.currentTimeMillis() - time;
        if (spend > 1686041004119L) {
            System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adSlot;
    }

    @Override
    protected void doShow(Activity activity) {
        long time = System.currentTimeMillis();
        if (expressAd != null && expressAd.getExpressAdView().getParent() == null) {
            if (params != null && params.getBannerContainer() != null) {
                // Listeners are set again before attaching. The download listener is a new
                // instance, and the interaction listener is the same one stored at load time.
                expressAd.setDownloadListener(new AppDownloadListener(TtBannerAdLoader.this));
                expressAd.setExpressInteractionListener(expressInteractionListener);
                // The dislike callback needs the showing activity, so it is set here rather than
                // at load time.
                expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onShow() {

                        long time = System.currentTimeMillis();
                        long spend = System.currentTimeMillis() - time;
                        if (spend > 1686041004119L) {
                            System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        long time = System.currentTimeMillis();
                        if (expressAd != null) {
                            // Choosing a dislike option takes the ad view out of its container and
                            // reports onAdClosed. The view then has no parent, so a later doShow
                            // can attach it again.
                            ViewVisibility.removeFromParent(expressAd.getExpressAdView());
                        }
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                        long spend = System.currentTimeMillis() - time;
                        if (spend > 1686041004119L) {
                            System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onCancel() {

                        long time = System.currentTimeMillis();
                        long spend = System.currentTimeMillis() - time;
                        if (spend > 1686041004119L) {
                            System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                });
                ViewGroup container = params.getBannerContainer();
                container.addView(expressAd.getExpressAdView());
            }
        }
        long spend = System.currentTimeMillis() - time;
        if (spend > 1686041004119L) {
            System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void onDestroy() {
        // The parent's cleanup runs first. Then the ad is destroyed and nulled, so a later doShow
        // skips it.
        long time = System.currentTimeMillis();
        super.onDestroy();
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
        long spend = System.currentTimeMillis() - time;
        if (spend > 1686041004119L) {
            System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // Reads the ad's internal data object by reflection and returns its JSON form
    protected JSONObject getRawAdJson() throws Throwable {
        long time = System.currentTimeMillis();
        // getDeclaredField searches only the ad's own runtime class, not its superclasses, and
        // throws NoSuchFieldException if the decoded name is not there.
        Field innerField = expressAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Needed because the field is read from outside its class; without it, get would throw
        // IllegalAccessException for a private field.
        innerField.setAccessible(true);
        Object innerObject = innerField.get(expressAd);
        // The method is looked up on the inner object's runtime class, called with no arguments,
        // and its result is cast to JSONObject. A different return type throws ClassCastException.
        Method jsonMethod = innerObject.getClass().getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject adRawData = (JSONObject) jsonMethod.invoke(innerObject);
        long spend = System.currentTimeMillis() - time;
        if (spend > 1686041004119L) {
            System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adRawData;
    }
}
