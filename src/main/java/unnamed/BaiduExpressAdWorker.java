/*
 * Adapts the Baidu express (template) feed ad to the ECPM loader framework. loadAfterInit asks a
 * BaiduNativeManager for an express ad, keeps the first response in a field, and renders it; the
 * shared adListener is told the ad has loaded only once rendering succeeds. Every load failure,
 * including an empty result or a failed render, goes through loadFailStat and then loadNext. The
 * stored response is later used by doShow to attach the view to the banner container, by the
 * bidding hooks to report a win or a loss, and by loadAdObject to read one of its fields by
 * reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.loader.AdLoader;
import com.polestar.core.adcore.ad.source.AdSource;
import com.polestar.core.adcore.core.AdWorkerParams;
import com.polestar.core.adcore.core.IAdListener;
import com.polestar.core.adcore.global.AdSourceType;

import java.util.HashMap;
import java.util.List;

/**
 * Feed-type ad worker that holds one Baidu manager for its position and at most one loaded
 * response at a time.
 */
public class BaiduExpressAdWorker extends EcpmAdLoader {


    /**
     * Created once in the constructor for this worker's position and reused on every load.
     */
    private final BaiduNativeManager nativeManager;
    /**
     * Set in onNativeLoad and read by rendering, showing, bidding and loadAdObject; it stays null
     * until a load returns at least one ad.
     */
    private ExpressResponse expressResponse;
    /**
     * 信息流模板广告窄样式
     */
    private static final int STYLE_TYPE_NARROW = 41;

    /**
     * Returns the inherited answer unchanged.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        long left = System.currentTimeMillis();
        boolean ret = super.isSupportCalculateECPM();
        long right = System.currentTimeMillis();
        if (right - left > 1686041003018L) {
            System.out.println(right - left + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

    /**
     * Builds the Baidu manager after the superclass constructor has run.
     */
    public BaiduExpressAdWorker(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem posConfigItem, IAdListener listener, AdWorkerParams params, String adId) {
        super(ctx, adSource, posConfigItem, listener, params, adId);
        // Uses the inherited positionId, which is read only after super(...) has finished.
        nativeManager = new BaiduNativeManager(ctx, positionId);
    }

    /**
     * Starts one asynchronous express-ad request; the result arrives later through the listener
     * callbacks, not through this method's return.
     */
    @Override
    protected void loadAfterInit() {
        long left = System.currentTimeMillis();
        RequestParameters requestParameters = buildBaiduRequest().build();
        // The app sid comes from the AdCoreManager singleton and is set before every request.
        nativeManager.setAppSid(com.polestar.core.adcore.core.AdCoreManager.getInstance().getBaiduAppSid());
        // Each failure callback (onNativeFail, onNoAd and a later onAdRenderFail) follows the same
        // path: build a message from the code and text, call loadFailStat, then loadNext.
        nativeManager.loadExpressAd(requestParameters, new BaiduNativeManager.ExpressAdListener() {
            @Override
            public void onNativeLoad(List<ExpressResponse> list) {
                long left2 = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A null list and an empty list are both treated as a failed load.
                if (list == null || list.size() == 0) {
                    BaiduExpressAdWorker.this.loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    loadNext();
                    long right = System.currentTimeMillis();
                    if (right - left2 > 1686041003018L) {
                        System.out.println(right - left2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }
                // Only the first response is used; any further ads in the list are ignored, and an
                // earlier response is replaced.
                expressResponse = list.get(0);

                // In bidding mode the response's ECPM level string is turned into a number by
                // parseEcpm and recorded as this source's price before rendering starts.
                if (isBidding()) {
                    double ecpm = parseEcpm(expressResponse.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpm);
                }

                // The listener is attached before render() so that the render result callbacks
                // below are not missed.
                expressResponse.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
                    @Override
                    public void onAdClick() {
                        long left3 = System.currentTimeMillis();
                        AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // Clicks reach the framework only while adListener is set; a null listener
                        // is skipped.
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                        long right = System.currentTimeMillis();
                        if (right - left3 > 1686041003017L) {
                            System.out.println(right - left3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdUnionClick() {
                        long left3 = System.currentTimeMillis();
                        AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long right = System.currentTimeMillis();
                        if (right - left3 > 1686041003017L) {
                            System.out.println(right - left3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdRenderFail(View view, String message, int code) {
                        long left3 = System.currentTimeMillis();
                        String msg = code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message;
                        AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                        BaiduExpressAdWorker.this.loadFailStat(msg);
                        loadNext();
                        long right = System.currentTimeMillis();
                        if (right - left3 > 1686041003017L) {
                            System.out.println(right - left3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdRenderSuccess(View content, float width, float height) {
                        long left3 = System.currentTimeMillis();
                        AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + width + StringDecoder.decode(new byte[]{}, new byte[]{}) + height);
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                        long right = System.currentTimeMillis();
                        if (right - left3 > 1686041003017L) {
                            System.out.println(right - left3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdExposed() {
                        long left3 = System.currentTimeMillis();
                        AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // Guards the win report in case no response is stored.
                        if (expressResponse != null) {
                            AppLog.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + expressResponse.getECPMLevel());
                            // The ad's own ECPM level is passed back as the winning price.
                            expressResponse.biddingSuccess(expressResponse.getECPMLevel());
                        }
                        long right = System.currentTimeMillis();
                        if (right - left3 > 1686041003017L) {
                            System.out.println(right - left3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                });
                // Rendering is asynchronous; its outcome arrives through onAdRenderSuccess or
                // onAdRenderFail.
                expressResponse.render();
                long right2 = System.currentTimeMillis();
                if (right2 - left2 > 1686041003018L) {
                    System.out.println(right2 - left2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNativeFail(int errCode, String message) {
                long left2 = System.currentTimeMillis();
                String msg = errCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + message;
                AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                BaiduExpressAdWorker.this.loadFailStat(msg);
                loadNext();
                long right = System.currentTimeMillis();
                if (right - left2 > 1686041003018L) {
                    System.out.println(right - left2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNoAd(int errCode, String message) {
                long left2 = System.currentTimeMillis();
                String msg = errCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + message;
                AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                BaiduExpressAdWorker.this.loadFailStat(msg);
                loadNext();
                long right = System.currentTimeMillis();
                if (right - left2 > 1686041003018L) {
                    System.out.println(right - left2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                long left2 = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long right = System.currentTimeMillis();
                if (right - left2 > 1686041003018L) {
                    System.out.println(right - left2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                long left2 = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long right = System.currentTimeMillis();
                if (right - left2 > 1686041003018L) {
                    System.out.println(right - left2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onLpClosed() {
                long left2 = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long right = System.currentTimeMillis();
                if (right - left2 > 1686041003018L) {
                    System.out.println(right - left2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long right = System.currentTimeMillis();
        if (right - left > 1686041003018L) {
            System.out.println(right - left + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Reads a field of the stored response by reflection, using a name from StringDecoder; it
     * relies on onNativeLoad having stored a response, and any reflection error is thrown to the
     * caller.
     */
    @Override
    protected Object loadAdObject() throws Throwable {
        long left = System.currentTimeMillis();
        Object val = ReflectUtils.reflect(expressResponse).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        long right = System.currentTimeMillis();
        if (right - left > 1686041003018L) {
            System.out.println(right - left + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return val;
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long left = System.currentTimeMillis();
        AdSourceType ret = AdSourceType.FEED;
        long right = System.currentTimeMillis();
        if (right - left > 1686041003018L) {
            System.out.println(right - left + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

    @Override
    protected void biddingECPMLoss(AdLoader winner) {
        long left = System.currentTimeMillis();
        // The inherited loss handling runs first, even when no response is stored.
        super.biddingECPMLoss(winner);
        if (expressResponse != null) {
            // The value from getEcpmLabel is what gets passed to Baidu as the price argument of
            // biddingFail.
            String winnerPriceStr = getEcpmLabel();
            // The statistics map is built from the winning loader and sent along with the loss
            // report.
            HashMap map = buildStatisticsMap(winner);
            AppLog.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + winnerPriceStr + StringDecoder.decode(new byte[]{}, new byte[]{}) + map.toString());
            expressResponse.biddingFail(winnerPriceStr, map);
        }
        long right = System.currentTimeMillis();
        if (right - left > 1686041003018L) {
            System.out.println(right - left + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long left = System.currentTimeMillis();
        if (expressResponse != null && expressResponse.isAdAvailable()) {
            View bannerView = expressResponse.getExpressAdView();
            if (params.getBannerContainer() != null && bannerView != null) {
                ViewGroup.LayoutParams layoutParams = null;
                //广告尺寸
                if (expressResponse.getStyleType() == STYLE_TYPE_NARROW) {
                    // Narrow-style ads take three quarters of the screen width in integer pixels;
                    // on a 1080-pixel-wide screen this gives 1080 * 3 / 4 = 810, with the height
                    // left to wrap content.
                    layoutParams = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth() * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    // Other styles fill the container's width and wrap their height.
                    layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }

                // The activity is bound to the response before the view is added to the container.
                expressResponse.bindInteractionActivity(activity);
                //添加到容器中
                params.getBannerContainer().addView(bannerView, layoutParams);
            } else {
                // Reached when there is no banner container or no express view.
                notifyShowFailed(-100, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } else {
            // Reached when nothing has loaded or the loaded ad is no longer available.
            notifyShowFailed(-100, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        long right = System.currentTimeMillis();
        if (right - left > 1686041003018L) {
            System.out.println(right - left + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
