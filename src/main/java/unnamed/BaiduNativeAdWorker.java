/*
 * Loads one Baidu feed ad for this ad position, wraps it as a video or image-text ad object, and
 * reports bidding results back to the Baidu SDK. The constructor creates the BaiduNativeManager,
 * and loadAfterInit then requests a feed. Its listener stores the first response in nativeResponse
 * and sets nativeAdData. An empty result or an error records the failure and calls loadNext.
 * biddingECPMLoss and doShow both read nativeResponse, so they only report to the SDK after a
 * successful load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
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

public class BaiduNativeAdWorker extends EcpmAdLoader {

    /**
     * Assigned only in onNativeLoad. It stays null until an ad arrives, and the bidding-loss and
     * show paths check for that.
     */
    private NativeResponse nativeResponse;
    //信息流广告
    private BaiduNativeManager nativeManager;

    public BaiduNativeAdWorker(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem item, IAdListener listener, AdWorkerParams adWorkerParams, String adPositionId) {
        super(ctx, adSource, item, listener, adWorkerParams, adPositionId);
        // Created once per worker, and each later load reuses it.
        nativeManager = new BaiduNativeManager(ctx, positionId);
    }

    @Override
    protected void loadAfterInit() {
        RequestParameters.Builder builder = buildBaiduRequest();
        ViewGroup viewGroup = null;
        if(params != null){
            viewGroup = params.getBannerContainer();
        }
        // A width is passed only when a container exists and has already been laid out. For
        // example, a measured container of 1080 calls setWidth(1080), while an unmeasured
        // container of width 0 leaves the SDK's default.
        int containerWidth = 0;
        if(viewGroup != null){
            containerWidth = viewGroup.getWidth();
        }

        if(containerWidth > 0){
            builder.setWidth(containerWidth);
        }
        // The app SID is applied right before every request, not at construction.
        String appSid = AdCoreManager.getInstance().getBaiduAppSid();
        nativeManager.setAppSid(appSid);
        nativeManager.loadFeedAd(builder.build(), new BaiduNativeManager.FeedAdListener() {

            //广告加载成功时回调
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A null or empty list counts as a failed load, so the next source gets a chance.
                if(list == null || list.size() == 0){
                    loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    loadNext();
                    return;
                }

                // Only the first response is used, and any others in the list are ignored.
                nativeResponse = list.get(0);
                // The parsed ECPM price is recorded only in bidding mode.
                if(isBidding()){
                    double ecpm = parseEcpm(nativeResponse.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpm);
                }
                if (nativeResponse.getStyleType() == 37) {//百度视频广告
                    AppLog.info(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{}));
                    nativeAdData = new BaiduNativeAd2(context, nativeResponse, adListener);

                    // The cast assumes every response with style type 37 is an XAdNativeResponse.
                    // Preloading the video leads to the onVideoDownloadSuccess or
                    // onVideoDownloadFailed callbacks below.
                    XAdNativeResponse xNativeResponse = (XAdNativeResponse) nativeResponse;
                    xNativeResponse.preloadVideoMaterial();
                } else {//图文广告
                    AppLog.info(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{}));
                    nativeAdData = new BaiduSimpleNativeAd(nativeResponse, adListener);
                }
                // onAdLoaded fires only after nativeAdData is set, so listeners can use it right
                // away.
                if(adListener !=null)adListener.onAdLoaded();
            }

            //广告加载失败时回调
            @Override
            public void onNativeFail(int errorCode, String message) {
                // The reason joins the error code and the message. onNoAd builds and reports its
                // reason the same way.
                String reason = errorCode+StringDecoder.decode(new byte[]{}, new byte[]{})+message;
                AppLog.error(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{})+reason);
                loadFailStat(reason);
                loadNext();
            }

            @Override
            public void onNoAd(int errorCode, String message) {
                String reason = errorCode+StringDecoder.decode(new byte[]{}, new byte[]{})+message;
                AppLog.error(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{})+reason);
                loadFailStat(reason);
                loadNext();
            }

            @Override
            public void onVideoDownloadSuccess() {
                AppLog.info(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onVideoDownloadFailed() {
                AppLog.info(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onLpClosed() {
                AppLog.info(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
    }

    @Override
    protected Object loadAdObject() throws Throwable {
        // Returns the value of one field read by reflection from the loaded response. Any
        // reflection failure reaches the caller through the throws clause.
        return ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
    }


    @Override
    public boolean isSupportCalculateECPM() {
        return super.isSupportCalculateECPM();
    }

    @Override
    protected void biddingECPMLoss(AdLoader winner) {
        // The parent's loss handling runs first. The SDK is told of the loss only if a response
        // was loaded, and the ECPM label is passed as the second price along with statistics built
        // from the winner.
        super.biddingECPMLoss(winner);
        if(nativeResponse != null){
            String secondPrice = getEcpmLabel();
            HashMap biddingExpData = buildStatisticsMap(winner);
            AppLog.debug(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{})+getSource().getSourceType()+StringDecoder.decode(new byte[]{}, new byte[]{})+positionId+StringDecoder.decode(new byte[]{}, new byte[]{})+secondPrice+StringDecoder.decode(new byte[]{}, new byte[]{})+biddingExpData.toString());
            nativeResponse.biddingFail(secondPrice,biddingExpData);
        }
    }

    @Override
    protected void doShow(Activity ctx) {
        if(nativeAdData != null){
            // Wraps the existing adListener so its callbacks still run through super, adding a
            // bid-win report each time onAdShowed fires.
            nativeAdData.setAdListener(new CompositeAdListener(adListener,null){
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    if(isBidding() && nativeResponse != null){
                        AppLog.debug(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{})+getSource().getSourceType()+StringDecoder.decode(new byte[]{}, new byte[]{})+positionId+StringDecoder.decode(new byte[]{}, new byte[]{})+nativeResponse.getECPMLevel());
                        // The win is reported at the response's own ECPM level, and only in
                        // bidding mode.
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                }
            });
        }
        // Rendering runs even when nativeAdData is null.
        renderNativeView();
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

}
