/*
 * Loads and shows a splash ad through the com.qq.e SplashAD class, and passes its callbacks on to
 * the program's IAdListener and to the bidding hooks of the parent loader. loadAd builds a
 * listener, creates a new SplashAD (with bidToken when one is set) and calls fetchAdOnly, so the
 * ad is fetched but not displayed. Later, doShow goes through showSplashAd, which places the ad
 * into the banner container from params. The loaded flag, set in onADLoaded, decides whether
 * onNoAD counts as a show failure or as a load failure that moves on through loadNext.
 * getSplashExtraInfo dereferences splashAd with no null check, so it needs loadAd to have run
 * first.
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
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

public class SplashAdWorker3 extends RewardVideoLoader3 {
    /**
     * Null until loadAd runs; each loadAd call replaces it with a new SDK object.
     */
    private SplashAD splashAd;
    /**
     * Set true in onADLoaded and not reset anywhere in this class; onNoAD reads it to tell a
     * failure after loading from one before it.
     */
    private boolean loaded;
    /**
     * Once true, onADTick stops calling onVideoFinish.
     */
    private boolean videoFinished;//视频流程是否走完
    
    /**
     * Returns the JSON read by getSplashExtraInfo; any reflection failure there reaches the caller
     * as a Throwable.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long time = System.currentTimeMillis();
        JSONObject ret = getSplashExtraInfo();
        long useTime = System.currentTimeMillis()-time;
        if(useTime > 1686041004154L) {
        	System.out.println(useTime  + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }


    
    /**
     * Only passes everything to the parent; no SDK object exists until loadAd.
     */
    public SplashAdWorker3(Context ctx, AdSource sourceConfig, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String positionId) {
        super(ctx, sourceConfig, positionConfigItem, adListener, params, positionId);
    }

    /**
     * Runs only when an ad object exists: it logs the winner and forwards the winner price and
     * bidder type to sendLossNotification with the fixed code 1. With no ad it does nothing.
     */
    @Override
    protected void reportBiddingLoss(String winnerBidderType, int winnerPrice) {
        long time = System.currentTimeMillis();
        if(splashAd!=null){
            AppLog.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + winnerBidderType + StringDecoder.decode(new byte[]{}, new byte[]{}) + winnerPrice);
            splashAd.sendLossNotification(winnerPrice, 1, winnerBidderType);
        }
        long useTime = System.currentTimeMillis()-time;
        if(useTime > 1686041004154L) {
        	System.out.println(useTime  + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // Reads the extra JSON data of the loaded ad from the SDK's internal objects via reflection
    protected JSONObject getSplashExtraInfo() throws Throwable {
        long time = System.currentTimeMillis();
        // Walks a chain of five fields. The first is read from the grandparent class of splashAd,
        // the next three from each value's own runtime class, and the last from the superclass of
        // ordData's class. A null value at any step throws on getClass(), and a field the lookup
        // cannot find makes the call fail.
        Object baseAd = ReflectUtils2.getFieldValue(splashAd, splashAd.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object positionEntry = ReflectUtils2.getFieldValue(baseAd, baseAd.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object adContainer = ReflectUtils2.getFieldValue(positionEntry, positionEntry.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object ordData = ReflectUtils2.getFieldValue(adContainer, adContainer.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The cast throws ClassCastException if the final field holds something other than a
        // JSONObject.
        JSONObject extras = (JSONObject) ReflectUtils2.getFieldValue(ordData, ordData.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        long useTime = System.currentTimeMillis()-time;
        if(useTime > 1686041004154L) {
        	System.out.println(useTime  + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return extras;
    }
    
    @Override
    protected void loadAd() {
        long time = System.currentTimeMillis();
        // These callbacks run on the SDK's side after fetchAdOnly; each one forwards to adListener
        // only when it is non-null.
        SplashADListener splashListener = new SplashADListener() {
            @Override
            public void onADDismissed() {
                long time = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                long useTime = System.currentTimeMillis()-time;
                if(useTime > 1686041004154L) {
                	System.out.println(useTime  + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                long time = System.currentTimeMillis();
                // Fallback code 500 and an empty message are used when the SDK passes a null
                // error.
                int errorCode = 500;
                String errorMsg = "";
                if (adError != null) {
                    errorCode = adError.getErrorCode();
                    errorMsg = adError.getErrorMsg();
                }
                AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg);
                // After a successful load the error is reported to the listener as a show failure.
                // Before a load it is recorded as a load failure, and loadNext hands the request
                // on to the next source.
                loadSucceed = false;
                if (loaded) {
                    notifyShowFailed(errorCode, errorMsg);
                    showFailStat(errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg);
                } else {
                	reportTrackingEvent("",0, 3);
                    loadFailStat(errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg);
                    loadNext();
                }
                long useTime = System.currentTimeMillis()-time;
                if(useTime > 1686041004154L) {
                	System.out.println(useTime  + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADPresent() {
                long time = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                long useTime = System.currentTimeMillis()-time;
                if(useTime > 1686041004154L) {
                	System.out.println(useTime  + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADClicked() {
                long time = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                long useTime = System.currentTimeMillis()-time;
                if(useTime > 1686041004154L) {
                	System.out.println(useTime  + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                long time = System.currentTimeMillis();
                // Fires once, as soon as the remaining time is 900 ms or less. With ticks at 1900,
                // 900 and 0, it fires at 900, and videoFinished suppresses the call at 0. If
                // adListener is null the flag stays false.
                if (millisUntilFinished <= 900 && adListener != null && !videoFinished) {    //结束前0.9秒通知视频播放完成
                    AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + millisUntilFinished);
                    adListener.onVideoFinish();
                    videoFinished = true;
                }
                long useTime = System.currentTimeMillis()-time;
                if(useTime > 1686041004154L) {
                	System.out.println(useTime  + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADExposure() {
                long time = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long useTime = System.currentTimeMillis()-time;
                if(useTime > 1686041004154L) {
                	System.out.println(useTime  + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                long time = System.currentTimeMillis();
                // The price is applied and loaded is set before onAdLoaded, so both are already in
                // place when the listener hears about the load.
                int eCPM = splashAd.getECPM();
                String eCPMLevel = splashAd.getECPMLevel();
                applyEcpmPrice(eCPM, eCPMLevel);
                loaded = true;
                // Takes the request id from the SDK's extra info map for the loaded ad.
                applyPlacementRequestId(splashAd.getExtraInfo());

                if (adListener!=null){
                    adListener.onAdLoaded();
                }
                long useTime = System.currentTimeMillis()-time;
                if(useTime > 1686041004154L) {
                	System.out.println(useTime  + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        };
        // An empty or null bidToken selects the plain constructor; otherwise the token is passed
        // as an extra argument. Both pass 5000 as the same numeric argument.
        if(TextUtils.isEmpty(bidToken)) {
        	splashAd = new SplashAD(context, getPositionId(), splashListener, 5000);
        }else {
        	  splashAd = new SplashAD(context, getPositionId(), splashListener, 5000, bidToken);
        }
      
        // Fetches without displaying; the display happens later in showSplashAd through showAd on
        // the container.
        splashAd.fetchAdOnly();
        long useTime = System.currentTimeMillis()-time;
        if(useTime > 1686041004154L) {
        	System.out.println(useTime  + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public boolean isSupportCache() {
        long time = System.currentTimeMillis();
        long useTime = System.currentTimeMillis()-time;
        if(useTime > 1686041004154L) {
        	System.out.println(useTime  + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    private void showSplashAd(Activity activity) {
        long time = System.currentTimeMillis();
        // Showing needs params, a banner container, and a live Activity that is not finishing. The
        // container must also be attached to a window, which the next check adds.
        boolean ready = params != null && params.getBannerContainer() != null &&
                activity != null && !activity.isFinishing();
        if (ready && params.getBannerContainer().isAttachedToWindow()){
            ready = true;
        }else {
            ready = false;
        }
        AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + ready);
        // On the failure path, code -500 goes to notifyShowFailed and the failure is also recorded
        // by showFailStat; showAd is not called.
        if (ready) {
            splashAd.showAd(params.getBannerContainer());
        }else {
            AppLog.error(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            notifyShowFailed(-500, StringDecoder.decode(new byte[]{}, new byte[]{}));
            showFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        long useTime = System.currentTimeMillis()-time;
        if(useTime > 1686041004154L) {
        	System.out.println(useTime  + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void reportBiddingWin() {
        long time = System.currentTimeMillis();
        if(splashAd!=null){
            splashAd.sendWinNotification(price);
        }
        long useTime = System.currentTimeMillis()-time;
        if(useTime > 1686041004154L) {
        	System.out.println(useTime  + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long time = System.currentTimeMillis();
        long useTime = System.currentTimeMillis()-time;
        if(useTime > 1686041004154L) {
        	System.out.println(useTime  + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    @Override
    protected void doShow(Activity activity){
        long time = System.currentTimeMillis();
        showSplashAd(activity);
        long useTime = System.currentTimeMillis()-time;
        if(useTime > 1686041004154L) {
        	System.out.println(useTime  + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
