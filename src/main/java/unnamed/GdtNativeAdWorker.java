/*
 * Loads one native unified ad through the NativeUnifiedAD SDK and adapts it to the worker base
 * class. loadAd creates a listener and starts a request for a single ad. On success, the first
 * returned item is kept in nativeUnifiedAd. Its eCPM and extra info are then passed to the base
 * class, a GdtNativeAd wrapper is stored as nativeAdData, and the listener is told the ad loaded.
 * An empty result or an SDK error moves on through loadNext instead. The bidding reports, resume
 * and destroy later act on that stored SDK object, and each skips it while it is still null.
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
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

import org.json.JSONObject;

public class GdtNativeAdWorker extends RewardVideoLoader3{


    /**
     * Holds the ad data from the last successful load. It stays null until onADLoaded receives a
     * non-empty list, and every method here except getAdvertiserJson checks it for null before
     * use.
     */
    private NativeUnifiedADData nativeUnifiedAd;

    /**
     * Returns the JSON read by getAdvertiserJson. Any reflection failure, or a call made before an
     * ad has loaded, propagates to the caller as a Throwable.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject advertiserJson = getAdvertiserJson();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1686041004149L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[0], new byte[0]));
        }
        return advertiserJson;
    }

    /**
     * Passes every argument unchanged to the base constructor and sets nothing of its own.
     */
    public GdtNativeAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String positionId) {
        super(context, adSource,positionConfigItem,adListener,params,positionId);

    }

    /**
     * Starts the request and returns. Results arrive later through one of the two listener
     * callbacks, which either store the ad and notify adListener or hand over to loadNext.
     */
    @Override
    protected void loadAd() {
        long currentTimeMillis = System.currentTimeMillis();
        NativeADUnifiedListener nativeADUnifiedListener = new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                long currentTimeMillis = System.currentTimeMillis();
                // Only the first item is used. A null or empty list is treated as a failed load
                // and falls through to loadNext.
                if (list != null && !list.isEmpty()) {
                    GdtNativeAdWorker.this.nativeUnifiedAd = list.get(0);
                    VideoOption videoOption = null;
                    // The eCPM, its level and the extra info are applied before onAdLoaded fires,
                    // so the price and request id are already set when listeners react to the
                    // load.
                    GdtNativeAdWorker.this.applyEcpmPrice(GdtNativeAdWorker.this.nativeUnifiedAd.getECPM(), GdtNativeAdWorker.this.nativeUnifiedAd.getECPMLevel());
                    GdtNativeAdWorker.this.applyPlacementRequestId(GdtNativeAdWorker.this.nativeUnifiedAd.getExtraInfo());
                    // When mutedConfig is 0, videoOption stays null. When it is 1, autoplay and
                    // the detail page are both muted. Any other non-zero value builds an option
                    // with both unmuted; for example, 2 gives isMuted false.
                    if (GdtNativeAdWorker.this.mutedConfig != 0) {
                        boolean isMuted = GdtNativeAdWorker.this.mutedConfig == 1;
                        videoOption = new VideoOption.Builder().setAutoPlayMuted(isMuted).setDetailPageMuted(isMuted).build();
                    }
                    GdtNativeAdWorker.this.nativeAdData = new GdtNativeAd(GdtNativeAdWorker.this.nativeUnifiedAd, videoOption, GdtNativeAdWorker.this.sceneAdId, GdtNativeAdWorker.this.getSource().getSourceType(), GdtNativeAdWorker.this.positionId, GdtNativeAdWorker.this.adListener);
                    // loadSucceed is set before the callback, so code run from onAdLoaded already
                    // sees the load as succeeded.
                    GdtNativeAdWorker.this.loadSucceed = true;
                    if (GdtNativeAdWorker.this.adListener != null) {
                        GdtNativeAdWorker.this.adListener.onAdLoaded();
                    }
                    long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                    if (currentTimeMillis2 > 1686041004148L) {
                        System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[0], new byte[0]));
                    }
                    return;
                }
                // This path is reached only for a null or empty list. It moves on to the next
                // source without a tracking report or a failure stat.
                GdtNativeAdWorker.this.loadNext();
                long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis3 > 1686041004148L) {
                    System.out.println(currentTimeMillis3 + StringDecoder.decode(new byte[0], new byte[0]));
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                long currentTimeMillis = System.currentTimeMillis();
                GdtNativeAdWorker.this.reportTrackingEvent("", 0, 3);
                AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[0], new byte[0]) + adError.getErrorCode() + StringDecoder.decode(new byte[0], new byte[0]) + adError.getErrorMsg());
                // loadNext runs before loadFailStat, so the next source is already requested by
                // the time the failure is recorded.
                GdtNativeAdWorker.this.loadNext();
                GdtNativeAdWorker.this.loadFailStat(adError.getErrorCode() + StringDecoder.decode(new byte[0], new byte[0]) + adError.getErrorMsg());
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1686041004148L) {
                    System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[0], new byte[0]));
                }
            }
        };
        (TextUtils.isEmpty(bidToken) ? new NativeUnifiedAD(application, positionId, nativeADUnifiedListener) : new NativeUnifiedAD(application, positionId, nativeADUnifiedListener, bidToken)).loadData(1);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1686041004148L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[0], new byte[0]));
        }
    }

    @Override
    public boolean isSupportCache() {
        long currentTimeMillis = System.currentTimeMillis();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1686041004148L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[0], new byte[0]));
        }
        return true;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long currentTimeMillis = System.currentTimeMillis();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1686041004148L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[0], new byte[0]));
        }
        return true;
    }

    @Override
    protected void doShow(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        if (this.nativeAdData != null) {
            this.nativeAdData.setAdListener(new CompositeAdListener(this.adListener, null) { 
                @Override 
                public void onAdShowed() {
                    long currentTimeMillis2 = System.currentTimeMillis();
                    super.onAdShowed();
                    long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis2;
                    if (currentTimeMillis3 > 1686041004148L) {
                        System.out.println(currentTimeMillis3 + StringDecoder.decode(new byte[0], new byte[0]));
                    }
                }
            });
        }
        renderNativeInteraction(activity);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1686041004149L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[0], new byte[0]));
        }
    }

    @Override
    protected void reportBiddingWin() {
        long currentTimeMillis = System.currentTimeMillis();
        if (this.nativeUnifiedAd != null) {
            this.nativeUnifiedAd.sendWinNotification(this.price);
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1686041004149L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[0], new byte[0]));
        }
    }

    @Override
    protected void onResume() {
        long currentTimeMillis = System.currentTimeMillis();
        super.onResume();
        if (this.nativeUnifiedAd != null) {
            this.nativeUnifiedAd.resume();
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1686041004149L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[0], new byte[0]));
        }
    }

    @Override
    protected void onDestroy() {
        long currentTimeMillis = System.currentTimeMillis();
        super.onDestroy();
        if (this.nativeUnifiedAd != null) {
            this.nativeUnifiedAd.destroy();
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1686041004149L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[0], new byte[0]));
        }
    }

    @Override
    protected void reportBiddingLoss(String adnId, int price) {
        long currentTimeMillis = System.currentTimeMillis();
        if (this.nativeUnifiedAd != null) {
            AppLog.debug(AD_LOG_TAG, StringDecoder.decode(new byte[0], new byte[0]) + getSource().getSourceType() + StringDecoder.decode(new byte[0], new byte[0]) + positionId + StringDecoder.decode(new byte[0], new byte[0]) + adnId + StringDecoder.decode(new byte[0], new byte[0]) + price);
            this.nativeUnifiedAd.sendLossNotification(price, 1, adnId);
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1686041004149L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[0], new byte[0]));
        }
    }

    // Walks the ad object's internal fields by reflection down to the advertiser JSON.
    protected JSONObject getAdvertiserJson() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        // First hop reads a field declared on nativeUnifiedAd's own class. A null nativeUnifiedAd,
        // or a null value from any hop, throws a NullPointerException on the next getClass call.
        Object firstValue = ReflectUtils2.getFieldValue(this.nativeUnifiedAd, this.nativeUnifiedAd.getClass(), StringDecoder.decode(new byte[0], new byte[0]));
        Object secondValue = ReflectUtils2.getFieldValue(firstValue, firstValue.getClass(), StringDecoder.decode(new byte[0], new byte[0]));
        // The last hop looks the field up on the superclass of secondValue's class, not on that
        // class itself. The result is cast to JSONObject, so any other type ends in a
        // ClassCastException.
        JSONObject advertiserJson = (JSONObject) ReflectUtils2.getFieldValue(secondValue, secondValue.getClass().getSuperclass(), StringDecoder.decode(new byte[0], new byte[0]));
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1686041004149L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[0], new byte[0]));
        }
        return advertiserJson;
    }
}
