/*
 * Connects the Tencent GDT unified interstitial SDK to the loading and reporting flow inherited
 * from RewardVideoLoader3, and turns the SDK's callbacks into IAdListener events. loadAd first
 * checks that an Activity is available. It then builds a callback listener, creates the
 * UnifiedInterstitialAD with or without a bid token, and starts a full-screen load. A received ad
 * records its eCPM and request id, sets loadSucceed and notifies adListener. A failed load calls
 * loadNext and records the failure. doShow, reportBiddingWin, reportBiddingLoss and destroy all
 * work on the shared interstitialAd field and do nothing until loadAd has assigned it.
 * getAdvertisersInformation returns a JSONObject that getAdInfoJson reads out of the SDK object's
 * internal fields by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.source.AdSource;
import com.polestar.core.adcore.core.AdCoreManager;
import com.polestar.core.adcore.core.AdWorkerParams;
import com.polestar.core.adcore.core.IAdListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

/**
 * Reported to the base class as a video ad whose eCPM can be calculated, because isVideo and
 * isSupportCalculateECPM both return true unconditionally.
 */
public class TencentInterstitialAdapter extends RewardVideoLoader3 {
    /**
     * The SDK ad for the current load. It stays null until loadAd gets past the activity check,
     * and it is replaced on every later successful call to loadAd. destroy releases it but does
     * not set the field back to null.
     */
    private UnifiedInterstitialAD interstitialAd;

    /**
     * Hands back the JSONObject from getAdInfoJson typed as a plain Object. Any reflection failure
     * in that chain is not caught here and reaches the caller as a Throwable.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long startTime = System.currentTimeMillis();
        JSONObject objectRef = getAdInfoJson();
        long lossRewardFinshTime = System.currentTimeMillis() - startTime;
        if (lossRewardFinshTime > 1686041004149L) System.out.println(lossRewardFinshTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return objectRef;
    }

    /**
     * All arguments go unchanged to the parent. The positionId stored there is later used as the
     * SDK placement id when the ad is constructed.
     */
    public TencentInterstitialAdapter(Context context, AdSource adsource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        super(context, adsource, positionConfigItem, adListener, adWorkerParams, positionId);
    }

    /**
     * The SDK constructor needs an Activity, so a missing one ends the load at once, before any
     * SDK object is created.
     */
    @Override
    protected void loadAd() {
        long startTime = System.currentTimeMillis();
        // When the inherited activity is null, interstitialAd keeps whatever value it had before.
        // The early return also means no listener is built for this attempt.
        if (activity == null){
            String errorInfo = StringDecoder.decode(new byte[]{}, new byte[]{});
            AppLog.info(AD_LOG_TAG, errorInfo);
            // Moves on to the next source before recording the failure, the same order that onNoAD
            // uses.
            loadNext();
            loadFailStat(errorInfo);
            // Shows the toast only when AdCoreManager has toasts enabled. The message carries
            // sceneAdId and the same error text that was just logged and recorded.
            if(AdCoreManager.getInstance().isShowToast()) {
                Toast.makeText(context, StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + " " + errorInfo ,Toast.LENGTH_SHORT).show();
            }
            long lossRewardFinshTime1 = System.currentTimeMillis() - startTime;
            if (lossRewardFinshTime1 > 1686041004149L) System.out.println(lossRewardFinshTime1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        // Built before the ad object because the SDK constructor takes it. Only selected callbacks
        // are forwarded to adListener, and the rest just log.
        UnifiedInterstitialADListener interstitialListener = new UnifiedInterstitialADListener() {
            /**
             * 插屏广告加载成功
             */
            @Override
            public void onADReceive() {
                long startTime1 = System.currentTimeMillis();
                AppLog.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // interstitialAd is already assigned here, because loadFullScreenAD is called only
                // after the field is set. The price and level are therefore read from the ad that
                // has just loaded.
                applyEcpmPrice(interstitialAd.getECPM(), interstitialAd.getECPMLevel());
                applyPlacementRequestId(interstitialAd.getExtraInfo());
                // Set before onAdLoaded fires, so loadSucceed is already true inside that
                // callback.
                loadSucceed = true;
                if(adListener != null) {
                    adListener.onAdLoaded();
                }
                // The media listener is attached only once the ad has been received. Video events
                // from before that point are not observed. Among its callbacks, only video
                // completion is forwarded to adListener.
                interstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {
                        long startTime = System.currentTimeMillis();
                        AppLog.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long lossRewardFinshTime = System.currentTimeMillis() - startTime;
                        if (lossRewardFinshTime > 1686041004149L) System.out.println(lossRewardFinshTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onVideoLoading() {
                        long startTime = System.currentTimeMillis();
                        AppLog.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long lossRewardFinshTime = System.currentTimeMillis() - startTime;
                        if (lossRewardFinshTime > 1686041004149L) System.out.println(lossRewardFinshTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onVideoReady(long videoDuration) {
                        long startTime = System.currentTimeMillis();
                        // Appends the duration exactly as the SDK passed it, with no unit
                        // conversion.
                        AppLog.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + videoDuration);
                        long lossRewardFinshTime = System.currentTimeMillis() - startTime;
                        if (lossRewardFinshTime > 1686041004149L) System.out.println(lossRewardFinshTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onVideoStart() {
                        long startTime = System.currentTimeMillis();
                        AppLog.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long lossRewardFinshTime = System.currentTimeMillis() - startTime;
                        if (lossRewardFinshTime > 1686041004149L) System.out.println(lossRewardFinshTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onVideoPause() {
                        long startTime = System.currentTimeMillis();
                        AppLog.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long lossRewardFinshTime = System.currentTimeMillis() - startTime;
                        if (lossRewardFinshTime > 1686041004149L) System.out.println(lossRewardFinshTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onVideoComplete() {
                        long startTime = System.currentTimeMillis();
                        AppLog.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // Completion of the video is reported as onVideoFinish. Pausing, errors
                        // and page open or close are logged only.
                        if(adListener != null) {
                            adListener.onVideoFinish();
                        }
                        long lossRewardFinshTime = System.currentTimeMillis() - startTime;
                        if (lossRewardFinshTime > 1686041004149L) System.out.println(lossRewardFinshTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        long startTime = System.currentTimeMillis();
                        // A null adError still logs the prefix, and only the message and code part
                        // is dropped.
                        AppLog.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + (adError != null ? StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorCode() : ""));
                        long lossRewardFinshTime = System.currentTimeMillis() - startTime;
                        if (lossRewardFinshTime > 1686041004149L) System.out.println(lossRewardFinshTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onVideoPageOpen() {
                        long startTime = System.currentTimeMillis();
                        AppLog.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long lossRewardFinshTime = System.currentTimeMillis() - startTime;
                        if (lossRewardFinshTime > 1686041004149L) System.out.println(lossRewardFinshTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onVideoPageClose() {
                        long startTime = System.currentTimeMillis();
                        AppLog.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long lossRewardFinshTime = System.currentTimeMillis() - startTime;
                        if (lossRewardFinshTime > 1686041004149L) System.out.println(lossRewardFinshTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                });
                long lossRewardFinshTime1 = System.currentTimeMillis() - startTime1;
                if (lossRewardFinshTime1 > 1686041004149L) System.out.println(lossRewardFinshTime1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            /**
             * 视频素材缓存成功
             */
            @Override
            public void onVideoCached() {
                long startTime = System.currentTimeMillis();
                // Caching of the video material is logged only and does not change the load state.
                AppLog.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long lossRewardFinshTime = System.currentTimeMillis() - startTime;
                if (lossRewardFinshTime > 1686041004149L) System.out.println(lossRewardFinshTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            /**
             * 插屏广告渲染成功
             */
            @Override
            public void onRenderSuccess() {
                long startTime = System.currentTimeMillis();
                long lossRewardFinshTime = System.currentTimeMillis() - startTime;
                if (lossRewardFinshTime > 1686041004149L) System.out.println(lossRewardFinshTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            /**
             * 插屏广告渲染失败
             */
            @Override
            public void onRenderFail() {
                // Neither render success nor render failure is passed to adListener. A render
                // failure also does not call loadNext, so only onNoAD moves the load on to another
                // source.
                long startTime = System.currentTimeMillis();
                long lossRewardFinshTime = System.currentTimeMillis() - startTime;
                if (lossRewardFinshTime > 1686041004149L) System.out.println(lossRewardFinshTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            /**
             * 插屏广告展示
             */
            @Override
            public void onADExposure() {
                long startTime = System.currentTimeMillis();
                // Exposure is the event reported as onAdShowed. onADOpened below does not report a
                // show.
                AppLog.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if(adListener != null) {
                    adListener.onAdShowed();
                }
                long lossRewardFinshTime = System.currentTimeMillis() - startTime;
                if (lossRewardFinshTime > 1686041004149L) System.out.println(lossRewardFinshTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            /**
             * 插屏广告点击
             */
            @Override
            public void onADClicked() {
                long startTime = System.currentTimeMillis();
                AppLog.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if(adListener != null) {
                    adListener.onAdClicked();
                }
                long lossRewardFinshTime = System.currentTimeMillis() - startTime;
                if (lossRewardFinshTime > 1686041004149L) System.out.println(lossRewardFinshTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            /**
             * 插屏广告关闭
             */
            @Override
            public void onADClosed() {
                long startTime = System.currentTimeMillis();
                AppLog.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if(adListener != null) {
                    // Every close reports onRewardFinish before onAdClosed, whether or not
                    // onVideoComplete fired during the show.
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
                long lossRewardFinshTime = System.currentTimeMillis() - startTime;
                if (lossRewardFinshTime > 1686041004149L) System.out.println(lossRewardFinshTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onADLeftApplication() {
                long startTime = System.currentTimeMillis();
                // Leaving the application produces no log and no listener event.
                long lossRewardFinshTime = System.currentTimeMillis() - startTime;
                if (lossRewardFinshTime > 1686041004149L) System.out.println(lossRewardFinshTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onADOpened() {
                long startTime = System.currentTimeMillis();
                // Logged only, because the show is already reported through onADExposure.
                AppLog.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long lossRewardFinshTime = System.currentTimeMillis() - startTime;
                if (lossRewardFinshTime > 1686041004149L) System.out.println(lossRewardFinshTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onNoAD(AdError adError) {
                long startTime = System.currentTimeMillis();
                // Sends a tracking event with an empty string and fixed numbers before the failure
                // is logged and the load moves on.
                reportTrackingEvent("", 0, 3);
                // Unlike onVideoError, this callback reads adError without a null check, so it
                // relies on the SDK always supplying one.
                AppLog.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                loadNext();
                // The recorded failure text is the error code, then a separator, then the error
                // message.
                loadFailStat(adError.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                long lossRewardFinshTime = System.currentTimeMillis() - startTime;
                if (lossRewardFinshTime > 1686041004149L) System.out.println(lossRewardFinshTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        };
        // TextUtils.isEmpty treats both null and "" as no token, and that case uses the plain
        // constructor. A real token selects the bidding constructor, with null as its fourth
        // argument.
        if (TextUtils.isEmpty(bidToken)) {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, interstitialListener);
        } else {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, interstitialListener, null, bidToken);
        }
        // The load runs through interstitialListener. Success or failure arrives later in
        // onADReceive or onNoAD, not as a return value.
        interstitialAd.loadFullScreenAD();

        long lossRewardFinshTime = System.currentTimeMillis() - startTime;
        if (lossRewardFinshTime > 1686041004149L) System.out.println(lossRewardFinshTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Always true, which matches onADReceive passing the SDK's eCPM to applyEcpmPrice.
        long startTime = System.currentTimeMillis();
        long lossRewardFinshTime2 = System.currentTimeMillis() - startTime;
        if (lossRewardFinshTime2 > 1686041004149L) System.out.println(lossRewardFinshTime2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return true;
    }

    @Override
    protected void reportBiddingWin() {
        // Sends the inherited price field as the winning price. If no ad was ever created, nothing
        // is sent.
        long startTime = System.currentTimeMillis();
        if(interstitialAd != null) {
            interstitialAd.sendWinNotification(price);
        }

        long lossRewardFinshTime = System.currentTimeMillis() - startTime;
        if (lossRewardFinshTime > 1686041004149L) System.out.println(lossRewardFinshTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    protected void doShow(Activity activity) {
        // Shows on the Activity passed in, which may differ from the one used to build the ad.
        // loadSucceed is not checked here, only whether the ad object exists.
        long startTime = System.currentTimeMillis();
        if(interstitialAd != null) {
            interstitialAd.showFullScreenAD(activity);
        }
        long lossRewardFinshTime = System.currentTimeMillis() - startTime;
        if (lossRewardFinshTime > 1686041004149L) System.out.println(lossRewardFinshTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    protected void reportBiddingLoss(String adnId, int price) {
        // The price parameter shadows the inherited field, so the loss notice sends the price
        // received with this call. The fixed value 1 and adnId are passed through unchanged.
        long startTime = System.currentTimeMillis();
        if(interstitialAd != null) {
            // The debug log carries the source type, the placement id, the adnId and the price, in
            // that order.
            AppLog.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + adnId + StringDecoder.decode(new byte[]{}, new byte[]{}) + price);
            interstitialAd.sendLossNotification(price, 1, adnId);
        }
        long lossRewardFinshTime = System.currentTimeMillis() - startTime;
        if (lossRewardFinshTime > 1686041004149L) System.out.println(lossRewardFinshTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    protected boolean isVideo() {
        // Always true, so this interstitial is treated as a video ad by the inherited logic.
        long startTime = System.currentTimeMillis();
        long lossRewardFinshTime2 = System.currentTimeMillis() - startTime;
        if (lossRewardFinshTime2 > 1686041004149L) System.out.println(lossRewardFinshTime2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return true;
    }

    @Override
    public void destroy() {
        long startTime = System.currentTimeMillis();
        // Cleans up the parent first and then the SDK ad. If loadAd never created an ad, only the
        // parent is cleaned up.
        super.destroy();
        if(interstitialAd != null) {
            interstitialAd.destroy();
        }

        long lossRewardFinshTime = System.currentTimeMillis() - startTime;
        if (lossRewardFinshTime > 1686041004149L) System.out.println(lossRewardFinshTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    // Walks the SDK's internal object chain by reflection to reach the ad's JSON data
    protected JSONObject getAdInfoJson() throws Throwable {
        // Needs interstitialAd to be set: a null field or any null object along the chain throws a
        // NullPointerException from getClass. The walk starts from a field declared two
        // superclasses above the ad's runtime class.
        long startTime = System.currentTimeMillis();
        Object obj = ReflectUtils2.getFieldValue(interstitialAd, interstitialAd.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The next three steps each look up the field on the runtime class of the object reached
        // so far, so a change to the SDK's internal classes breaks the chain here.
        obj = ReflectUtils2.getFieldValue(obj, obj.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        obj = ReflectUtils2.getFieldValue(obj, obj.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        obj = ReflectUtils2.getFieldValue(obj, obj.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The last field is read from the superclass of the object reached, and the value is cast
        // to JSONObject. Any other type throws a ClassCastException, which reaches
        // getAdvertisersInformation uncaught.
        JSONObject jsonObject = (JSONObject) ReflectUtils2.getFieldValue(obj, obj.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));

        long lossRewardFinshTime = System.currentTimeMillis() - startTime;
        if (lossRewardFinshTime > 1686041004149L) System.out.println(lossRewardFinshTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return jsonObject;
    }
}
