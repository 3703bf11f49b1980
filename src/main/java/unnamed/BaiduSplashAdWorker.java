/*
 * Loads and shows a Baidu splash ad for one ad position, and passes the Baidu SDK callbacks on to
 * the host IAdListener. loadAfterInit builds a request sized to the screen in dp, creates the
 * SplashAd with a listener, sets the app sid and starts loading. The listener then reports load
 * success (with the ECPM price when bidding), failure (moving on to the next loader), exposure,
 * click and dismissal. The splashAd field is shared by loading, showing, bidding reports and
 * destroy, so doShow and loadAdObject depend on loadAfterInit having run first. A bidding win is
 * reported on exposure and a loss through biddingECPMLoss.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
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

public class BaiduSplashAdWorker extends EcpmAdLoader {
    /**
     * Created in loadAfterInit and read by every later step; the bidding-loss and destroy paths
     * check it for null.
     */
    private SplashAd splashAd;

    @Override
    public boolean isSupportCalculateECPM() {
        return super.isSupportCalculateECPM();
    }

    public BaiduSplashAdWorker(Context ctx, AdSource adsource, PositionConfigBean.PositionConfigItem position, IAdListener adListener, AdWorkerParams params, String positionId) {
        super(ctx, adsource, position, adListener, params, positionId);
    }

    @Override
    protected void loadAfterInit() {
        RequestParameters.Builder requestParameters = buildBaiduRequest();
        // Sizes come from the current configuration in dp, not pixels, so a 360x800 dp screen
        // requests height 800 and width 360.
        requestParameters.setHeight(context.getResources().getConfiguration().screenHeightDp);
        requestParameters.setWidth(context.getResources().getConfiguration().screenWidthDp)
                .addExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}))
                .addExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}))
                .addExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

        // The application context is passed rather than context, so the ad object is not tied to
        // an activity's lifetime.
        splashAd = new SplashAd(context.getApplicationContext(), positionId, requestParameters.build(), new SplashInteractionListener() {
            @Override
            public void onADLoaded() {
                // 广告加载成功回调
            }

            @Override
            public void onAdFailed(String message) {
                // 广告加载失败回调
                AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                // The failure is recorded for this source before loadNext hands the position to
                // the next ad source.
                loadFailStat(message);
                loadNext();
            }

            @Override
            public void onAdCacheSuccess() {
                // 广告物料缓存成功
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // In bidding mode the level string from getECPMLevel is converted by parseEcpm and
                // stored as this source's price before the host hears onAdLoaded.
                if (isBidding()) {
                    double ecpm = parseEcpm(splashAd.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpm);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }

            }

            // A cache failure triggers nothing: no statistics, no loadNext and no listener call.
            @Override
            public void onAdCacheFailed() {
            }

            @Override
            public void onLpClosed() {
                // 落地页关闭回调
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAdPresent() {
                // 广告曝光回调
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if(adListener!=null){
                    adListener.onAdShowed();
                }
                //竞胜状态上报
                if (splashAd != null) {
                    AppLog.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + splashAd.getECPMLevel());
                    // The win is reported at exposure, using the same ECPM level that was read for
                    // the price.
                    splashAd.biddingSuccess(splashAd.getECPMLevel());
                }

            }

            @Override
            public void onAdDismissed() {
                // 广告关闭回调
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdClick() {
                // 广告点击回调
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }

            }

        });
        // Set after construction and before load(), so the request goes out with the app sid held
        // by AdCoreManager.
        splashAd.setAppSid(AdCoreManager.getInstance().getBaiduAppSid());
        splashAd.load();
    }

    @Override
    protected Object loadAdObject() throws Throwable{
        // Reads a field of splashAd, casts it to the SDK's dn type, then reads a field of that
        // object. Any reflection failure propagates to the caller as a Throwable.
        return ReflectUtils.reflect((com.baidu.mobads.sdk.internal.dn) ReflectUtils.reflect(splashAd)
                .field(StringDecoder.decode(new byte[]{}, new byte[]{})).get())
                .field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
    }

    @Override
    protected void biddingECPMLoss(AdLoader winner) {
        // The base class handles the loss first. The SDK loss report is sent only if an ad exists,
        // with the label from getEcpmLabel and the winner details from buildStatisticsMap.
        super.biddingECPMLoss(winner);
        //竞败状况上报
        if (splashAd!=null) {
            String label = getEcpmLabel();

            HashMap<String, Object> metadata = buildStatisticsMap(winner);

            AppLog.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + label + StringDecoder.decode(new byte[]{}, new byte[]{}) + metadata.toString());
            splashAd.biddingFail(label, metadata);
        }
    }

    @Override
    protected void doShow(Activity topActivity) {
        // Without a banner container there is nowhere to attach the ad, so it logs, shows a debug
        // toast and returns without showing.
        if(params.getBannerContainer() == null){
            String message = StringDecoder.decode(new byte[]{}, new byte[]{});
            AppLog.error(AD_LOG_TAG, message);
            debugToast(message);
            return;
        }
        splashAd.show(params.getBannerContainer());
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    @Override
    public void destroy() {
        // Runs the base cleanup, then releases the SDK ad. The null guard covers a worker
        // destroyed before loading ever began.
        super.destroy();
        if (splashAd != null) {
            splashAd.destroy();
        }
    }
}
