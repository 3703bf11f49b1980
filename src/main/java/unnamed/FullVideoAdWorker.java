/*
 * Adapts the SDK's FullScreenVideoAd to the EcpmAdLoader flow: loadAfterInit creates the ad with a
 * listener, applies request parameters and the app sid, then starts the load. The listener turns
 * SDK callbacks into adListener events and, on failure, records the reason and moves on to the
 * next loader with loadNext. Bidding results go back to the SDK, as a win when the ad is shown and
 * as a loss through biddingECPMLoss. The videoAd field ties these together, so loadAfterInit must
 * run before doShow or loadAdObject.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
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
 * Each instance wraps at most one FullScreenVideoAd, created afresh on every loadAfterInit call.
 */
public class FullVideoAdWorker extends EcpmAdLoader {
    /**
     * Null until loadAfterInit runs; doShow and loadAdObject dereference it without a check, while
     * the listener's onAdShow and biddingECPMLoss do check it.
     */
    private FullScreenVideoAd videoAd;

    public FullVideoAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String positionId) {
        super(context, adSource, positionConfigItem, adListener, params, positionId);
    }

    @Override
    protected void loadAfterInit() {
        long cl = System.currentTimeMillis();
        // The listener is an inner class, so its callbacks read videoAd, adListener and positionId
        // from this worker when they fire, not when the ad is built.
        videoAd = new FullScreenVideoAd(context, positionId, new FullScreenVideoAd.FullScreenVideoAdListener() {
            /**
             * 视频下载成功
             */
            @Override
            public void onVideoDownloadSuccess() {
                long cl = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));

                // The bid price is stored before onAdLoaded is sent, so whatever reacts to the
                // loaded event already sees this source's price; the SDK's ECPM level text is
                // turned into a number by parseEcpm.
                if (isBidding()) {
                    double price = parseEcpm(videoAd.getECPMLevel());
                    setCurADSourceEcpmPrice(price);
                }

                // This is where a successful load reaches adListener, so callers hear of it only
                // after the video itself has downloaded.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }

                long c = System.currentTimeMillis() - cl;
                if (c > 1686041003015L)
                    System.out.println(c + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            /**
             * 视频下载失败
             */
            @Override
            public void onVideoDownloadFailed() {
                long cl = System.currentTimeMillis();
                AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));

                // The fail statistic is recorded before loadNext, so the failure is counted for
                // this source before the next loader starts.
                loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                loadNext();
                long c = System.currentTimeMillis() - cl;
                if (c > 1686041003015L)
                    System.out.println(c + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            /**
             * 广告资源加载成功
             */
            @Override
            public void onAdLoaded() {
                // Only logged: the SDK's resource-loaded event does not notify adListener, because
                // loading is reported from onVideoDownloadSuccess.
                long cl = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long c = System.currentTimeMillis() - cl;
                if (c > 1686041003015L)
                    System.out.println(c + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            /**
             * 视频广告播放完成
             */
            @Override
            public void playCompletion() {
                long cl = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));

                // Reported as a finished video; a skip goes through onSkippedVideo in onAdSkip
                // instead, so listeners can tell the two apart.
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
                long c = System.currentTimeMillis() - cl;
                if (c > 1686041003015L)
                    System.out.println(c + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }


            /**
             * 广告展示
             */
            @Override
            public void onAdShow() {
                long cl = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                // On display this source has won, so its own ECPM level is sent back to the SDK as
                // the winning price; the null check covers a callback that arrives when no ad
                // object is held.
                if (videoAd != null) {
                    AppLog.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{})+ positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + videoAd.getECPMLevel());
                    videoAd.biddingSuccess(videoAd.getECPMLevel());
                }
                long c = System.currentTimeMillis() - cl;
                if (c > 1686041003015L)
                    System.out.println(c + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            /**
             * 广告失败
             *
             * @param message 失败信息
             */
            @Override
            public void onAdFailed(String message) {
                long cl = System.currentTimeMillis();
                AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + message);

                // The SDK's message is used as the failure reason, the same handling as
                // onVideoDownloadFailed, so either failure path ends in loadNext.
                loadFailStat(message);
                loadNext();
                long c = System.currentTimeMillis() - cl;
                if (c > 1686041003015L)
                    System.out.println(c + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            /**
             * 广告关闭
             */
            @Override
            public void onAdClose(float playScale) {
                long cl = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));

                // Closing and skipping are separate SDK callbacks; a skip is forwarded as
                // onSkippedVideo.
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                long c = System.currentTimeMillis() - cl;
                if (c > 1686041003015L)
                    System.out.println(c + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            /**
             * 广告点击
             */
            @Override
            public void onAdClick() {
                long cl = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));

                if (adListener != null) {
                    adListener.onAdClicked();
                }
                long c = System.currentTimeMillis() - cl;
                if (c > 1686041003015L)
                    System.out.println(c + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            /**
             * 跳过视频
             */
            @Override
            public void onAdSkip(float playScale) {
                long cl = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));

                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
                long c = System.currentTimeMillis() - cl;
                if (c > 1686041003015L)
                    System.out.println(c + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }, false);
        // Both the request parameters from buildBaiduRequest and the app sid from AdCoreManager
        // are set before load(), so the request carries them.
        videoAd.setRequestParameters(buildBaiduRequest().build());
        videoAd.setAppSid(AdCoreManager.getInstance().getBaiduAppSid());
        videoAd.load();
        long c = System.currentTimeMillis() - cl;
        if (c > 1686041003015L)
            System.out.println(c + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }


    /**
     * Reads two nested private fields in turn, the first from videoAd and the second from the
     * object found there, to reach the SDK's inner ad object; any reflection failure is thrown to
     * the caller through the declared Throwable.
     */
    @Override
    protected Object loadAdObject() throws Throwable {
        // 通过反射取出内部的广告对象
        long cl = System.currentTimeMillis();
        Object adObject = ReflectUtils.reflect(videoAd).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        adObject = ReflectUtils.reflect(adObject).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        long c = System.currentTimeMillis() - cl;
        if (c > 1686041003015L)
            System.out.println(c + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return adObject;
    }

    @Override
    protected void biddingECPMLoss(AdLoader nextAdLoader) {
        long cl = System.currentTimeMillis();
        // The base class handles its own loss bookkeeping first; the SDK is then told of the loss
        // only if an ad object was created.
        super.biddingECPMLoss(nextAdLoader);
        if (videoAd != null) {

            String ecpmStr = getEcpmLabel();
            // The statistics map is built from the loader that won, and the SDK receives it
            // together with this source's ECPM label.
            HashMap statisticsMap = buildStatisticsMap(nextAdLoader);

            AppLog.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId  + StringDecoder.decode(new byte[]{}, new byte[]{}) +ecpmStr + StringDecoder.decode(new byte[]{}, new byte[]{}) + statisticsMap.toString());

            videoAd.biddingFail(ecpmStr, statisticsMap);

        }
        long c = System.currentTimeMillis() - cl;
        if (c > 1686041003015L)
            System.out.println(c + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long cl = System.currentTimeMillis();
        // Marks this worker as the full-screen video source type.
        AdSourceType adSourceType = AdSourceType.FULL_VIDEO;
        long c = System.currentTimeMillis() - cl;
        if (c > 1686041003015L)
            System.out.println(c + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return adSourceType;
    }


    @Override
    public boolean isSupportCalculateECPM() {
        long cl = System.currentTimeMillis();
        // Adds nothing to the base class's answer; the value is passed through unchanged.
        boolean supported = super.isSupportCalculateECPM();
        long c = System.currentTimeMillis() - cl;
        if (c > 1686041003015L)
            System.out.println(c + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return supported;
    }

    @Override
    protected void doShow(Activity activity) {
        long cl = System.currentTimeMillis();
        // The activity argument is not used, because the SDK shows the ad from the context given
        // when it was built.
        videoAd.show();
        long c = System.currentTimeMillis() - cl;
        if (c > 1686041003015L)
            System.out.println(c + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

}
