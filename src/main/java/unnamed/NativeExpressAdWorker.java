/*
 * Loads one native express ad through the qq.e ads SDK, keeps the first view it returns, and shows
 * that view inside the banner container given in the worker params. loadAd builds a listener whose
 * callbacks record the ad's eCPM and request id, mark the load as succeeded, and pass load,
 * exposure, click and close events on to the shared adListener. When no ad comes back, the
 * listener falls through to loadNext instead. The adView field is the shared state: doShow, the
 * bidding win and loss reports, destroyAd and the reflective JSON read all act on it, so they rely
 * on onADLoaded having run first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.source.AdSource;
import com.polestar.core.adcore.core.AdWorkerParams;
import com.polestar.core.adcore.core.IAdListener;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;

import java.util.List;

import org.json.JSONObject;

/**
 * Fills in the load, show, bidding and teardown hooks for this ad format; fields used here but not
 * declared, such as params, activity, application, positionId, bidToken, price and adListener, are
 * inherited from RewardVideoLoader3.
 */
public class NativeExpressAdWorker extends RewardVideoLoader3 {
    /**
     * Returns the JSON from extractAdJson unchanged, so any reflection failure there reaches the
     * caller as a Throwable.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long cost = System.currentTimeMillis();
        Object object = extractAdJson();
        long elapsed = System.currentTimeMillis() - cost;
        if (elapsed > 1686041004152L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return object;
    }
    
    /**
     * Set only in onADLoaded and never cleared here, so after a load it stays the view that win,
     * loss, show and destroy act on.
     */
    private NativeExpressADView adView;

    public NativeExpressAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem configItem, IAdListener adWorkerListener, AdWorkerParams params, String positionId) {
        super(context, adSource, configItem, adWorkerListener, params, positionId);
    }

    @Override
    protected void loadAd() {

        long cost = System.currentTimeMillis();
        // Each callback logs through AppLog; only load, exposure, click, close and no-ad change
        // state or notify adListener, while render and leave-application callbacks only log.
        NativeExpressAD.NativeExpressADListener nativeExpressADListener = new NativeExpressAD.NativeExpressADListener() {
            /**
             * 广告加载成功
             */
            @Override
            public void onADLoaded(List<NativeExpressADView> nativeExpressADViews) {
                long cost = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A null or empty list counts as no fill and moves on to loadNext, the same path
                // as onNoAD.
                if (nativeExpressADViews != null && nativeExpressADViews.size() > 0) {
                    // loadAD(1) asks for a single ad, so only the first element is kept.
                    adView = nativeExpressADViews.get(0);
                    AdData data = adView.getBoundData();
                    // Bound data can be null, in which case no eCPM is applied and price handling
                    // relies on whatever the base class already holds.
                    if (data != null) {
                        applyEcpmPrice(data.getECPM(), data.getECPMLevel());
                    }
                    applyPlacementRequestId(adView.getExtraInfo());
                    // The flag is set before adListener.onAdLoaded so code reacting to that event
                    // already sees the load as succeeded.
                    loadSucceed = true;
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    loadNext();
                }
                long elapsed = System.currentTimeMillis() - cost;
                if (elapsed > 1686041004151L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            /**
             * 广告渲染失败
             */
            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                long cost = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - cost;
                if (elapsed > 1686041004151L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            /**
             * 广告渲染成功
             */
            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                long cost = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - cost;
                if (elapsed > 1686041004151L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            /**
             * 广告曝光回调
             */
            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                long cost = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                long elapsed = System.currentTimeMillis() - cost;
                if (elapsed > 1686041004151L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            /**
             * 广告点击回调
             */
            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                long cost = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                long elapsed = System.currentTimeMillis() - cost;
                if (elapsed > 1686041004151L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            /**
             * 广告被关闭回调
             */
            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                long cost = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                long elapsed = System.currentTimeMillis() - cost;
                if (elapsed > 1686041004151L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            /**
             * 离开应用回调
             */
            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                long cost = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - cost;
                if (elapsed > 1686041004151L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            /**
             * 广告加载失败
             */
            @Override
            public void onNoAD(AdError adError) {
                long cost = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Records a tracking event for the failed request before handing control to the
                // next source.
                reportTrackingEvent("", 0, 3);
                loadNext();
                // The failure stat joins the SDK error code and message into one string.
                loadFailStat(adError.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                long elapsed = System.currentTimeMillis() - cost;
                if (elapsed > 1686041004151L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        };

        // The SDK needs a Context; the activity is preferred and the application is the fallback,
        // both being ContextWrappers.
        ContextWrapper context = activity == null ? application : activity;
        // Default ad width in dp, kept when there is no banner container or it has not been laid
        // out yet and reports zero width.
        int width = 320;
        if (params != null && params.getBannerContainer() != null) {
            ViewGroup container = params.getBannerContainer();
            // Usable width excludes horizontal padding; for example, 1080 px wide with 24 px
            // padding on each side gives 1032 px, which px2dp turns into 344 dp at a density of 3.
            int size = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
            if (size > 0) width = SizeUtils.px2dp(size);
        }
        NativeExpressAD nativeExpressAD;
        // An empty or null bid token uses the plain constructor; otherwise the token is passed so
        // the SDK loads the bid-won ad.
        if (TextUtils.isEmpty(bidToken)) {
            nativeExpressAD = new NativeExpressAD(context, new ADSize(width, ADSize.AUTO_HEIGHT), positionId, nativeExpressADListener);
        } else {
            nativeExpressAD = new NativeExpressAD(context, new ADSize(width, ADSize.AUTO_HEIGHT), positionId, nativeExpressADListener, bidToken);
        }
        // Video ads are set to autoplay muted so they do not play sound on their own.
        nativeExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true)
                .build());
        nativeExpressAD.loadAD(1);
        long elapsed = System.currentTimeMillis() - cost;
        if (elapsed > 1686041004152L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void reportBiddingWin() {
        long cost = System.currentTimeMillis();
        // Without a loaded view there is nothing to notify, so the win report is skipped.
        if (adView != null) {
            adView.sendWinNotification(price);
        }
        long elapsed = System.currentTimeMillis() - cost;
        if (elapsed > 1686041004152L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long cost = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - cost;
        if (elapsed > 1686041004152L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Always reports true; this format supplies its own eCPM through applyEcpmPrice when the
        // bound data is present.
        return true;
    }

    @Override
    protected void reportBiddingLoss(String adnId, int price) {
        long cost = System.currentTimeMillis();
        // The loss notice, with the winning price and adnId, is sent only when a view was loaded;
        // the debug line records source type, position and the competing bid.
        if (adView != null) {
            AppLog.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + adnId + StringDecoder.decode(new byte[]{}, new byte[]{}) + price);
            adView.sendLossNotification(price, 1, adnId);
        }
        long elapsed = System.currentTimeMillis() - cost;
        if (elapsed > 1686041004152L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    @Override
    protected void doShow(Activity activity) {
        long cost = System.currentTimeMillis();
        // Returning when the view already has a parent stops a second show from adding it again,
        // which Android rejects with an IllegalStateException.
        if (adView == null || adView.getParent() != null) {
            return;
        }
        if (params == null) {
            return;
        }
        ViewGroup container = params.getBannerContainer();
        if (container == null) {
            return;
        }
        // The express view is rendered before being attached; render success or failure only
        // arrives as a logged callback.
        adView.render();
        FrameLayout.LayoutParams containerLP = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        // A full-width FrameLayout centered in the container holds the ad, so the wrap-content ad
        // view can itself be centered horizontally.
        FrameLayout reservation = new FrameLayout(activity);
        containerLP.gravity = Gravity.CENTER;
        container.addView(reservation, containerLP);

        final FrameLayout.LayoutParams viewLP = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        viewLP.gravity = Gravity.CENTER;
        reservation.addView(adView, viewLP);
        // Passes the wrapper, the ad view and destroyAd as a method reference to d.a.
        com.polestar.core.adcore.ad.controller.d.a(reservation, adView, this::destroyAd);
        long elapsed = System.currentTimeMillis() - cost;
        if (elapsed > 1686041004152L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void destroyAd() {
        long cost = System.currentTimeMillis();
        // Calls the SDK's destroy on the kept view; the field itself keeps its reference.
        if (adView != null) {
            adView.destroy();
        }
        long elapsed = System.currentTimeMillis() - cost;
        if (elapsed > 1686041004152L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    // Reads the ad's raw JSON data through a chain of reflected fields
    protected JSONObject extractAdJson() throws Throwable {
        long cost = System.currentTimeMillis();
        // Walks three nested fields starting from adView, each lookup using the runtime class of
        // the previous object; a null adView or a null holder along the way throws a
        // NullPointerException.
        Object adViewHolder = ReflectUtils2.getFieldValue(adView, adView.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object controllerHolder = ReflectUtils2.getFieldValue(adViewHolder, adViewHolder.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object dataHolder = ReflectUtils2.getFieldValue(controllerHolder, controllerHolder.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The last field is looked up on the superclass of the data holder rather than its own
        // class, and its value is cast to JSONObject.
        JSONObject object = (JSONObject) ReflectUtils2.getFieldValue(dataHolder, dataHolder.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        long elapsed = System.currentTimeMillis() - cost;
        if (elapsed > 1686041004152L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return object;
    }
}
