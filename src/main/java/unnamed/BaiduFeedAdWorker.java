/*
 * Loads one Baidu native feed ad for an ad position and adapts it to the shared loader lifecycle.
 * loadAfterInit starts the request, and its callbacks either keep the first returned
 * NativeResponse or record a failure and hand over to the next source via loadNext. When bidding,
 * the response's ECPM level becomes this source's price. The same response is later told it won
 * the bid in doShow, or lost it in biddingECPMLoss. The response is held in a field shared by
 * those steps, so they only act after a successful load.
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

public class BaiduFeedAdWorker extends EcpmAdLoader {

    /**
     * Stays null until onNativeLoad gets a non-empty list, which is why the bidding and show paths
     * check it before use.
     */
    private NativeResponse nativeResponse;
    /**
     * Created once per worker and bound to this worker's position id, so every load for this
     * worker goes to the same Baidu placement.
     */
    private final BaiduNativeManager nativeManager;

    /**
     * Adds no logic of its own; the result comes from the parent loader.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        long start__e= System.currentTimeMillis();
        boolean supported = super.isSupportCalculateECPM();
        long end__e= System.currentTimeMillis() - start__e;if (end__e > 1686041003014L){System.out.println(end__e+ StringDecoder.decode(new byte[]{},new byte[]{}));}
        return supported;
    }

    /**
     * The super call runs first and sets the inherited positionId that the manager below is built
     * with.
     */
    public BaiduFeedAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, positionId);
        nativeManager = new BaiduNativeManager(context, this.positionId);
    }

    /**
     * Marks this worker as a feed source, unlike subclasses that override this to report another
     * type.
     */
    @Override
    protected AdSourceType getAdSourceType() {
        long start__e= System.currentTimeMillis();
        AdSourceType type = AdSourceType.FEED;
        long end__e= System.currentTimeMillis() - start__e;if (end__e > 1686041003014L){System.out.println(end__e+ StringDecoder.decode(new byte[]{},new byte[]{}));}
        return type;
    }

    /**
     * Builds the Baidu request from the shared builder and sets the app sid from AdCoreManager
     * before starting the asynchronous feed load, whose outcome only arrives through the listener
     * below.
     */
    @Override
    protected void loadAfterInit() {
        long start__e= System.currentTimeMillis();
        RequestParameters requestParameters = buildBaiduRequest().build();
        nativeManager.setAppSid(AdCoreManager.getInstance().getBaiduAppSid());
        nativeManager.loadFeedAd(requestParameters,new BaiduNativeManager.FeedAdListener() {


            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                long start__e= System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
                // A null or empty list counts as a failed load: it is recorded and loading moves
                // on to the next source.
                if(list == null || list.size() == 0){
                    loadFailStat(StringDecoder.decode(new byte[]{},new byte[]{}));
                    loadNext();
                    long end__e= System.currentTimeMillis() - start__e;if (end__e > 1686041003014L){System.out.println(end__e+ StringDecoder.decode(new byte[]{},new byte[]{}));}
                    return;
                }
                // Only the first ad is used, and any other entries are ignored.
                nativeResponse = list.get(0);

                // For bidding sources, the price is the Baidu ECPM level parsed into a double;
                // non-bidding sources keep their configured price.
                if(isBidding()) {
                    double ecpm = parseEcpm(nativeResponse.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpm);
                }

                // The wrapper is built before onAdLoaded fires, so listeners can already read
                // nativeAdData when they are notified.
                nativeAdData = new BaiduNativeAd(context, nativeResponse, adListener);
                if(adListener != null) {
                    adListener.onAdLoaded();
                }
                long end__e= System.currentTimeMillis() - start__e;if (end__e > 1686041003014L){System.out.println(end__e+ StringDecoder.decode(new byte[]{},new byte[]{}));}
            }

            // Error failures and no-fill cases are handled the same way: the code and message are
            // joined, logged, recorded, and loading falls through to the next source.
            @Override
            public void onNativeFail(int errorCode, String message) {
                long start__e= System.currentTimeMillis();
                String error = errorCode +StringDecoder.decode(new byte[]{},new byte[]{})+ message;
                AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}) + error);
                loadFailStat(error);
                loadNext();
                long end__e= System.currentTimeMillis() - start__e;if (end__e > 1686041003014L){System.out.println(end__e+ StringDecoder.decode(new byte[]{},new byte[]{}));}
            }

            @Override
            public void onNoAd(int errorCode, String message) {
                long start__e= System.currentTimeMillis();
                String error = errorCode +StringDecoder.decode(new byte[]{},new byte[]{})+ message;
                AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}) + error);
                loadFailStat(error);
                loadNext();
                long end__e= System.currentTimeMillis() - start__e;if (end__e > 1686041003014L){System.out.println(end__e+ StringDecoder.decode(new byte[]{},new byte[]{}));}
            }

            @Override
            public void onVideoDownloadSuccess() {
                long start__e= System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
                long end__e= System.currentTimeMillis() - start__e;if (end__e > 1686041003014L){System.out.println(end__e+ StringDecoder.decode(new byte[]{},new byte[]{}));}
            }

            @Override
            public void onVideoDownloadFailed() {
                long start__e= System.currentTimeMillis();
                AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
                long end__e= System.currentTimeMillis() - start__e;if (end__e > 1686041003014L){System.out.println(end__e+ StringDecoder.decode(new byte[]{},new byte[]{}));}
            }

            // Closing the landing page is forwarded as an ad close, when a listener exists.
            @Override
            public void onLpClosed() {
                long start__e= System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                long end__e= System.currentTimeMillis() - start__e;if (end__e > 1686041003014L){System.out.println(end__e+ StringDecoder.decode(new byte[]{},new byte[]{}));}
            }
        });
        long end__e= System.currentTimeMillis() - start__e;if (end__e > 1686041003014L){System.out.println(end__e+ StringDecoder.decode(new byte[]{},new byte[]{}));}
    }

    /**
     * Runs the parent's loss handling first, then reports the loss to Baidu with this ad's ECPM
     * label and the statistics map built from the winning adapter.
     */
    @Override
    protected void biddingECPMLoss(AdLoader winnerAdapter) {
        long start__e= System.currentTimeMillis();
        super.biddingECPMLoss(winnerAdapter);
        // Without a loaded response there is nothing to report, so a loss before any load only
        // runs the parent's logic.
        if (nativeResponse != null) {
            String price = getEcpmLabel();
            HashMap infoMap = buildStatisticsMap(winnerAdapter);
            AppLog.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{})+getSource().getSourceType() + StringDecoder.decode(new byte[]{},new byte[]{})+positionId + StringDecoder.decode(new byte[]{},new byte[]{})+price + StringDecoder.decode(new byte[]{},new byte[]{})+infoMap.toString());
            nativeResponse.biddingFail(price, infoMap);
        }
        long end__e= System.currentTimeMillis() - start__e;if (end__e > 1686041003014L){System.out.println(end__e+ StringDecoder.decode(new byte[]{},new byte[]{}));}
    }

    /**
     * Reads an internal field of the loaded response by reflection; any reflection failure
     * propagates to the caller as the declared Throwable.
     */
    @Override
    protected Object loadAdObject() throws Throwable {
        long start__e= System.currentTimeMillis();
        Object adObject = ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode(new byte[]{},new byte[]{})).get();
        long end__e= System.currentTimeMillis() - start__e;if (end__e > 1686041003014L){System.out.println(end__e+ StringDecoder.decode(new byte[]{},new byte[]{}));}
        return adObject;
    }

    /**
     * Before rendering, the ad's listener is replaced by a composite wrapper, so the original
     * listener still gets every event and the show event also settles the bid.
     */
    @Override
    protected void doShow(Activity activity) {
        long start__e= System.currentTimeMillis();
        if (nativeAdData != null) {
            nativeAdData.setAdListener(new CompositeAdListener(adListener, null) {
                @Override
                public void onAdShowed() {
                    long start__e= System.currentTimeMillis();
                    super.onAdShowed();
                    // The win is reported only for bidding sources with a loaded response, and it
                    // uses the same ECPM level that set the bid price at load time.
                    if(BaiduFeedAdWorker.this.isBidding() && nativeResponse != null) {
                        AppLog.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}) + BaiduFeedAdWorker.this.getSource().getSourceType() + StringDecoder.decode(new byte[]{},new byte[]{}) + positionId + StringDecoder.decode(new byte[]{},new byte[]{}) + nativeResponse.getECPMLevel());
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                    long end__e= System.currentTimeMillis() - start__e;if (end__e > 1686041003014L){System.out.println(end__e+ StringDecoder.decode(new byte[]{},new byte[]{}));}
                }
            });
        }
        adStyle = 2;
        renderNativeView();
        long end__e= System.currentTimeMillis() - start__e;if (end__e > 1686041003014L){System.out.println(end__e+ StringDecoder.decode(new byte[]{},new byte[]{}));}
    }


}
