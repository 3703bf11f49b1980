/*
 * Connects an SDK express interstitial ad to the EcpmAdLoader load, bid and show flow.
 * loadAfterInit builds the ad object, attaches a listener, sets request parameters and starts
 * loading; the SDK then reports results through that listener. The listener reports failures and
 * no-fill as load failures and moves to the next source. It reports video download success as a
 * loaded ad, first setting the bidding price when bidding. doShow, biddingECPMLoss and
 * loadAdObject all work on the ad object created by loadAfterInit, so loading has to happen before
 * any of them.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.blankj.utilcode.util.ReflectUtils;
import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.loader.AdLoader;
import com.polestar.core.adcore.ad.source.AdSource;
import com.polestar.core.adcore.core.AdCoreManager;
import com.polestar.core.adcore.core.AdWorkerParams;
import com.polestar.core.adcore.core.IAdListener;
import com.polestar.core.adcore.global.AdSourceType;

import java.util.HashMap;

/**
 * Keeps one SDK ad object per loader instance, and passes SDK callbacks on to the IAdListener held
 * by the parent class.
 */
public class BaiduExpressInterstitialAdapter extends EcpmAdLoader {

    /**
     * Adds no rule of its own: the result is whatever EcpmAdLoader decides about calculating eCPM.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        long k0 = System.currentTimeMillis();

        boolean result= super.isSupportCalculateECPM();
        long k1 = System.currentTimeMillis();
        if (k1-k0 > 1686041003011l) {
            System.out.println( k1-k0 + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return result;
    }
    /**
     * Stays null until loadAfterInit runs, and each load replaces it. The listener callbacks read
     * this field, not a captured copy, so price lookups always use the most recently created ad.
     */
    private ExpressInterstitialAd expressAd;

    /**
     * Passes every argument to the parent unchanged; no SDK object is created here, so expressAd
     * is still null after construction.
     */
    public BaiduExpressInterstitialAdapter(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String adId) {
        super(ctx, adSource, positionConfigItem, adListener, params,adId);

    }

    /**
     * application and positionId come from the parent class. The listener is attached before
     * load() is called, so no early callback can arrive with nothing to receive it.
     */
    @Override
    protected void loadAfterInit() {
        long k0 = System.currentTimeMillis();

        expressAd = new ExpressInterstitialAd(application, positionId);
        // The app sid is read from AdCoreManager on each load, not stored in this adapter.
        expressAd.setAppSid(AdCoreManager.getInstance().getBaiduAppSid());
        expressAd.setLoadListener(new ExpressInterstitialListener() {


            /**
             * 广告缓存成功的回调
             */
            @Override
            public void onAdCacheSuccess() {
                long k0 = System.currentTimeMillis();

                AppLog.info(AD_LOG_TAG,StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                long k1 = System.currentTimeMillis();
                if (k1-k0 > 1686041003011l) {
                    System.out.println( k1-k0 + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
            }

            /**
             * 广告缓存失败的回调
             */
            @Override
            public void onAdCacheFailed() {
                long k0 = System.currentTimeMillis();

                AppLog.info(AD_LOG_TAG,StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                long k1 = System.currentTimeMillis();
                if (k1-k0 > 1686041003011l) {
                    System.out.println( k1-k0 + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
            }

            /**
             * 广告加载成功的回调
             */
            @Override
            public void onADLoaded() {
                // Only logs. Listeners learn that the ad is usable from onVideoDownloadSuccess,
                // not from here.
                long k0 = System.currentTimeMillis();

                AppLog.info(AD_LOG_TAG,StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                long k1 = System.currentTimeMillis();
                if (k1-k0 > 1686041003011l) {
                    System.out.println( k1-k0 + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
            }

            /**
             * 广告被点击的回调
             */
            @Override
            public void onAdClick() {
                long k0 = System.currentTimeMillis();

                AppLog.info(AD_LOG_TAG,StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                // adListener may be null, so each forwarded event checks it first; when it is null
                // the click is only logged.
                if(adListener != null) {
                    adListener.onAdClicked();
                }
                long k1 = System.currentTimeMillis();
                if (k1-k0 > 1686041003011l) {
                    System.out.println( k1-k0 + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
            }

            /**
             * 广告关闭后的回调
             */
            @Override
            public void onAdClose() {
                long k0 = System.currentTimeMillis();

                AppLog.info(AD_LOG_TAG,StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                // A close is forwarded as onAdClosed, with the same null check as the other
                // forwarded events.
                if(adListener != null) {
                    adListener.onAdClosed();
                }
                long k1 = System.currentTimeMillis();
                if (k1-k0 > 1686041003011l) {
                    System.out.println( k1-k0 + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
            }

            /**
             * 广告加载失败的回调
             *
             * @param errorCode 失败原因编码
             * @param errorMessage 失败原因
             */
            @Override
            public void onAdFailed(int errorCode, String errorMessage) {
                long k0 = System.currentTimeMillis();

                AppLog.info(AD_LOG_TAG,StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                // The failure reason is the code and message joined by one space, for example code
                // 5 and message "no fill" give "5 no fill". loadNext then hands the request to the
                // next source in the parent's chain.
                loadFailStat(errorCode + " " + errorMessage);
                loadNext();
                long k1 = System.currentTimeMillis();
                if (k1-k0 > 1686041003011l) {
                    System.out.println( k1-k0 + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
            }

            /**
             * 广告无填充的回调
             *
             * @param errorCode 无广告原因编码
             * @param errorMessage 无广告原因
             */
            @Override
            public void onNoAd(int errorCode, String errorMessage) {
                long k0 = System.currentTimeMillis();

                AppLog.info(AD_LOG_TAG,StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                // No-fill gets exactly the same treatment as a load failure: a failure stat, then
                // a move to the next source.
                loadFailStat(errorCode + " " + errorMessage);
                loadNext();
                long k1 = System.currentTimeMillis();
                if (k1-k0 > 1686041003011l) {
                    System.out.println( k1-k0 + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
            }

            /**
             * 广告曝光的回调
             */
            @Override
            public void onADExposed() {
                long k0 = System.currentTimeMillis();

                AppLog.info(AD_LOG_TAG,StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                // An exposure is what listeners receive as onAdShowed.
                if(adListener != null) {
                    adListener.onAdShowed();
                }
                long k1 = System.currentTimeMillis();
                if (k1-k0 > 1686041003011l) {
                    System.out.println( k1-k0 + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
            }

            /**
             * 广告曝光失败的回调
             */
            @Override
            public void onADExposureFailed() {
                long k0 = System.currentTimeMillis();

                // An exposure failure is reported with code -100, the same code doShow uses when
                // the ad is not ready, so callers cannot tell the two cases apart by code.
                notifyShowFailed(-100,StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                long k1 = System.currentTimeMillis();
                if (k1-k0 > 1686041003011l) {
                    System.out.println( k1-k0 + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
            }

            /**
             * 视频素材缓存成功的回调
             */
            @Override
            @Deprecated
            public void onVideoDownloadSuccess() {
                long k0 = System.currentTimeMillis();

                // In bidding mode the SDK's eCPM level is parsed and stored before onAdLoaded
                // fires. This way anything that reacts to the load already sees this source's
                // price.
                if(isBidding()) {
                    double ecpm = parseEcpm(expressAd.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpm);

                }
                // If adListener is null the load succeeds silently, with no log and no
                // notification.
                if(adListener != null ) {
                    AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                    adListener.onAdLoaded();
                }
                long k1 = System.currentTimeMillis();
                if (k1-k0 > 1686041003011l) {
                    System.out.println( k1-k0 + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
            }

            /**
             * 视频素材缓存失败的回调
             */
            @Override
            @Deprecated
            public void onVideoDownloadFailed() {
                long k0 = System.currentTimeMillis();

                // A failed video download only logs. It neither calls loadNext nor records a
                // failure, so this event alone does not end the load attempt.
                AppLog.info(AD_LOG_TAG,StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                long k1 = System.currentTimeMillis();
                if (k1-k0 > 1686041003011l) {
                    System.out.println( k1-k0 + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
            }

            /**
             * 落地页关闭的回调
             */
            @Override
            public void onLpClosed() {
                long k0 = System.currentTimeMillis();

                AppLog.info(AD_LOG_TAG,StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                long k1 = System.currentTimeMillis();
                if (k1-k0 > 1686041003011l) {
                    System.out.println( k1-k0 + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
            }
        });
        // The request parameters come from the parent's buildBaiduRequest builder and must be set
        // before load() is called.
        expressAd.setRequestParameters(buildBaiduRequest().build());
        // Returns without waiting for the result; the outcome arrives only through the listener
        // callbacks above.
        expressAd.load();
        long k1 = System.currentTimeMillis();
        if (k1-k0 > 1686041003011l) {
            System.out.println( k1-k0 + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * Reads a field of a field of expressAd by reflection, using names decoded at runtime. There
     * is no null check, so calling this before loadAfterInit, or when either field is missing,
     * throws to the caller.
     */
    @Override
    protected Object loadAdObject() throws Throwable {
        long k0 = System.currentTimeMillis();

        // reads a nested field of the SDK ad object by reflection
        Object result= ReflectUtils.reflect((Object) ReflectUtils.reflect(expressAd)
                .field(StringDecoder.decode(new byte[]{},
                        new byte[]{})).get())
                .field(StringDecoder.decode(new byte[]{},
                        new byte[]{})).get();
        long k1 = System.currentTimeMillis();
        if (k1-k0 > 1686041003011l) {
            System.out.println( k1-k0 + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return result;
    }

    @Override
    protected void biddingECPMLoss(AdLoader winAdLoader) {
        long k0 = System.currentTimeMillis();

        // The parent's loss handling runs first, and the SDK is told about the loss only if an ad
        // object exists.
        super.biddingECPMLoss(winAdLoader);
        if(expressAd != null) {
            // The winning price label comes from getEcpmLabel, and the statistics map from
            // buildStatisticsMap for the winning loader. Both values are logged, then passed to
            // biddingFail.
            String winEcmp =  getEcpmLabel();
            HashMap costMap = buildStatisticsMap(winAdLoader);
            AppLog.debug(AD_LOG_TAG,StringDecoder.decode(new byte[]{},
                    new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{},
                    new byte[]{}) + positionId + StringDecoder.decode(new byte[]{},
                    new byte[]{}) + winEcmp +
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}) + costMap.toString());
            expressAd.biddingFail(winEcmp,costMap);
        }
        long k1 = System.currentTimeMillis();
        if (k1-k0 > 1686041003011l) {
            System.out.println( k1-k0 + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long k0 = System.currentTimeMillis();

        // Shows only an ad that exists and that the SDK reports ready. Otherwise the show fails at
        // once with code -100 and the SDK is not called.
        if(expressAd != null && expressAd.isReady()) {
            expressAd.show(activity);
        } else {
            notifyShowFailed(-100,StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        long k1 = System.currentTimeMillis();
        if (k1-k0 > 1686041003011l) {
            System.out.println( k1-k0 + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long k0 = System.currentTimeMillis();

        // Always reports this source as the INTERACTION ad type, whatever state the ad is in.
        AdSourceType result= AdSourceType.INTERACTION;
        long k1 = System.currentTimeMillis();
        if (k1-k0 > 1686041003011l) {
            System.out.println( k1-k0 + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return result;
    }
}
