/*
 * Adapts the express interaction ad of the TTAdNative SDK to the CsjBiddingAdLoader flow. One
 * AdSlot builder feeds both the bidding-token request and the load, so the size, count and bid
 * payload match between them. loadAd asks for one ad. Once it arrives, the ad is stored in
 * expressAd, given download and interaction listeners and rendered. The parent listener hears of a
 * loaded ad only after rendering succeeds, and an error, an empty result or a render failure hands
 * control to loadNext. doShow then displays the stored ad and destroy releases it, so expressAd
 * must be filled by a successful load before showing or reading its info.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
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
 * Keeps one loaded ad at a time; a later successful load replaces expressAd and
 * interactionListener without calling destroy on the earlier ad.
 */
@Deprecated
public class TTNativeExpressAdapter extends CsjBiddingAdLoader {
    /**
     * Set by the load callback to the first returned ad and cleared by destroy; doShow and
     * getMediaExtraInfo2 both depend on it.
     */
    private TTNativeExpressAd expressAd;
    /**
     * Kept after loading so doShow can attach the same callbacks again right before showing.
     */
    private TTNativeExpressAd.AdInteractionListener interactionListener;
    /**
     * Copied from the position config in the constructor and read by getExpressHeight to choose
     * the view height.
     */
    private int adStyle;

    /**
     * Returns the object read by getMediaExtraInfo2, so a missing ad or a reflection failure
     * reaches the caller as a Throwable.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable{
        long start = System.currentTimeMillis();
        JSONObject info = this.getMediaExtraInfo2();
        long elapsed = System.currentTimeMillis() - start;
        // The print runs only when the measured time exceeds that constant; the returned value is
        // the same either way.
        if(elapsed > 1686041004115L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return info;
    }

    public TTNativeExpressAdapter(Context context, AdSource sourceConfig, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams requestInfo, String positionId) {
        super(context, sourceConfig, positionConfigItem, adListener, requestInfo, positionId);
        this.adStyle = positionConfigItem.getAdStyle();
    }

    /**
     * Builds the same slot used for loading, including any bid payload already held in bidAdm, and
     * asks the SDK manager for a bidding token for that slot.
     */
    @Override
    protected String getBidToken() {
        long start = System.currentTimeMillis();
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(this.buildInteractionAdSlot(), true, 2);
        long elapsed = System.currentTimeMillis() - start;
        if(elapsed > 1686041004115L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return biddingToken;
    }

    @Override
    protected void loadAd() {
        long start = System.currentTimeMillis();
        AdSlot slot = this.buildInteractionAdSlot();
        // The SDK answers asynchronously, so this method returns before either callback runs.
        this.createAdNative2().loadInteractionExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            // A load error is logged, recorded as a failure stat built from the code and message,
            // and then the loader moves on through loadNext.
            @Override
            public void onError(int code, String message) {
                long start = System.currentTimeMillis();
                AppLog.error(TTNativeExpressAdapter.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                TTNativeExpressAdapter.this.loadFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                TTNativeExpressAdapter.this.loadNext();
                long elapsed = System.currentTimeMillis() - start;
                if(elapsed > 1686041004114L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                long start = System.currentTimeMillis();
                // A null or empty list counts as failure and falls through to loadNext below,
                // without a failure stat.
                if(ads != null && ads.size() != 0) {
                    // Only the first ad is used, which matches setAdCount(1) in the slot.
                    TTNativeExpressAdapter.this.expressAd = ads.get(0);
                    // Request ids are taken from the SDK's public extra info on the loaded ad.
                    TTNativeExpressAdapter.this.applyRequestIds(TTNativeExpressAdapter.this.expressAd.getMediaExtraInfo());
                    TTNativeExpressAdapter.this.expressAd.setDownloadListener(new AppDownloadListener(TTNativeExpressAdapter.this));
                    // Dismiss, click and show are forwarded to adListener, each guarded because
                    // adListener may be null.
                    TTNativeExpressAdapter.this.interactionListener = new TTNativeExpressAd.AdInteractionListener() {
                        @Override
                        public void onAdDismiss() {
                            long start = System.currentTimeMillis();
                            AppLog.info(TTNativeExpressAdapter.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            if(TTNativeExpressAdapter.this.adListener != null) {
                                TTNativeExpressAdapter.this.adListener.onAdClosed();
                            }

                            long elapsed = System.currentTimeMillis() - start;
                            if(elapsed > 1686041004114L) {
                                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }

                        @Override
                        public void onAdClicked(View view, int type) {
                            long start = System.currentTimeMillis();
                            AppLog.info(TTNativeExpressAdapter.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            if(TTNativeExpressAdapter.this.adListener != null) {
                                TTNativeExpressAdapter.this.adListener.onAdClicked();
                            }

                            long elapsed = System.currentTimeMillis() - start;
                            if(elapsed > 1686041004114L) {
                                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            long start = System.currentTimeMillis();
                            AppLog.info(TTNativeExpressAdapter.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            if(TTNativeExpressAdapter.this.adListener != null) {
                                TTNativeExpressAdapter.this.adListener.onAdShowed();
                            }

                            long elapsed = System.currentTimeMillis() - start;
                            if(elapsed > 1686041004114L) {
                                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }

                        // A render failure is logged and moves on to loadNext, but unlike onError
                        // it records no failure stat, and adListener.onAdLoaded is never called
                        // for this ad.
                        @Override
                        public void onRenderFail(View view, String message, int code) {
                            long start = System.currentTimeMillis();
                            AppLog.error(TTNativeExpressAdapter.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                            TTNativeExpressAdapter.this.loadNext();
                            long elapsed = System.currentTimeMillis() - start;
                            if(elapsed > 1686041004114L) {
                                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }

                        // The loaded ad is reported here, when rendering succeeds, and not in the
                        // earlier list callback.
                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            long start = System.currentTimeMillis();
                            if(TTNativeExpressAdapter.this.adListener != null) {
                                TTNativeExpressAdapter.this.adListener.onAdLoaded();
                            }

                            long elapsed = System.currentTimeMillis() - start;
                            if(elapsed > 1686041004114L) {
                                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }
                    };
                    TTNativeExpressAdapter.this.expressAd.setExpressInteractionListener(TTNativeExpressAdapter.this.interactionListener);
                    // Rendering starts only after the listener is set, so its outcome reaches
                    // onRenderSuccess or onRenderFail.
                    TTNativeExpressAdapter.this.expressAd.render();
                    long elapsed = System.currentTimeMillis() - start;
                    if(elapsed > 1686041004114L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    return;
                }

                TTNativeExpressAdapter.this.loadNext();
                long elapsed = System.currentTimeMillis() - start;
                if(elapsed > 1686041004114L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long elapsed = System.currentTimeMillis() - start;
        if(elapsed > 1686041004115L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private AdSlot buildInteractionAdSlot() {
        long start = System.currentTimeMillis();
        AdSlot.Builder builder = new AdSlot.Builder();
        // Example: with adStyle 53 the accepted express size is 350 by 525; with a style not
        // handled in getExpressHeight the height is 0.
        builder = builder.setCodeId(this.positionId).setSupportDeepLink(true).setAdCount(1).setExpressViewAcceptedSize(350, this.getExpressHeight(350)).setImageAcceptedSize(640, 320);
        // With a non-empty bidAdm the slot is tied to that bid; otherwise it is a plain request.
        if(!TextUtils.isEmpty(this.bidAdm)) {
            builder.withBid(this.bidAdm);
        }

        // The shared builder config is applied after the local settings and before build.
        this.applyBuilderConfig(builder);
        AdSlot slot = builder.build();
        long elapsed = System.currentTimeMillis() - start;
        if(elapsed > 1686041004115L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return slot;
    }

    // Height for a 350-wide express view, by the ad style's aspect ratio
    private int getExpressHeight(int width) {
        long start = System.currentTimeMillis();
        // Style 52 is square, so the height equals the width, 350.
        if(this.adStyle == 52) {
            long elapsed = System.currentTimeMillis() - start;
            if(elapsed > 1686041004115L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return width;
        }

        if(this.adStyle == 53) {
            // Integer division runs first: 350 / 2 = 175, and 175 * 3 gives 525.
            width = width / 2 * 3;
            long elapsed = System.currentTimeMillis() - start;
            if(elapsed > 1686041004115L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return width;
        }

        if(this.adStyle == 54) {
            // 350 / 3 truncates to 116, so the height is 232 rather than 233.
            width = width / 3 * 2;
            long elapsed = System.currentTimeMillis() - start;
            if(elapsed > 1686041004115L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return width;
        }

        long elapsed = System.currentTimeMillis() - start;
        if(elapsed > 1686041004115L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return 0;
        }

        // Any other style yields 0 as the accepted height.
        return 0;
    }

    /**
     * Does nothing when no ad is loaded, after destroy, or when activity is null. Otherwise it
     * attaches the download listener and the stored interaction listener again before showing, so
     * callbacks reach this adapter.
     */
    @Override
    protected void doShow(Activity activity) {
        long start = System.currentTimeMillis();
        if(this.expressAd != null && activity != null) {
            this.expressAd.setDownloadListener(new AppDownloadListener(this));
            this.expressAd.setExpressInteractionListener(this.interactionListener);
            this.expressAd.showInteractionExpressAd(activity);
        }

        long elapsed = System.currentTimeMillis() - start;
        if(elapsed > 1686041004115L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
    }

    // Reads the ad's internal info object by reflection
    protected JSONObject getMediaExtraInfo2() throws Throwable {
        // Throws NullPointerException if called before a successful load or after destroy, since
        // expressAd is dereferenced first.
        long start = System.currentTimeMillis();
        // The field and method names come from StringDecoder; if the SDK's internal class lacks
        // them, getDeclaredField or getDeclaredMethod throws.
        Field field = this.expressAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        field.setAccessible(true);
        Object target = field.get(this.expressAd);
        Method method = target.getClass().getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The cast expects the invoked method to return a JSONObject; a null result passes through
        // unchanged.
        JSONObject info = (JSONObject)method.invoke(target);
        long elapsed = System.currentTimeMillis() - start;
        if(elapsed > 1686041004115L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return info;
    }

    /**
     * Calls the parent destroy first, then destroys the SDK ad and clears the field, so later
     * doShow calls do nothing and a second destroy skips the SDK call.
     */
    @Override
    public void destroy() {
        long start = System.currentTimeMillis();
        super.destroy();
        if(this.expressAd != null) {
            this.expressAd.destroy();
            this.expressAd = null;
        }

        long elapsed = System.currentTimeMillis() - start;
        if(elapsed > 1686041004115L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
    }
}
