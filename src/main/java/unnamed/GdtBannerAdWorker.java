/*
 * Adapts the Tencent GDT unified banner view to the ad-loading contract of its superclass,
 * including eCPM pricing and bidding win and loss notices. loadAd builds the banner view, with a
 * bid token when one is present, and registers a listener that passes the SDK's callbacks on to
 * adListener or hands off to the next source through loadNext on failure. doShow later attaches
 * the loaded view to the container held in the worker params. The bannerView field is shared
 * state: loadAd sets it, and bidding reports, showing, destroy and reflective info extraction all
 * read it, so loadAd must run first for any of them to act.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.ad.controller.d;
import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.source.AdSource;
import com.polestar.core.adcore.core.AdCoreManager;
import com.polestar.core.adcore.core.AdWorkerParams;
import com.polestar.core.adcore.core.IAdListener;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

public class GdtBannerAdWorker extends RewardVideoLoader3 {
    /**
     * Guards the failure path in onNoAD so that loadNext and loadFailStat run at most once per
     * worker; nothing in this class resets it, so every later onNoAD only logs.
     */
    private boolean hasFailed;
    /**
     * Stays null until loadAd gets past its activity check, which is why each later method except
     * extractBannerInfo tests it before use.
     */
    private UnifiedBannerView bannerView;

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long start = System.currentTimeMillis();
        JSONObject info = this.extractBannerInfo();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1686041004147L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return info;
    }

    public GdtBannerAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener iAdListener, AdWorkerParams adWorkerParams, String positionId) {
        super(context, adSource, positionConfigItem, iAdListener, adWorkerParams, positionId);
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long start = System.currentTimeMillis();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1686041004147L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    @Override
    protected void loadAd() {
        long start = System.currentTimeMillis();
        // The banner view is built from an Activity, so without one the load ends here: the worker
        // moves on to the next source, records the failure with the same message it logged, and
        // shows a toast only when the core manager enables toasts.
        if (activity == null) {
            String message = StringDecoder.decode(new byte[]{}, new byte[]{});
            AppLog.info(AD_LOG_TAG, message);
            loadNext();
            loadFailStat(message);
            if (AdCoreManager.getInstance().isShowToast()) {
                Toast.makeText(context, StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + " " + message, Toast.LENGTH_SHORT).show();
            }
            long cost = System.currentTimeMillis() - start;
            if (cost > 1686041004147L) {
                System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // Each callback forwards to adListener only when one is set, so a worker built with a null
        // listener still loads and reports without throwing.
        UnifiedBannerADListener bannerListener = new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                long start = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorCode());
                // Without this flag a repeated no-ad callback would call loadNext again and start
                // a second fallback load from the same worker.
                if (!hasFailed) {
                    reportTrackingEvent("", 0, 3);
                    loadNext();
                    // The failure text combines the SDK's numeric error code and its message, so
                    // both reach the failure statistics.
                    loadFailStat(adError.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                    hasFailed = true;
                }
                long cost = System.currentTimeMillis() - start;
                if (cost > 1686041004147L) {
                    System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADReceive() {
                long start = System.currentTimeMillis();
                // bannerView is assigned before loadAD is called, so it is already set when the
                // SDK reports a received ad; price and level are read here, once the ad has
                // loaded.
                applyEcpmPrice(bannerView.getECPM(), bannerView.getECPMLevel());
                // The view's extra info is passed on so the placement request id can be recorded
                // alongside the price.
                applyPlacementRequestId(bannerView.getExtraInfo());
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long cost = System.currentTimeMillis() - start;
                if (cost > 1686041004147L) {
                    System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADExposure() {
                long start = System.currentTimeMillis();
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                long cost = System.currentTimeMillis() - start;
                if (cost > 1686041004147L) {
                    System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADClosed() {
                long start = System.currentTimeMillis();
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                long cost = System.currentTimeMillis() - start;
                if (cost > 1686041004147L) {
                    System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADClicked() {
                long start = System.currentTimeMillis();
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                long cost = System.currentTimeMillis() - start;
                if (cost > 1686041004147L) {
                    System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADLeftApplication() {
                long start = System.currentTimeMillis();
                long cost = System.currentTimeMillis() - start;
                if (cost > 1686041004147L) {
                    System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        };
        // TextUtils.isEmpty treats both null and an empty string as no token; a real token selects
        // the bidding constructor, which takes null as its fourth argument.
        if (TextUtils.isEmpty(this.bidToken)) {
            bannerView = new UnifiedBannerView(activity, positionId, bannerListener);
        } else {
            bannerView = new UnifiedBannerView(activity, positionId, bannerListener, null, this.bidToken);
        }
        // The refresh interval is set to 0 before loadAD, so it applies to the load that follows.
        bannerView.setRefresh(0);
        bannerView.loadAD();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1686041004147L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void reportBiddingWin() {
        long start = System.currentTimeMillis();
        if (bannerView != null) {
            bannerView.sendWinNotification(price);
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1686041004147L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long start = System.currentTimeMillis();
        if (bannerView != null && params != null && params.getBannerContainer() != null && bannerView.getParent() == null) {
            params.getBannerContainer().addView(bannerView);
            // this::destroy is passed as a method reference, so the worker's destroy, including
            // the SDK view cleanup, can be called later from elsewhere.
            d.a(params.getBannerContainer(), bannerView, this::destroy);
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1686041004147L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void reportBiddingLoss(String adnId, int price) {
        long start = System.currentTimeMillis();
        if (bannerView != null) {
            AppLog.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + adnId + StringDecoder.decode(new byte[]{}, new byte[]{}) + price);
            // The winning competitor's adnId and price go to the SDK together with the fixed
            // argument 1.
            bannerView.sendLossNotification(price, 1, adnId);
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1686041004147L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void destroy() {
        long start = System.currentTimeMillis();
        super.destroy();
        AppLog.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (bannerView != null) {
            bannerView.destroy();
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1686041004147L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // Walks the SDK's internal fields by reflection down to the ad's JSON data.
    protected JSONObject extractBannerInfo() throws Throwable {
        // Needs a loaded bannerView, since the walk starts from it without a null check. Each step
        // reads one named field. The class searched is the runtime class or one or two
        // superclasses up, matching where that field is declared, so a null value or a changed SDK
        // layout at any step throws and ends the walk.
        long start = System.currentTimeMillis();
        Object object = bannerView;
        Object firstValue = ReflectUtils2.getFieldValue(object, object.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // This step searches two levels above the runtime class, because the field is looked up
        // there rather than on the object's own class.
        Object secondValue = ReflectUtils2.getFieldValue(firstValue, firstValue.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object thirdValue = ReflectUtils2.getFieldValue(secondValue, secondValue.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object fourthValue = ReflectUtils2.getFieldValue(thirdValue, thirdValue.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object fifthValue = ReflectUtils2.getFieldValue(fourthValue, fourthValue.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object sixthValue = ReflectUtils2.getFieldValue(fifthValue, fifthValue.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object seventhValue = ReflectUtils2.getFieldValue(sixthValue, sixthValue.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object eighthValue = ReflectUtils2.getFieldValue(seventhValue, seventhValue.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object ninthValue = ReflectUtils2.getFieldValue(eighthValue, eighthValue.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The last field must hold a JSONObject, or the cast throws ClassCastException before any
        // result is returned.
        JSONObject info = (JSONObject)ReflectUtils2.getFieldValue(ninthValue, ninthValue.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        long cost = System.currentTimeMillis() - start;
        if (cost > 1686041004147L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return info;
    }
}
