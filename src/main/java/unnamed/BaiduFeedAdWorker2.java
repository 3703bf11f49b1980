/*
 * Requests a feed ad from Baidu's native ad SDK and connects its result to the inherited loading
 * and bidding flow. The constructor creates one BaiduNativeManager, and loadAfterInit sends the
 * request. The success callback stores the first NativeResponse, wraps it in a BaiduNativeAd and
 * notifies adListener; every failure path records the error and calls loadNext instead. Later,
 * doShow reports a winning bid when the ad is shown and then renders it, while biddingECPMLoss
 * reports a lost bid. The nativeResponse field is null until a load succeeds, and loadAdObject,
 * the bid reports and doShow all depend on it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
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
import java.util.List;

public class BaiduFeedAdWorker2 extends EcpmAdLoader {
    /**
     * Final, so a single manager bound to this worker's position serves every load it makes.
     */
    private final BaiduNativeManager nativeManager;
    /**
     * Holds the first response from the latest successful load; it stays null while nothing has
     * loaded.
     */
    private NativeResponse nativeResponse;

    @Override
    public boolean isSupportCalculateECPM() {
        long startTime = System.currentTimeMillis();
        // Delegates to the superclass unchanged, so ECPM support is decided there.
        boolean supported = super.isSupportCalculateECPM();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041003017L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return supported;
    }

    public BaiduFeedAdWorker2(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfig,
                              IAdListener adListener, AdWorkerParams adWorkerParams, String adPositionId) {
        super(context, source, positionConfig, adListener, adWorkerParams, adPositionId);

        // Uses the inherited positionId, so the superclass constructor must have set it before
        // this line runs.
        nativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    protected void loadAfterInit() {
        long startTime = System.currentTimeMillis();
        // The request parameters come from the inherited buildBaiduRequest builder.
        RequestParameters requestParameters = buildBaiduRequest().build();
        // The app sid is read from AdCoreManager on every load and set before loadFeedAd, so each
        // request carries the current value.
        nativeManager.setAppSid(AdCoreManager.getInstance().getBaiduAppSid());
        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                long startTime = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A null or empty list is treated as a failed load, following the same
                // record-and-loadNext path as onNativeFail.
                if (list == null || list.size() == 0) {
                    loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    loadNext();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1686041003016L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }
                // Only the first response is used; any further responses in the list are ignored.
                nativeResponse = list.get(0);
                // The price is recorded only in bidding mode, where parseEcpm turns the ECPM level
                // reported by Baidu into a double for setCurADSourceEcpmPrice.
                if (isBidding()) {
                    double bidPrice = parseEcpm(nativeResponse.getECPMLevel());
                    setCurADSourceEcpmPrice(bidPrice);
                }

                // nativeAdData is assigned before onAdLoaded fires, so a listener reacting to the
                // load finds the wrapped ad ready.
                nativeAdData = new BaiduNativeAd(context, nativeResponse, adListener);
                if(adListener != null) {
                    adListener.onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1686041003016L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNativeFail(int errorCode, String message) {
                long startTime = System.currentTimeMillis();
                // Joins the error code and message into one string, so the log line and the
                // failure statistic show the same text.
                String errorMsg = errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + message;
                AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg);
                loadFailStat(errorMsg);

                // Runs after loadFailStat, so the failure is recorded before loading moves on.
                loadNext();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1686041003016L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNoAd(int errorCode, String message) {
                long startTime = System.currentTimeMillis();
                String errorMsg = errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + message;
                AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg);
                // A no-fill is handled exactly like onNativeFail: logged, recorded with
                // loadFailStat, then followed by loadNext.
                loadFailStat(errorMsg);

                loadNext();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1686041003016L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                long startTime = System.currentTimeMillis();
                // The video download callbacks only log; they change no state and do not notify
                // adListener.
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1686041003016L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                long startTime = System.currentTimeMillis();
                AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1686041003016L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onLpClosed() {
                long startTime = System.currentTimeMillis();
                // onLpClosed is passed to adListener as onAdClosed, guarded because adListener may
                // be null.
                if (adListener != null) {
                    adListener.onAdClosed();
                }

                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1686041003016L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041003017L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        // This worker always reports itself as a FEED source.
        AdSourceType adSourceType = AdSourceType.FEED;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041003017L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adSourceType;
    }

    @Override
    protected Object loadAdObject() throws Throwable {
        long startTime = System.currentTimeMillis();
        // Reads a field of the stored NativeResponse by reflection with a name resolved at
        // runtime, so it only works after onNativeLoad has stored a response, and any lookup error
        // passes to the caller through throws Throwable.
        Object obj = ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041003017L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return obj;
    }

    @Override
    protected void biddingECPMLoss( AdLoader winner){
        long startTime = System.currentTimeMillis();
        // The superclass runs first, so its loss handling happens even when no response was ever
        // loaded.
        super.biddingECPMLoss(winner);
        // A loss can be reported before any ad has loaded, and Baidu is told only when a response
        // exists to report it on.
        if(nativeResponse!= null) {
            String ecpmStr = getEcpmLabel();
            // The same ECPM label and statistics map are logged and then passed to biddingFail, so
            // the log shows exactly what was sent.
            HashMap statMap =  buildStatisticsMap(winner);

            AppLog.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) +getSource().getSourceType()  +StringDecoder.decode(new byte[]{}, new byte[]{}) +positionId
                    +StringDecoder.decode(new byte[]{}, new byte[]{}) +ecpmStr+StringDecoder.decode(new byte[]{}, new byte[]{}) +statMap.toString());
            // Report the lost bid to Baidu
            nativeResponse.biddingFail(ecpmStr, statMap);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041003017L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        // Without a loaded ad there is no listener to wrap, but renderNativeView is still called.
        if(nativeAdData != null) {
            // Wraps adListener so the original callbacks still arrive while show events also
            // trigger the bid report below.
            nativeAdData.setAdListener(new CompositeAdListener(adListener, null) {
                @Override
                public void onAdShowed() {
                    long startTime = System.currentTimeMillis();
                    // Forwards the show event to the wrapped listeners before any bid report is
                    // made.
                    super.onAdShowed();
                    // A win is reported only in bidding mode and only if a response exists, using
                    // the same ECPM level Baidu returned with the ad.
                    if (isBidding() && nativeResponse != null) {
                        AppLog.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId
                                + StringDecoder.decode(new byte[]{}, new byte[]{}) + nativeResponse.getECPMLevel());
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1686041003017L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
        }
        // Rendering starts only after the wrapper is installed, so the show event from rendering
        // reaches the bid report.
        renderNativeView();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041003017L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
