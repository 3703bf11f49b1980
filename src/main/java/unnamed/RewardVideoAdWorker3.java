/*
 * Adapts a full-screen ad from the Tencent GDT interstitial SDK into the parent loader's
 * reward-video flow. loadAd builds the SDK ad object with a listener, applies an optional mute
 * option and starts the load. The SDK callbacks then record price data, raise the loaded, shown,
 * clicked, video-finished, reward and closed events on the shared IAdListener, or hand failures to
 * loadNext and loadFailStat. The rewardAd field is set only by loadAd and is read later by the
 * show, bidding, destroy and reflection methods. Every one of those except fetchExtraJson does
 * nothing when no ad has been created yet.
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
import com.polestar.core.adcore.global.AdSourceType;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

/**
 * Subclass of RewardVideoLoader3 that fills in the load, show, bidding and teardown hooks. It
 * inherits fields such as activity, context, adListener, bidToken, positionId, price and
 * mutedConfig from the parent.
 */
public class RewardVideoAdWorker3 extends RewardVideoLoader3 {
    /**
     * SDK ad for the current load. It is assigned only in loadAd's activity branch, and each new
     * load replaces it. It stays null if no Activity was available, which is why most methods
     * below check it first.
     */
    private UnifiedInterstitialAD rewardAd;

    /**
     * Returns the raw ad JSON found by fetchExtraJson, typed as Object for the parent. Any
     * reflection failure there, including a null rewardAd, propagates out through the throws
     * clause.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long start = System.currentTimeMillis();
        JSONObject extraJson = fetchExtraJson();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1686041004151L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return extraJson;
    }

    /**
     * Passes every argument unchanged to the parent constructor. No SDK object is created until
     * loadAd runs.
     */
    public RewardVideoAdWorker3(Context context, AdSource adsource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        super(context, adsource, positionConfigItem, adListener, adWorkerParams, positionId);
    }

    /**
     * Loads the ad and reports failure at once when there is no Activity. In that case no SDK
     * object is built and none of the callbacks below ever fire.
     */
    @Override
    protected void loadAd() {
        long start = System.currentTimeMillis();
        // The SDK constructor needs an Activity. Without one, the worker logs a message and moves
        // the chain on with loadNext. It then records the same message with loadFailStat, and
        // shows a short toast only in debug builds.
        if (this.activity == null) {
            String msg = StringDecoder.decode(new byte[]{}, new byte[]{});
            AppLog.info(this.AD_LOG_TAG, msg);
            loadNext();
            loadFailStat(msg);
            if (AdCoreManager.isDebug()) {
                Toast.makeText(this.context,
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + this.sceneAdId + " " + msg,
                    Toast.LENGTH_SHORT).show();
            }
        } else {
            // Receives the SDK's lifecycle callbacks for this load. Each callback reaches the
            // enclosing worker through RewardVideoAdWorker3.this, so it always acts on the
            // rewardAd assigned just below.
            UnifiedInterstitialADListener interstitialListener = new UnifiedInterstitialADListener() {
                @Override
                public void onADReceive() {
                    long start = System.currentTimeMillis();
                    AppLog.info(
                         null,
                        StringDecoder.decode(new byte[]{}, new byte[]{})
                    );
                    // ECPM and ECPM level are copied into the worker first, followed by the
                    // request id from the SDK's extra info. Only after that is loadSucceed set and
                    // onAdLoaded raised, so the price data is already stored when the load is
                    // announced.
                    RewardVideoAdWorker3.this.applyEcpmPrice(RewardVideoAdWorker3.this.rewardAd.getECPM(), RewardVideoAdWorker3.this.rewardAd.getECPMLevel());
                    RewardVideoAdWorker3.this.applyPlacementRequestId(RewardVideoAdWorker3.this.rewardAd.getExtraInfo());
                    // Marks this source as successfully loaded for the parent's bookkeeping before
                    // listeners are notified.
                    RewardVideoAdWorker3.this.loadSucceed = true;
                    if (RewardVideoAdWorker3.this.adListener != null) {
                        RewardVideoAdWorker3.this.adListener.onAdLoaded();
                    }
                    // The media listener is attached only once an ad has been received. Of its
                    // callbacks, only onVideoComplete forwards an event; the rest just log.
                    RewardVideoAdWorker3.this.rewardAd.setMediaListener(new UnifiedInterstitialMediaListener() {
                        @Override
                        public void onVideoInit() {
                            long start = System.currentTimeMillis();
                            AppLog.info(
                                 null,
                                StringDecoder.decode(new byte[]{}, new byte[]{})
                            );
                            long cost = System.currentTimeMillis() - start;
                            if (cost > 1686041004150L) {
                             System.out.println(cost +
                                     StringDecoder.decode(new byte[]{}, new byte[]{})
                                  );
                            }
                        }

                        @Override
                        public void onVideoLoading() {
                            long start = System.currentTimeMillis();
                            AppLog.info(
                                 null,
                                StringDecoder.decode(new byte[]{}, new byte[]{})
                            );
                            long cost = System.currentTimeMillis() - start;
                            if (cost > 1686041004150L) {
                             System.out.println(cost +
                                    StringDecoder.decode(new byte[]{}, new byte[]{})
                                 );
                            }
                        }

                        // Logs the video duration the SDK reports, appended to a fixed message.
                        // Nothing else is done with the value.
                        @Override
                        public void onVideoReady(long videoDuration) {
                            long start = System.currentTimeMillis();
                            AppLog.info(
                                 null,
                                StringDecoder.decode(new byte[]{}, new byte[]{})
                                     + videoDuration
                            );
                            long cost = System.currentTimeMillis() - start;
                            if (cost > 1686041004150L) {
                             System.out.println(cost +
                                    StringDecoder.decode(new byte[]{}, new byte[]{})
                                 );
                            }
                        }

                        @Override
                        public void onVideoStart() {
                            long start = System.currentTimeMillis();
                            AppLog.info(
                                 null,
                                StringDecoder.decode(new byte[]{}, new byte[]{})
                            );
                            long cost = System.currentTimeMillis() - start;
                            if (cost > 1686041004150L) {
                             System.out.println(cost +
                                    StringDecoder.decode(new byte[]{}, new byte[]{})
                                 );
                            }
                        }

                        @Override
                        public void onVideoPause() {
                            long start = System.currentTimeMillis();
                            AppLog.info(
                                 null,
                                StringDecoder.decode(new byte[]{}, new byte[]{})
                            );
                            long cost = System.currentTimeMillis() - start;
                            if (cost > 1686041004150L) {
                             System.out.println(cost +
                                    StringDecoder.decode(new byte[]{}, new byte[]{})
                                 );
                            }
                        }

                        @Override
                        public void onVideoComplete() {
                            long start = System.currentTimeMillis();
                            AppLog.info(
                                 null,
                                StringDecoder.decode(new byte[]{}, new byte[]{})
                            );
                            // Video completion is forwarded as onVideoFinish, separately from the
                            // reward, which is raised on close.
                            if (RewardVideoAdWorker3.this.adListener != null) {
                                RewardVideoAdWorker3.this.adListener.onVideoFinish();
                            }
                            long cost = System.currentTimeMillis() - start;
                            if (cost > 1686041004150L) {
                             System.out.println(cost +
                                    StringDecoder.decode(new byte[]{}, new byte[]{})
                                 );
                            }
                        }

                        // Video errors are only logged and never trigger loadNext or loadFailStat.
                        // adError is null-checked here, so a null error logs the fixed prefix
                        // alone.
                        @Override
                        public void onVideoError(AdError adError) {
                            long start = System.currentTimeMillis();
                            AppLog.info(
                                 null,
                                StringDecoder.decode(new byte[]{}, new byte[]{})
                                    + (adError != null
                                    ? (StringDecoder.decode(new byte[]{}, new byte[]{})
                                        + adError.getErrorMsg()
                                        + StringDecoder.decode(new byte[]{}, new byte[]{})
                                                + adError.getErrorCode()) : ""
                                   )
                            );
                            long cost = System.currentTimeMillis() - start;
                            if (cost > 1686041004150L) {
                             System.out.println(cost +
                                    StringDecoder.decode(new byte[]{}, new byte[]{})
                                 );
                            }
                        }

                        @Override
                        public void onVideoPageOpen() {
                            long start = System.currentTimeMillis();
                            AppLog.info(
                                 null,
                                StringDecoder.decode(new byte[]{}, new byte[]{})
                            );
                            long cost = System.currentTimeMillis() - start;
                            if (cost > 1686041004150L) {
                             System.out.println(cost +
                                    StringDecoder.decode(new byte[]{}, new byte[]{})
                                 );
                            }
                        }

                        @Override
                        public void onVideoPageClose() {
                            long start = System.currentTimeMillis();
                            AppLog.info(
                                 null,
                                StringDecoder.decode(new byte[]{}, new byte[]{})
                            );
                            long cost = System.currentTimeMillis() - start;
                            if (cost > 1686041004150L) {
                             System.out.println(cost +
                                    StringDecoder.decode(new byte[]{}, new byte[]{})
                                 );
                            }
                        }
                    });
                    long cost2 = System.currentTimeMillis() - start;
                    if (cost2 > 1686041004150L) {
                     System.out.println(cost2 +
                            StringDecoder.decode(new byte[]{}, new byte[]{})
                     );
                    }
                }

                // Load failure handler. Unlike onVideoError, it reads adError without a null
                // check, so it expects the SDK to always pass one.
                @Override
                public void onNoAD(AdError adError) {
                    long start = System.currentTimeMillis();
                    // Sends a tracking event with an empty string, 0 and 3 before the failure is
                    // logged and passed on.
                    RewardVideoAdWorker3.this.reportTrackingEvent("", 0, 3);
                    AppLog.info(null, StringDecoder.decode(new byte[]{}, new byte[]{})
                            + adError.getErrorMsg());
                    // Hands control to the next source in the chain first, then records the
                    // failure. The recorded text is the error code and message joined by a fixed
                    // separator.
                    RewardVideoAdWorker3.this.loadNext();
                    RewardVideoAdWorker3.this.loadFailStat(adError.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                    long cost = System.currentTimeMillis() - start;
                    if (cost > 1686041004150L) {
                     System.out.println(cost +
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onADOpened() {
                    long start = System.currentTimeMillis();
                    AppLog.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    long cost = System.currentTimeMillis() - start;
                    if (cost > 1686041004150L) {
                     System.out.println(cost +
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onVideoCached() {
                    long start = System.currentTimeMillis();
                    AppLog.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    long cost = System.currentTimeMillis() - start;
                    if (cost > 1686041004150L) {
                     System.out.println(cost +
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                // Exposure is the point at which the ad counts as shown to the shared listener.
                @Override
                public void onADExposure() {
                    long start = System.currentTimeMillis();
                    AppLog.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (RewardVideoAdWorker3.this.adListener != null) {
                        RewardVideoAdWorker3.this.adListener.onAdShowed();
                    }
                    long cost = System.currentTimeMillis() - start;
                    if (cost > 1686041004150L) {
                     System.out.println(cost +
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                // Clicks are forwarded one-to-one as onAdClicked.
                @Override
                public void onADClicked() {
                    long start = System.currentTimeMillis();
                    AppLog.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (RewardVideoAdWorker3.this.adListener != null) {
                        RewardVideoAdWorker3.this.adListener.onAdClicked();
                    }
                    long cost = System.currentTimeMillis() - start;
                    if (cost > 1686041004150L) {
                     System.out.println(cost +
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                // Leaving the app produces no log line and no listener event.
                @Override
                public void onADLeftApplication() {
                    long start = System.currentTimeMillis();
                    long cost = System.currentTimeMillis() - start;
                    if (cost > 1686041004150L) {
                     System.out.println(cost +
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                // Closing raises onRewardFinish and then onAdClosed, in that order. Because this
                // runs on every close, the reward is signalled whether or not onVideoComplete ran.
                @Override
                public void onADClosed() {
                    long start = System.currentTimeMillis();
                    AppLog.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (RewardVideoAdWorker3.this.adListener != null) {
                        RewardVideoAdWorker3.this.adListener.onRewardFinish();
                        RewardVideoAdWorker3.this.adListener.onAdClosed();
                    }
                    long cost = System.currentTimeMillis() - start;
                    if (cost > 1686041004151L) {
                     System.out.println(cost +
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                // Render success and failure raise no listener event, so a render failure does not
                // reach loadNext or loadFailStat.
                @Override
                public void onRenderSuccess() {
                    long start = System.currentTimeMillis();
                    long cost = System.currentTimeMillis() - start;
                    if (cost > 1686041004151L) {
                     System.out.println(cost +
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onRenderFail() {
                    long start = System.currentTimeMillis();
                    long cost = System.currentTimeMillis() - start;
                    if (cost > 1686041004151L) {
                     System.out.println(cost +
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            };
            // TextUtils.isEmpty is true for both null and "", so either uses the plain
            // three-argument constructor. A non-empty bid token selects the bidding constructor,
            // with null passed in the fourth slot.
            if (TextUtils.isEmpty(this.bidToken)) {
                this.rewardAd = new UnifiedInterstitialAD(this.activity, this.positionId, interstitialListener);
            } else {
                this.rewardAd = new UnifiedInterstitialAD(this.activity, this.positionId, interstitialListener, null, this.bidToken);
            }
            // Runs after rewardAd is assigned, because applyVideoOption reads the field. It also
            // runs before loadFullScreenAD, so the option is already set when the load is
            // requested.
            applyVideoOption();
            // Starts the asynchronous load. The outcome arrives later through onADReceive or
            // onNoAD, not through a return value.
            this.rewardAd.loadFullScreenAD();
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1686041004151L) {
         System.out.println(cost +
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Maps mutedConfig onto the SDK's video option. A value of 0 leaves the SDK defaults untouched
     * and 1 mutes both autoplay and the detail page. Any other value, for example 2, sets both to
     * unmuted.
     */
    private void applyVideoOption() {
        long start = System.currentTimeMillis();
        // Works through a local copy of the field, so the null check and the call use the same
        // object.
        UnifiedInterstitialAD unifiedInterstitialAD = this.rewardAd;
        if (unifiedInterstitialAD != null) {
            int config = this.mutedConfig;
            if (config != 0) {
                boolean muted = config == 1;
                unifiedInterstitialAD.setVideoOption(new VideoOption.Builder()
                        .setAutoPlayMuted(muted)
                        .setDetailPageMuted(muted)
                        .build());
            }
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1686041004151L) {
         System.out.println(cost +
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Always reports that ECPM can be calculated. The price it relies on comes from the values
     * applied in onADReceive.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        long start = System.currentTimeMillis();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1686041004151L) {
         System.out.println(cost +
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    /**
     * Tells the SDK this ad won the bid, passing the worker's current price. It does nothing if no
     * ad was created.
     */
    @Override
    protected void reportBiddingWin() {
        long start = System.currentTimeMillis();
        UnifiedInterstitialAD unifiedInterstitialAD = this.rewardAd;
        if (unifiedInterstitialAD != null) {
            unifiedInterstitialAD.sendWinNotification(this.price);
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1686041004151L) {
         System.out.println(cost +
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Shows the ad on the Activity passed in, which may differ from the Activity used when
     * loading. It does nothing if rewardAd is null.
     */
    @Override
    protected void doShow(Activity activity) {
        long start = System.currentTimeMillis();
        UnifiedInterstitialAD unifiedInterstitialAD = this.rewardAd;
        if (unifiedInterstitialAD != null) {
            unifiedInterstitialAD.showFullScreenAD(activity);
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1686041004151L) {
         System.out.println(cost +
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Logs the source type, position id, winning network id and price, then sends the loss
     * notification. The notification carries the price, the constant 1 and the winning network id.
     * Nothing is logged or sent when no ad exists.
     */
    @Override
    protected void reportBiddingLoss(String adnId, int price) {
        long start = System.currentTimeMillis();
        if (this.rewardAd != null) {
            AppLog.debug(this.AD_LOG_TAG,
                    StringDecoder.decode(new byte[]{}, new byte[]{})
                    + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.positionId
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + adnId
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + price);
            this.rewardAd.sendLossNotification(price, 1, adnId);
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1686041004151L) {
         System.out.println(cost +
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Always marks this source as video content for the parent.
     */
    @Override
    protected boolean isVideo() {
        long start = System.currentTimeMillis();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1686041004151L) {
         System.out.println(cost +
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    /**
     * Runs the parent teardown first, then releases the SDK ad if one was created. The field
     * itself is left pointing at the released object.
     */
    @Override
    public void destroy() {
        long start = System.currentTimeMillis();
        super.destroy();
        UnifiedInterstitialAD unifiedInterstitialAD = this.rewardAd;
        if (unifiedInterstitialAD != null) {
            unifiedInterstitialAD.destroy();
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1686041004151L) {
         System.out.println(cost +
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Always reports REWARD_VIDEO, even though the SDK object is an interstitial. The parent
     * therefore classifies this worker as a reward-video source.
     */
    @Override
    protected AdSourceType getAdSourceType() {
        long start = System.currentTimeMillis();
        AdSourceType adSourceType = AdSourceType.REWARD_VIDEO;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1686041004151L) {
         System.out.println(cost +
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adSourceType;
    }

    /**
     * Each of the five hops reads one named field through ReflectUtils2. The first hop looks the
     * field up on the class two levels above rewardAd's runtime class, so rewardAd must be
     * non-null. The middle three hops use each value's own class, and the last uses the superclass
     * of the fourth value's class.
     */
    protected JSONObject fetchExtraJson() throws Throwable {
        long start = System.currentTimeMillis();
        // Walks the SDK's internal fields by reflection down to the ad's raw JSON data.
        Object fieldValue = ReflectUtils2.getFieldValue(this.rewardAd, this.rewardAd.getClass().getSuperclass().getSuperclass(),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // If any earlier hop yields null, the next getClass call throws, and the exception leaves
        // the method unchanged.
        Object fieldValue2 = ReflectUtils2.getFieldValue(fieldValue, fieldValue.getClass(),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object fieldValue3 = ReflectUtils2.getFieldValue(fieldValue2, fieldValue2.getClass(),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object fieldValue4 = ReflectUtils2.getFieldValue(fieldValue3, fieldValue3.getClass(),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The final field is looked up on the superclass of fieldValue4's class, not on its own
        // class as in the previous three hops.
        Object adJson = ReflectUtils2.getFieldValue(fieldValue4, fieldValue4.getClass().getSuperclass(),
                StringDecoder.decode(new byte[]{}, new byte[]{})
        );
        long cost = System.currentTimeMillis() - start;
        if (cost > 1686041004151L) {
         System.out.println(cost +
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // The cast throws ClassCastException if the last field is not a JSONObject. A null value
        // passes through the cast and is returned as null.
        return (JSONObject) adJson;
    }
}
