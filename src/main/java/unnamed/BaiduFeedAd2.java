/*
 * Loads a single native feed ad through BaiduNativeManager and prepares it for display. The
 * constructor creates the manager. loadAfterInit then requests an ad sized to the screen, and its
 * callback keeps the first response in nativeResponse, records its ECPM price when bidding, and
 * wraps it in BaiduNativeAd2 as nativeAdData. Every failed load or show calls loadFailStat and
 * then loadNext, so the next source can be tried. biddingECPMLoss, doShow's show listener and
 * loadAdObject all read nativeResponse, which stays null until a load has succeeded.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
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

public class BaiduFeedAd2 extends EcpmAdLoader{

    /**
     * Built once in the constructor from the positionId field, so the superclass constructor must
     * set positionId before it runs.
     */
    private final BaiduNativeManager nativeManager;
    /**
     * Set only when onNativeLoad receives a non-empty list, and never cleared here. Until then,
     * the bidding loss report, the bidding win report and the reflective read in loadAdObject all
     * find it null.
     */
    private NativeResponse nativeResponse;

    @Override
    public boolean isSupportCalculateECPM() {
        long methodStartTime = System.currentTimeMillis();
        boolean result = super.isSupportCalculateECPM();
        long elapsedTime = System.currentTimeMillis() - methodStartTime;
        if (elapsedTime > 1686041003019L) {
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    
    public BaiduFeedAd2(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String adPositionId) {
        // The super call has to come first, because the next line reads the positionId it assigns.
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, adPositionId);
        nativeManager = new BaiduNativeManager(context, positionId, true);
    }

    @Override
    
    protected void loadAfterInit() {
        long methodStartTime = System.currentTimeMillis();
        int screenWidth = ScreenUtils.getAppScreenWidth();
        /**
         * loadFeedAd接口，
         * 第一个参数中注明宽高（RequestParameters），
         * 第二个参数中实现FeedAdListener接口，用于接收广告加载的回调
         */
        nativeManager.setAppSid(AdCoreManager.getInstance().getBaiduAppSid());
        // The requested size is the full app screen width, with the height giving a 16:9 box. For
        // example, a width of 1080 gives 1080 / 1.7777778 = 607.5, and the int cast truncates this
        // to 607.
        nativeManager.loadFeedAd(buildBaiduRequest().setWidth(screenWidth).setHeight((int)(screenWidth/1.7777777777777777f)).build(), new BaiduNativeManager.FeedAdListener() {

            @Override
            public void onNativeLoad(List<NativeResponse> adList) {
                long methodStartTime = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A null or empty list is treated as a failed load. Returning here keeps
                // adList.get(0) from running on an empty list.
                if (adList == null || adList.size() == 0) {
                    String errorMsg = StringDecoder.decode(new byte[]{}, new byte[]{});
                    loadFailStat(errorMsg);
                    loadNext();
                    long elapsedTime = System.currentTimeMillis() - methodStartTime;
                    if (elapsedTime > 1686041003018L) {
                        System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }
                // Only the first response is used, and any further ones in the list are ignored.
                nativeResponse = adList.get(0);
                // When this source is bidding, the SDK's ECPM level string is turned into a price
                // by parseEcpm. This happens before onAdLoaded fires, so the price is already set
                // when the listener is told.
                if (isBidding()) {
                    double price = parseEcpm(nativeResponse.getECPMLevel());
                    setCurADSourceEcpmPrice(price);
                }
                // The wrapper starts out with the plain adListener. doShow may later swap in a
                // listener that also reports a bidding win.
                nativeAdData = new BaiduNativeAd2(context, nativeResponse, adListener);
                // The cast requires the SDK to hand back an XAdNativeResponse. Video material
                // preloading starts before the listener learns of the load.
                XAdNativeResponse xAdNativeResponse = (XAdNativeResponse) nativeResponse;
                xAdNativeResponse.preloadVideoMaterial();
                // A null listener only skips the notification. The loaded state is already stored.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long elapsedTime = System.currentTimeMillis() - methodStartTime;
                if (elapsedTime > 1686041003018L) {
                    System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNativeFail(int errorCode, String errorMessage) {
                long methodStartTime = System.currentTimeMillis();
                // Builds the error text as the numeric code, then a separator, then the SDK's
                // message. This same text is logged and passed to loadFailStat.
                String error = errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMessage;
                AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + error);
                loadFailStat(error);
                // Moves on to the next source after a load failure, just like the empty-list case.
                loadNext();
                long elapsedTime = System.currentTimeMillis() - methodStartTime;
                if (elapsedTime > 1686041003018L) {
                    System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNoAd(int errorCode, String errorMessage) {
                long methodStartTime = System.currentTimeMillis();
                String error = errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMessage;
                AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + error);
                loadFailStat(error);
                loadNext();
                long elapsedTime = System.currentTimeMillis() - methodStartTime;
                if (elapsedTime > 1686041003018L) {
                    System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                long methodStartTime = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsedTime = System.currentTimeMillis() - methodStartTime;
                if (elapsedTime > 1686041003018L) {
                    System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                long methodStartTime = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsedTime = System.currentTimeMillis() - methodStartTime;
                if (elapsedTime > 1686041003018L) {
                    System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onLpClosed() {
                long methodStartTime = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsedTime = System.currentTimeMillis() - methodStartTime;
                if (elapsedTime > 1686041003018L) {
                    System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
            
        });
        long elapsedTime = System.currentTimeMillis() - methodStartTime;
        if (elapsedTime > 1686041003019L) {
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    
    protected void biddingECPMLoss(AdLoader winner) {
        long methodStartTime = System.currentTimeMillis();
        super.biddingECPMLoss(winner);
        if (nativeResponse != null) {
            String ecpm = getEcpmLabel();
            HashMap statisticsMap = buildStatisticsMap(winner);
            AppLog.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId 
                                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + ecpm + StringDecoder.decode(new byte[]{}, new byte[]{}) + statisticsMap.toString());
            nativeResponse.biddingFail(ecpm, statisticsMap);
        }
        long elapsedTime = System.currentTimeMillis() - methodStartTime;
        if (elapsedTime > 1686041003019L) {
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    
    protected Object loadAdObject() throws Throwable {
        long methodStartTime = System.currentTimeMillis();
        Object result = ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        long elapsedTime = System.currentTimeMillis() - methodStartTime;
        if (elapsedTime > 1686041003019L) {
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    @Override
    
    protected boolean isVideo() {
        long methodStartTime = System.currentTimeMillis();
        long elapsedTime = System.currentTimeMillis() - methodStartTime;
        if (elapsedTime > 1686041003019L) {
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    @Override
    
    protected void doShow(Activity activity) {
        long methodStartTime = System.currentTimeMillis();
        if (params == null || params.getBannerContainer() == null) {
            String errorMsg = StringDecoder.decode(new byte[]{}, new byte[]{});
            AppLog.error(AD_LOG_TAG, errorMsg);
            loadFailStat(errorMsg);
            loadNext();
            long elapsedTime = System.currentTimeMillis() - methodStartTime;
            if (elapsedTime > 1686041003019L) {
                System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        
        // If no wrapper exists, the listener is left as it is, but renderNativeView still runs
        // below.
        if (nativeAdData != null) {
            // CompositeAdListener is given adListener and null, and only onAdShowed is overridden.
            // That override adds the bidding win report after the normal show notification.
            nativeAdData.setAdListener(new CompositeAdListener(adListener, null){
                @Override
                public void onAdShowed() {
                    long methodStartTime = System.currentTimeMillis();
                    super.onAdShowed();
                    // The win is reported to the SDK only when the ad is actually shown, not when
                    // it loads. It uses the same ECPM level that was priced at load time.
                    if (isBidding() && nativeResponse != null) {
                        AppLog.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId 
                                                            + StringDecoder.decode(new byte[]{}, new byte[]{}) + nativeResponse.getECPMLevel());
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                    long elapsedTime = System.currentTimeMillis() - methodStartTime;
                    if (elapsedTime > 1686041003019L) {
                        System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
        }
        
        // Rendering follows the listener swap, so a show event that fires during rendering already
        // reaches the composite listener.
        renderNativeView();
        long elapsedTime = System.currentTimeMillis() - methodStartTime;
        if (elapsedTime > 1686041003019L) {
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    
    
    @Override
    protected AdSourceType getAdSourceType() {
        long methodStartTime = System.currentTimeMillis();
        AdSourceType result = AdSourceType.FEED;
        long elapsedTime = System.currentTimeMillis() - methodStartTime;
        if (elapsedTime > 1686041003019L) {
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }


}
