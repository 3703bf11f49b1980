/*
 * Adapts the Baidu native feed SDK to the ad loader framework. The constructor creates one
 * BaiduNativeManager per worker, and loadAfterInit asks it for a feed ad. The load callback keeps
 * the first NativeResponse and wraps it as nativeAdData for doShow to render. An empty result or
 * an SDK error is recorded through loadFailStat and hands control to loadNext. In bidding mode the
 * response's ECPM level sets this source's price, a lost auction is reported back through
 * biddingFail, and a win is reported through biddingSuccess once the ad is shown.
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

public class BaiduFeedWorker extends EcpmAdLoader {
    /**
     * One manager per worker, bound to this worker's position id; every load on this worker goes
     * through it.
     */
    private final BaiduNativeManager nativeManager;
    /**
     * Null until a load returns a non-empty list, and replaced by each later successful load. The
     * bidding calls, the show callback and loadAdObject all read this shared value.
     */
    private NativeResponse nativeResponse;

    /**
     * Adds nothing to the parent's answer; the result comes straight from super.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        long start = System.currentTimeMillis();
        boolean result = super.isSupportCalculateECPM();
        long cost=System.currentTimeMillis()-start;
        if(cost>1686041003016L) System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
        return result;
    }

    public BaiduFeedWorker(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener listener,
                           AdWorkerParams params, String positionId) {
        super(context, source, item, listener, params, positionId);
        // Reads the positionId field instead of the constructor argument, so it uses whatever
        // value the parent constructor stored.
        this.nativeManager = new BaiduNativeManager(context, this.positionId);
    }

    @Override
    protected void loadAfterInit() {
        long start = System.currentTimeMillis();
        RequestParameters parameters = this.buildBaiduRequest().build();
        // The app SID is applied on every load, just before the request, so the manager carries
        // the value AdCoreManager holds at that moment.
        this.nativeManager.setAppSid(AdCoreManager.getInstance().getBaiduAppSid());
        this.nativeManager.loadFeedAd(parameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                long start = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A null or empty list is treated as a load failure, the same as an SDK error, so
                // the loader chain still moves on.
                if (list != null && list.size() != 0) {
                    // Only the first response is used; any further ads in the list are dropped.
                    BaiduFeedWorker.this.nativeResponse = list.get(0);
                    // The price is set only for bidding loaders, before onAdLoaded fires, so the
                    // framework can compare prices as soon as it hears of the load.
                    if (BaiduFeedWorker.this.isBidding()) {
                        double ecpm = BaiduFeedWorker.this.parseEcpm(BaiduFeedWorker.this.nativeResponse.getECPMLevel());
                        BaiduFeedWorker.this.setCurADSourceEcpmPrice(ecpm);
                    }

                    // nativeAdData must be assigned before onAdLoaded is called, because listeners
                    // may show or read the ad from inside that callback.
                    BaiduFeedWorker.this.nativeAdData = new BaiduNativeAd(BaiduFeedWorker.this.context, BaiduFeedWorker.this.nativeResponse, BaiduFeedWorker.this.adListener);
                    if (BaiduFeedWorker.this.adListener != null) {
                        BaiduFeedWorker.this.adListener.onAdLoaded();
                    }
                    long cost=System.currentTimeMillis()-start;
                    if(cost>1686041003015L) System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                } else {
					BaiduFeedWorker.this.loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
					// After the failure is recorded, loadNext passes control to the next source.
					BaiduFeedWorker.this.loadNext();
                }
                long cost=System.currentTimeMillis()-start;
                if(cost>1686041003015L) System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onNativeFail(int code, String message) {
                long start = System.currentTimeMillis();
                String reason = code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message;
                AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + reason);
                BaiduFeedWorker.this.loadFailStat(reason);
                BaiduFeedWorker.this.loadNext();
                long cost=System.currentTimeMillis()-start;
                if(cost>1686041003015L) System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onNoAd(int code, String message) {
                long start = System.currentTimeMillis();
                String reason = code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message;
                AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + reason);
                BaiduFeedWorker.this.loadFailStat(reason);
                BaiduFeedWorker.this.loadNext();
                long cost=System.currentTimeMillis()-start;
                if(cost>1686041003015L) System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onVideoDownloadSuccess() {
                long start = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long cost=System.currentTimeMillis()-start;
                if(cost>1686041003015L) System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onVideoDownloadFailed() {
                long start = System.currentTimeMillis();
                AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long cost=System.currentTimeMillis()-start;
                if(cost>1686041003015L) System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onLpClosed() {
                long start = System.currentTimeMillis();
                long cost=System.currentTimeMillis()-start;
                if(cost>1686041003015L) System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
        long cost=System.currentTimeMillis()-start;
        if(cost>1686041003016L) System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    protected Object loadAdObject() throws Throwable {
        long start = System.currentTimeMillis();
        Object result = ReflectUtils.reflect(this.nativeResponse).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        long cost=System.currentTimeMillis()-start;
        if(cost>1686041003016L) System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
        return result;
    }

    @Override
    protected void biddingECPMLoss(AdLoader loader) {
        long start = System.currentTimeMillis();
        // The parent's loss handling runs first, then the loss is reported to Baidu, but only if
        // an ad was actually loaded.
        super.biddingECPMLoss(loader);
        if (this.nativeResponse != null) {
            String ecpmLabel = this.getEcpmLabel();
            // The statistics map is built from the loader that won, so Baidu receives the winner's
            // details with the loss.
            HashMap statisticsMap = this.buildStatisticsMap(loader);
            AppLog.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + this.getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + ecpmLabel + StringDecoder.decode(new byte[]{}, new byte[]{}) + statisticsMap.toString());
            this.nativeResponse.biddingFail(ecpmLabel, statisticsMap);
        }
        long cost=System.currentTimeMillis()-start;
        if(cost>1686041003016L) System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    protected void doShow(Activity activity) {
        long start = System.currentTimeMillis();
        // The wrapper is installed only if a load produced an ad. renderNativeInteraction below is
        // called either way.
        if (this.nativeAdData != null) {
            // The second argument of CompositeAdListener is null, so only this worker's adListener
            // is wrapped.
            this.nativeAdData.setAdListener(new CompositeAdListener(this.adListener, null) {
                @Override
                public void onAdShowed() {
                    long start = System.currentTimeMillis();
                    // The super call runs first, and only then is the win reported.
                    super.onAdShowed();
                    // A win is reported at show time, not at load time, and only for bidding
                    // loaders that still hold a response. The price sent back is the response's
                    // own ECPM level.
                    if (BaiduFeedWorker.this.isBidding() && BaiduFeedWorker.this.nativeResponse != null) {
                        AppLog.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + BaiduFeedWorker.this.getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + BaiduFeedWorker.this.positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + BaiduFeedWorker.this.nativeResponse.getECPMLevel());
                        BaiduFeedWorker.this.nativeResponse.biddingSuccess(BaiduFeedWorker.this.nativeResponse.getECPMLevel());
                    }
                    long cost=System.currentTimeMillis()-start;
                    if(cost>1686041003016L) System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            });
        }
        // Rendering is done through the parent's interaction path, which matches the INTERACTION
        // type returned by getAdSourceType.
        this.renderNativeInteraction(activity);
        long cost=System.currentTimeMillis()-start;
        if(cost>1686041003016L) System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long start = System.currentTimeMillis();
        AdSourceType result = AdSourceType.INTERACTION;
        long cost=System.currentTimeMillis()-start;
        if(cost>1686041003016L) System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
        return result;
    }
}
