/*
 * Loads a single draw-feed video ad through the TTAdSdk and exposes it to the shared loader flow
 * inherited from CsjBiddingAdLoader. getBidToken and loadAd both build their request with the
 * inherited buildAdSlot; on success the first returned ad is kept in drawFeedAd and wrapped as
 * nativeAdData, and on failure loadNext runs before loadFailStat. doShow,
 * readAdvertisersInformation and destroy all act on drawFeedAd, so the show and reflection paths
 * depend on an earlier successful load. wrapperRender can replace the inherited render with a bd
 * built around the banner container from params.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.source.AdSource;
import com.polestar.core.adcore.ad.view.style.bd;
import com.polestar.core.adcore.ad.view.style.g;
import com.polestar.core.adcore.core.AdWorkerParams;
import com.polestar.core.adcore.core.IAdListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

@Deprecated
public class TtDrawFeedAdProvider extends CsjBiddingAdLoader {

    /**
     * Set only in onDrawFeedAdLoad and stays null until a load succeeds; destroy checks for null,
     * while doShow and readAdvertisersInformation dereference it directly.
     */
    private TTDrawFeedAd drawFeedAd;

    /**
     * Hands back the JSON read by readAdvertisersInformation, so any reflection failure propagates
     * to the caller as a Throwable.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long startTime = System.currentTimeMillis();
        JSONObject ret = readAdvertisersInformation();
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1686041004128L) {
            System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

    public TtDrawFeedAdProvider(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams adWorkerParams, String positionId) {
        super(context, source, positionConfigItem, listener, adWorkerParams, positionId);
    }

    @Override
    protected String getBidToken() {
        long startTime = System.currentTimeMillis();
        // Builds the bidding token from the same slot that loadAd uses, passing false and the type
        // value 9 exactly as the SDK call takes them.
        String ret = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), false, 9);
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1686041004128L) {
            System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

    @Override
    protected void loadAd() {
        long startTime = System.currentTimeMillis();
        // The load is asynchronous, so only one of the two listener callbacks below reports the
        // result, after this method has already returned.
        createAdNative2().loadDrawFeedAd(
                buildAdSlot(), new TTAdNative.DrawFeedAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        long startTime = System.currentTimeMillis();
                        // On an SDK error the chain moves on through loadNext first; only then is
                        // the code and message recorded through loadFailStat.
                        loadNext();
                        loadFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                        AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long useTime = System.currentTimeMillis() - startTime;
                        if (useTime > 1686041004128L) {
                            System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onDrawFeedAdLoad(List<TTDrawFeedAd> list) {
                        long startTime = System.currentTimeMillis();
                        // A null or empty list is handled the same way as an error: loadNext runs,
                        // a failure is recorded, and adListener is not told about any load.
                        if (list == null || list.isEmpty()) {
                            loadNext();
                            loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            long useTime = System.currentTimeMillis() - startTime;
                            if (useTime > 1686041004128L) {
                                System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                            return;
                        }
                        // Only the first ad in the list is used, and any others are ignored.
                        drawFeedAd = list.get(0);
                        // The SDK's media extra info for this ad is handed to applyRequestIds
                        // before the ad is wrapped.
                        applyRequestIds(drawFeedAd.getMediaExtraInfo());
                        // Video playback of this ad is marked as interruptible before it reaches
                        // the wrapper and the listener.
                        drawFeedAd.setCanInterruptVideoPlay(true);
                        // The wrapper receives the ad, the current listener and this provider, and
                        // it must exist before onAdLoaded fires so that listeners can read it.
                        nativeAdData = new CsjNativeAdData(drawFeedAd, adListener, TtDrawFeedAdProvider.this);
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                        long useTime = System.currentTimeMillis() - startTime;
                        if (useTime > 1686041004128L) {
                            System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                }
        );
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1686041004128L) {
            System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected g wrapperRender(g render) {
        long startTime = System.currentTimeMillis();
        g newRender = super.wrapperRender(render);
        if (newRender instanceof bd) {
            long useTime = System.currentTimeMillis() - startTime;
            if (useTime > 1686041004128L) {
                System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return newRender;
        }
        ViewGroup container = params == null ? null : params.getBannerContainer();
        if (container == null) {
            long useTime = System.currentTimeMillis() - startTime;
            if (useTime > 1686041004128L) {
                System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return newRender;
        }
        bd r = new bd(application, container);
        // Button colours are applied only when params supplies them, so a null array leaves the
        // defaults of bd in place.
        if (params.getDrawVideoBtnColors() != null) {
            r.a(params.getDrawVideoBtnColors());
        }
        // A text colour of 0 is treated as unset and is never passed on.
        if (params.getDrawVideoBtnTextColor() != 0) {
            r.a(params.getDrawVideoBtnTextColor());
        }
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1686041004128L) {
            System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return r;
    }

    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        // A null activity skips setActivityForDownloadApp, but rendering still goes ahead.
        if (activity != null) {
            drawFeedAd.setActivityForDownloadApp(activity);
        }
        renderNativeView();
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1686041004128L) {
            System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // Reads the ad's info JSON from an internal SDK object via reflection
    protected JSONObject readAdvertisersInformation() throws Throwable {
        long startTime = System.currentTimeMillis();
        // The field is looked up two superclass levels above the ad's runtime class, so a
        // different SDK class layout makes getDeclaredField throw.
        Field reflectedField = drawFeedAd.getClass().getSuperclass().getSuperclass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The field is not public, so access has to be opened before get can read it.
        reflectedField.setAccessible(true);
        Object object = reflectedField.get(drawFeedAd);
        // A no-argument method declared on the object held in that field is invoked, and its
        // result is cast to JSONObject.
        Method reflectedMethod = object.getClass().getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject ret = (JSONObject) reflectedMethod.invoke(object);
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1686041004128L) {
            System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

    @Override
    public void destroy() {
        long startTime = System.currentTimeMillis();
        // A provider that never loaded an ad has nothing to release on the SDK side, so only the
        // parent's cleanup runs.
        if (drawFeedAd != null) {
            drawFeedAd.destroy();
        }
        // The SDK ad is destroyed before the parent's cleanup.
        super.destroy();
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1686041004128L) {
            System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

}
