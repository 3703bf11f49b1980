/*
 * Loads one feed ad through the Baidu native SDK and fits it into the ad core's loader lifecycle.
 * The constructor binds a BaiduNativeManager to the position. loadAfterInit asks that manager for
 * ads, and its listener either keeps the first response and wraps it in nativeAdData before
 * signalling adListener, or records a failure and calls loadNext. The later methods all act on the
 * stored response: loadAdObject reads from it, biddingECPMLoss reports a lost bid to it, and
 * doShow attaches a listener that reports a won bid when the ad is displayed, then renders.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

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

/**
 * Relies on helpers it does not define (parseEcpm, setCurADSourceEcpmPrice, getEcpmLabel,
 * buildStatisticsMap, renderNativeView), together with the fields positionId, adListener,
 * nativeAdData and adStyle, and shares all of them with its base class.
 */
public class BaiduFeedAd extends EcpmAdLoader {

    @Override
    public boolean isSupportCalculateECPM(){
        long start=System.currentTimeMillis();
        // The answer comes entirely from the base class, so this override does not change whether
        // ECPM can be calculated.
        boolean supportCalculateECPM=super.isSupportCalculateECPM();
        long elapsed=System.currentTimeMillis()-start;
        if(elapsed>1686041003013L){
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return supportCalculateECPM;

    }
    /**
     * Created once in the constructor and reused by loadAfterInit, so every load on this loader
     * goes through the same manager and position.
     */
    private BaiduNativeManager nativeManager;
    public BaiduFeedAd(Context context, AdSource sourceBean, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String adPlaceId) {
        super(context, sourceBean, positionConfigItem, adListener, adWorkerParams, adPlaceId);
        // positionId is read only after super(...) has run, so the manager uses whatever position
        // the base constructor stored.
        nativeManager = new BaiduNativeManager(context, positionId);
    }
    /**
     * Stays null until onNativeLoad receives a non-empty list. loadAdObject, biddingECPMLoss and
     * onAdShowed all read it.
     */
    private NativeResponse nativeResponse;

    @Override
    protected void loadAfterInit() {
        long start=System.currentTimeMillis();
        RequestParameters requestParameters = buildBaiduRequest().build();
        // The app id is set from AdCoreManager just before loadFeedAd, so each request carries the
        // value current at load time.
        nativeManager.setAppSid(AdCoreManager.getInstance().getBaiduAppSid());
        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                long start=System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A null or empty list counts as a failure. It is recorded with loadFailStat, and
                // loadNext passes control to the next source. Returning early leaves
                // nativeResponse and nativeAdData as they were.
                if(list == null || list.size() == 0) {
                    loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    loadNext();
                    long elapsed=System.currentTimeMillis()-start;
                    if(elapsed>1686041003013L){
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }
                // Only the first response is kept, and any further entries in the list are
                // ignored.
                nativeResponse = list.get(0);
                // In bidding mode the SDK's ECPM level string is turned into a number by
                // parseEcpm. It is stored as this source's price before onAdLoaded fires, so the
                // price is already set when the load is announced.
                if(BaiduFeedAd.this.isBidding()) {
                    double priceD = parseEcpm(nativeResponse.getECPMLevel());
                    setCurADSourceEcpmPrice(priceD);
                }
                // style type 37 is wrapped as a video ad and its material preloaded
                if(nativeResponse.getStyleType() == 37) {
                    AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Unlike the simple wrapper, this wrapper also receives the context.
                    nativeAdData = new BaiduNativeAd2(context, BaiduFeedAd.this.nativeResponse, adListener);
                    ((XAdNativeResponse)BaiduFeedAd.this.nativeResponse).preloadVideoMaterial();
                } else {
                    AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    nativeAdData = new BaiduSimpleNativeAd(BaiduFeedAd.this.nativeResponse, adListener);
                }
                // onAdLoaded is called only after nativeAdData has been assigned, so a listener
                // that shows the ad at once finds the wrapper ready. A null listener is skipped.
                if(adListener != null) {
                    adListener.onAdLoaded();
                }
                long elapsed=System.currentTimeMillis()-start;
                if(elapsed>1686041003013L){
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNativeFail(int errorCode, String message) {
                long start=System.currentTimeMillis();
                // The text is built as error code, separator, then SDK message. The same text is
                // both logged and passed to loadFailStat, so the statistics and the log agree.
                String msg = errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + message;
                AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                loadFailStat(msg);
                loadNext();
                long elapsed=System.currentTimeMillis()-start;
                if(elapsed>1686041003013L){
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNoAd(int errorCode, String message) {
                long start=System.currentTimeMillis();
                // onNoAd handles an empty result the same way as onNativeFail: both end with
                // loadFailStat followed by loadNext, so either outcome moves the chain to the next
                // source.
                String msg = errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + message;
                AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                loadFailStat(msg);
                loadNext();
                long elapsed=System.currentTimeMillis()-start;
                if(elapsed>1686041003013L){
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                long start=System.currentTimeMillis();
                // The video download and landing-page callbacks only log. They change no state and
                // start no further load.
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed=System.currentTimeMillis()-start;
                if(elapsed>1686041003013L){
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                long start=System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed=System.currentTimeMillis()-start;
                if(elapsed>1686041003013L){
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onLpClosed() {
                long start=System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed=System.currentTimeMillis()-start;
                if(elapsed>1686041003013L){
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long elapsed=System.currentTimeMillis()-start;
        if(elapsed>1686041003013L){
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // reads the SDK's inner ad object from the response by reflection
    @Override
    protected Object loadAdObject() throws Throwable{
        long start=System.currentTimeMillis();
        // The field name is produced at run time, and ReflectUtils reads that field from the
        // stored response. Any failure in the reflective lookup escapes through the declared
        // Throwable.
        Object adObject=ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        long elapsed=System.currentTimeMillis()-start;
        if(elapsed>1686041003013L){
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adObject;
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long start=System.currentTimeMillis();
        // Every result from this loader is reported as a FEED source, whichever wrapper
        // onNativeLoad chose.
        AdSourceType adSourceType =AdSourceType.FEED;
        long elapsed=System.currentTimeMillis()-start;
        if(elapsed>1686041003013L){
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adSourceType;
    }

    @Override
    protected void biddingECPMLoss(AdLoader winner) {
        long start=System.currentTimeMillis();
        // The base-class handling runs first. The SDK is told about the loss only if a response
        // was actually loaded, using this loader's ECPM label and a statistics map built from the
        // winning loader.
        super.biddingECPMLoss(winner);
        if(nativeResponse!=null){
            String loseEcpm = getEcpmLabel();
            HashMap statisticsMap = buildStatisticsMap(winner);
            AppLog.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() +
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId +
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + loseEcpm + StringDecoder.decode(new byte[]{}, new byte[]{}) + statisticsMap.toString());
            nativeResponse.biddingFail(loseEcpm,statisticsMap);
        }
        long elapsed=System.currentTimeMillis()-start;
        if(elapsed>1686041003013L){
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(final Activity activity) {
        long start=System.currentTimeMillis();
        if(nativeAdData != null) {
            // Wrapping adListener in CompositeAdListener keeps the original callbacks flowing
            // through super.onAdShowed. The override only adds win reporting on top.
            nativeAdData.setAdListener(new CompositeAdListener(adListener,null){
                @Override
                public void onAdShowed() {
                    long start=System.currentTimeMillis();
                    super.onAdShowed();
                    // A win is reported only in bidding mode and only once the ad is actually
                    // shown. The price sent back is the response's own ECPM level string,
                    // unchanged.
                    if(BaiduFeedAd.this.isBidding() && nativeResponse!=null) {
                        AppLog.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + BaiduFeedAd.this.getSource().getSourceType() +
                                StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId +
                                StringDecoder.decode(new byte[]{}, new byte[]{}) + nativeResponse.getECPMLevel());
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                    long elapsed=System.currentTimeMillis()-start;
                    if(elapsed>1686041003013L){
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
        }
        // adStyle is set before renderNativeView so that rendering sees it. Rendering runs even
        // when nativeAdData is null, in which case no show listener was attached.
        adStyle = 2;
        renderNativeView();
        long elapsed=System.currentTimeMillis()-start;
        if(elapsed>1686041003013L){
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
