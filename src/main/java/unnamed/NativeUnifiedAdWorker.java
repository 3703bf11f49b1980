/*
 * Wraps one native unified ad from the com.qq.e SDK for the mediation base class
 * RewardVideoLoader3. loadAd requests a single ad. On success it stores the first
 * NativeUnifiedADData, passes its eCPM and extra info to the base class, wraps it in a GdtNativeAd
 * held in nativeAdData, and then tells adListener; an empty result or an SDK error moves on
 * through loadNext instead. Bidding reports, app-info copying, resume and destroy all read the
 * stored SDK object and skip their SDK call while it is null. getExtraInfo2 and
 * getAdvertisersInformation also read it and need a successful load first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.source.AdSource;
import com.polestar.core.adcore.core.AdWorkerParams;
import com.polestar.core.adcore.core.IAdListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

import org.json.JSONObject;

/**
 * Holds at most one SDK ad at a time, and each successful load overwrites nativeUnifiedAdData and
 * nativeAdData.
 */
public class NativeUnifiedAdWorker extends RewardVideoLoader3 {

    public NativeUnifiedAdWorker(Context context, AdSource source, PositionConfigBean.PositionConfigItem item,
            IAdListener listener, AdWorkerParams params, String positionId) {
        super(context, source, item, listener, params, positionId);
    }

    /**
     * Returns the JSON found by getExtraInfo2 as an Object, so anything thrown there, including a
     * null pointer before any load, reaches the caller as a Throwable.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long start = System.currentTimeMillis();
        JSONObject jsonObject = getExtraInfo2();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1686041004154L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return jsonObject;
    }

    @Override
    protected void reportBiddingLoss(String adnId, int winnerEcpm){
        long start = System.currentTimeMillis();
        // No ad has been loaded yet, so there is nothing to notify and the loss is silently
        // dropped.
        if (nativeUnifiedAdData != null) {
            AppLog.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + adnId + StringDecoder.decode(new byte[]{}, new byte[]{}) + winnerEcpm);
            // Tells the SDK that this ad lost, passing the winner's eCPM and network id, the same
            // values the debug line above logs with the source type and position.
            nativeUnifiedAdData.sendLossNotification(winnerEcpm, 1, adnId);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1686041004154L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void loadAd(){
        long start = System.currentTimeMillis();
        // The callbacks arrive asynchronously after loadData, so loadAd returns before either
        // onADLoaded or onNoAD has run.
        NativeADUnifiedListener gdtAdListener = new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                long start = System.currentTimeMillis();
                // A null or empty list counts as no fill: only loadNext runs, with no tracking
                // event or fail stat, unlike onNoAD.
                if (list == null || list.isEmpty()) {
                    loadNext();
                    long elapsed = System.currentTimeMillis() - start;
                    if (elapsed > 1686041004153L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }
                // Only element 0 is used, which matches the single ad requested by loadData(1).
                nativeUnifiedAdData = list.get(0);
                // The SDK's eCPM and eCPM level go to the base class before the listener hears of
                // the load, so price data is in place when onAdLoaded fires.
                applyEcpmPrice(nativeUnifiedAdData.getECPM(), nativeUnifiedAdData.getECPMLevel());
                applyPlacementRequestId(nativeUnifiedAdData.getExtraInfo());
                // GdtNativeAd gets the same adListener, scene id, source type and position as this
                // worker, so its later show and click events reach the same listener.
                nativeAdData = new GdtNativeAd(nativeUnifiedAdData, sceneAdId, getSource().getSourceType(), positionId, adListener);
                // The flag is set before onAdLoaded so that code run from the callback already
                // sees a successful load.
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1686041004153L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                long start = System.currentTimeMillis();
                // A tracking event with an empty string, 0 and 3 is sent first, before the error
                // is logged.
                NativeUnifiedAdWorker.this.reportTrackingEvent("", 0, 3);
                AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                // The fallback starts before the fail stat is recorded; the stat text joins the
                // error code and message.
                loadNext();
                loadFailStat(adError.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1686041004153L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        };
        // TextUtils.isEmpty treats null and "" alike, so without a bid token the plain
        // three-argument constructor is used, and with one the token is passed through for a
        // bidding load.
        NativeUnifiedAD nativeUnifiedAD = TextUtils.isEmpty(bidToken) ? new NativeUnifiedAD(application, positionId, gdtAdListener)
                : new NativeUnifiedAD(application, positionId, gdtAdListener, bidToken);
        nativeUnifiedAD.loadData(1); //请求广告条数为1
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1686041004154L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public boolean isSupportCache() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1686041004154L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1686041004154L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    @Override
    protected void reportBiddingWin() {
        long start = System.currentTimeMillis();
        if (nativeUnifiedAdData != null) {
            // Sends the price field held in the base class as the winning price; nothing is sent
            // before a load.
            nativeUnifiedAdData.sendWinNotification(price);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1686041004154L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long start = System.currentTimeMillis();
        if (nativeAdData != null) {
            // The composite listener gets adListener and a null second listener, and its
            // onAdShowed only forwards to super, so show events reach adListener as before.
            nativeAdData.setAdListener(new CompositeAdListener(adListener, null) {
                @Override
                public void onAdShowed() {
                    long start = System.currentTimeMillis();
                    super.onAdShowed();
                    long elapsed = System.currentTimeMillis() - start;
                    if (elapsed > 1686041004153L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
        }
        // Runs even when nativeAdData is null, in which case no listener was swapped in first.
        renderNativeView();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1686041004154L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected com.polestar.core.adcore.ad.view.style.g wrapperRender(com.polestar.core.adcore.ad.view.style.g render) {
        long start = System.currentTimeMillis();
        // Only renders of type as can receive the app details; every other render goes straight to
        // the base wrapper unchanged.
        if (render instanceof com.polestar.core.adcore.ad.view.style.as) {
            applyAppMiitInfo((com.polestar.core.adcore.ad.view.style.as) render);
        }
        com.polestar.core.adcore.ad.view.style.g result = super.wrapperRender(render);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1686041004154L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Copies four app details from the SDK's app info into the render's a, b, d and c setters; if
     * the ad or its app info is null, the render is left untouched.
     */
    public void applyAppMiitInfo(com.polestar.core.adcore.ad.view.style.as render) {
        long start = System.currentTimeMillis();
        if (nativeUnifiedAdData != null) {
            // The app info is fetched again for each setter, so this single null check relies on
            // the SDK returning the same non-null object each time.
            if (nativeUnifiedAdData.getAppMiitInfo() != null) {
                render.a(nativeUnifiedAdData.getAppMiitInfo().getVersionName());
                render.b(nativeUnifiedAdData.getAppMiitInfo().getAuthorName());
                render.d(nativeUnifiedAdData.getAppMiitInfo().getPrivacyAgreement());
                render.c(nativeUnifiedAdData.getAppMiitInfo().getPermissionsUrl());
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1686041004154L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void onResume(){
        long start = System.currentTimeMillis();
        // The base class resumes first and the SDK ad second; with no loaded ad only the base step
        // runs.
        super.onResume();
        if (nativeUnifiedAdData != null) {
            nativeUnifiedAdData.resume();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1686041004154L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void onDestroy(){
        long start = System.currentTimeMillis();
        // The base cleanup runs before the SDK ad is destroyed.
        super.onDestroy();
        if (nativeUnifiedAdData != null) {
            nativeUnifiedAdData.destroy();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1686041004154L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    /**
     * The loaded SDK ad, set only in onADLoaded and read by every other method here.
     */
    private NativeUnifiedADData nativeUnifiedAdData;

    // Reads a JSON object out of the SDK ad data through three levels of reflective field access
    protected JSONObject getExtraInfo2() throws Throwable {
        // With no loaded ad, data is null and getClass throws a NullPointerException; a final
        // value that is not a JSONObject throws a ClassCastException at the cast.
        long start = System.currentTimeMillis();
        Object data = nativeUnifiedAdData;
        Object inner = ReflectUtils2.getFieldValue(data, data.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object innermost = ReflectUtils2.getFieldValue(inner, inner.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Unlike the two steps above, the last field is looked up on the superclass of the
        // innermost object's class, not on its own class.
        JSONObject jsonObject = (JSONObject) ReflectUtils2.getFieldValue(innermost, innermost.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1686041004154L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return jsonObject;
    }
}
