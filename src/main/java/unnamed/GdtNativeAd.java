/*
 * Adapts a single native ad data object from the ad SDK to the app's ad presenter API. It exposes
 * the ad's text, icon, images and optional video view, and binds the ad to host views. A single
 * attached view is routed into onAdViewsAttached. That method finds an enclosing NativeAdContainer
 * or creates one, binds the ad data with the chosen click views, and registers listeners. Exposure
 * and clicks go to the superclass notifiers, and SDK errors go to the statistics service.
 * getAdView lazily creates the MediaView for pattern type 2, and video is bound only when that
 * view already exists, so getAdView has to be called before the views are attached.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.core.AdCoreManager;
import com.polestar.core.adcore.core.IAdListener;
import com.polestar.core.statistics.StatisticsManager;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The type argument types the inherited adData field as NativeUnifiedADData; adData and extraKeys
 * are not declared here, so both come from AbstractAdPresenter.
 */
public class GdtNativeAd extends AbstractAdPresenter<NativeUnifiedADData> {
    /**
     * Width and height of the forwarding click view added inside a self-created NativeAdContainer;
     * it is computed once when the class loads.
     */
    private final static int spacePx = DensityConverter.dpToPx(15.0F);//将间距点转为PX
    /**
     * posId, pageId and sourceId are read only when an SDK ad error is uploaded to statistics.
     */
    private final String posId;
    private final String pageId;
    private final String sourceId;
    /**
     * May be null; it is replaced by a default-built VideoOption the first time a video is bound,
     * which is why it is not final.
     */
    private VideoOption videoOption;
    /**
     * Set only by getAdView for video-pattern ads; whether it is non-null decides if
     * onAdViewsAttached binds video at all.
     */
    private MediaView mediaView;

    public GdtNativeAd(NativeUnifiedADData nativeUnifiedADData, VideoOption videoOption, String posId, String pageId, String sourceId, IAdListener adListener) {
        super(nativeUnifiedADData, adListener);
        this.posId = posId;
        this.pageId = pageId;
        this.sourceId = sourceId;
        this.videoOption = videoOption;
    }

    /**
     * Passes a null VideoOption, so a default one is built later if a video gets bound.
     */
    public GdtNativeAd(NativeUnifiedADData nativeUnifiedADData, String posId, String pageId, String sourceId, IAdListener iAdListener) {
        this(nativeUnifiedADData, null, posId, pageId, sourceId, iAdListener);
    }

    @Override
    protected void onAdViewAttached(ViewGroup container, View adView) {
        long start = System.currentTimeMillis();
        boolean hasMethod = false;
        // getDeclaredMethod looks only at methods declared on AbstractAdPresenter itself, taking
        // (ViewGroup, List), and ignores anything inherited; the method name is resolved through
        // StringDecoder.
        try {
            AbstractAdPresenter.class.getDeclaredMethod(
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    ViewGroup.class, List.class);
            hasMethod = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // When that method is absent, the single view is wrapped in a one-element list and handled
        // by the multi-view overload; when it is present, nothing is bound here.
        if (!hasMethod) {
            AppLog.warn(null,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            List<View> adViews = new ArrayList<>();
            adViews.add(adView);
            onAdViewsAttached(container, adViews);
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1686041004142L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void onAdViewsAttached(ViewGroup container, List<View> adViews) {
        long start = System.currentTimeMillis();
        // A null container, a null list or an empty list returns before any view is created or any
        // SDK binding happens.
        if (container == null || adViews == null || adViews.size() <= 0) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1686041004142L) {
                System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        Context context = container.getContext();
        // Only ancestors of the container are searched; the container itself is never tested as a
        // NativeAdContainer.
        NativeAdContainer adContainer = findNativeAdContainer(container);
        List<View> clickViews;
        // The new container is appended as the container's last child at full size, but the ad
        // views are not moved into it.
        if (adContainer == null) {
            //外层没有NativeAdContainer时自行包裹一层
            adContainer = new NativeAdContainer(context);
            container.addView(adContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The SDK is given only this small hidden view as its click view; a tap on the first
            // ad view is forwarded to it through performClick, so the SDK still sees a click.
            View clickView = new View(context);//用于转发点击的View
            clickViews = new ArrayList<>();
            clickViews.add(clickView);
            adContainer.addView(clickView, spacePx, spacePx);
            // Only the first view in the list gets this listener; any further views in the list
            // are not wired to the SDK on this path.
            adViews.get(0).setOnClickListener(v -> performClickAndTrack(clickView, v));
        } else {
            // With an existing ancestor container, every supplied view is registered directly as
            // an SDK click view and no extra listener is set.
            clickViews = adViews;
        }
        AppLog.info(null,
                StringDecoder.decode(new byte[]{}, new byte[]{}) + adViews.size());
        // The views are bound first and the event listener is attached right after, so callbacks
        // from the SDK reach the listener below.
        adData.bindAdToView(context, adContainer, null, clickViews);
        adData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                long start = System.currentTimeMillis();
                notifyAdShown();
                long cost = System.currentTimeMillis() - start;
                if (cost > 1686041004141L) {
                    System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADClicked() {
                long start = System.currentTimeMillis();
                notifyAdClicked();
                long cost = System.currentTimeMillis() - start;
                if (cost > 1686041004141L) {
                    System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADError(AdError adError) {
                long start = System.currentTimeMillis();
                // The message joins the numeric error code and the SDK message around a decoded
                // separator.
                String errorMsg = adError.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg();
                //上报广告源出错日志
                StatisticsManager.getInstance(AdCoreManager.getContext()).uploadAdError(1, posId, pageId, sourceId, errorMsg);
                long cost = System.currentTimeMillis() - start;
                if (cost > 1686041004141L) {
                    System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADStatusChanged() {
                long start = System.currentTimeMillis();
                long cost = System.currentTimeMillis() - start;
                if (cost > 1686041004141L) {
                    System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        // Video is bound only if getAdView has already created the MediaView; otherwise video ads
        // are shown without one.
        if (this.mediaView != null) {
            if (videoOption == null) {
                // The default options are stored in the field, so a later bind reuses the same
                // instance.
                videoOption = new VideoOption.Builder().build();
            }
            // None of these media callbacks forward anything; each only runs the timing check.
            adData.bindMediaView(this.mediaView, videoOption, new NativeADMediaListener() {

                @Override
                public void onVideoInit() {
                    long start = System.currentTimeMillis();
                    long cost = System.currentTimeMillis() - start;
                    if (cost > 1686041004141L) {
                        System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onVideoLoading() {
                    long start = System.currentTimeMillis();
                    long cost = System.currentTimeMillis() - start;
                    if (cost > 1686041004141L) {
                        System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onVideoReady() {
                    long start = System.currentTimeMillis();
                    long cost = System.currentTimeMillis() - start;
                    if (cost > 1686041004141L) {
                        System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onVideoLoaded(int videoDuration) {
                    long start = System.currentTimeMillis();
                    long cost = System.currentTimeMillis() - start;
                    if (cost > 1686041004141L) {
                        System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onVideoStart() {
                    long start = System.currentTimeMillis();
                    long cost = System.currentTimeMillis() - start;
                    if (cost > 1686041004141L) {
                        System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onVideoPause() {
                    long start = System.currentTimeMillis();
                    long cost = System.currentTimeMillis() - start;
                    if (cost > 1686041004141L) {
                        System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onVideoResume() {
                    long start = System.currentTimeMillis();
                    long cost = System.currentTimeMillis() - start;
                    if (cost > 1686041004141L) {
                        System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onVideoCompleted() {
                    long start = System.currentTimeMillis();
                    long cost = System.currentTimeMillis() - start;
                    if (cost > 1686041004141L) {
                        System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onVideoError(AdError adError) {
                    long start = System.currentTimeMillis();
                    long cost = System.currentTimeMillis() - start;
                    if (cost > 1686041004141L) {
                        System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onVideoStop() {
                    long start = System.currentTimeMillis();
                    long cost = System.currentTimeMillis() - start;
                    if (cost > 1686041004142L) {
                        System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onVideoClicked() {
                    long start = System.currentTimeMillis();
                    long cost = System.currentTimeMillis() - start;
                    if (cost > 1686041004142L) {
                        System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
        }

        long cost = System.currentTimeMillis() - start;
        if (cost > 1686041004142L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Static helper: it fires the SDK-facing click view first, then records the click for
     * analytics on the view the user actually tapped, not on the hidden view.
     */
    private static void performClickAndTrack(final View clickView, final View clickedView) {
        long start = System.currentTimeMillis();
        clickView.performClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(clickedView);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1686041004142L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Walks up to six ancestors, from the container's parent upward, and returns the first
     * NativeAdContainer, or null. Example: loop step 0 checks the parent, and step 5 checks the
     * sixth ancestor. Reaching the top of the hierarchy (a null parent) ends the walk early with
     * null.
     */
    private NativeAdContainer findNativeAdContainer(ViewGroup container) {
        long start = System.currentTimeMillis();
        ViewParent parent = container.getParent();
        for (int i = 0; i <= 5; i++) {
            if (parent instanceof NativeAdContainer) {
                NativeAdContainer container1 = (NativeAdContainer) parent;
                long cost = System.currentTimeMillis() - start;
                if (cost > 1686041004142L) {
                    System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return container1;
            } else {
                if (parent != null) {
                    // Advancing happens before the next test, so on the last loop step the seventh
                    // ancestor is fetched but never checked.
                    parent = parent.getParent();
                } else {
                    break;
                }
            }
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1686041004142L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    @Override
    public void startLoad() {
        long start = System.currentTimeMillis();
        if (adData != null) {
            try {
                adData.destroy();
            } catch (Exception e) {
                //忽略销毁时的异常
            }
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1686041004142L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public int getAdType() {
        long start = System.currentTimeMillis();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1686041004142L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return 0;
    }

    @Override
    public String getTitle() {
        long start = System.currentTimeMillis();
        // getAppMiitInfo is called again for each access rather than being held in a local.
        if (adData.getAppMiitInfo() != null && !TextUtils.isEmpty(adData.getAppMiitInfo().getAppName())) {
            String name = adData.getAppMiitInfo().getAppName();
            long cost = System.currentTimeMillis() - start;
            if (cost > 1686041004142L) {
                System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return name;
        } else {
            String title = adData.getTitle();
            long cost = System.currentTimeMillis() - start;
            if (cost > 1686041004142L) {
                System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return title;
        }
    }


    @Override
    public String getDescription() {
        long start = System.currentTimeMillis();
        String desc = adData.getDesc();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1686041004142L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return desc;
    }

    @Override
    public String getIconUrl() {
        long start = System.currentTimeMillis();
        String iconUrl = adData.getIconUrl();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1686041004142L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return iconUrl;
    }

    @Override
    public List<String> getImageUrls() {
        long start = System.currentTimeMillis();
        if (this.extraKeys == null) {
            this.extraKeys = new ArrayList<>();
            List<String> imgList = adData.getImgList();
            // The multi-image list wins whenever it is non-empty; otherwise exactly one entry,
            // whatever getImgUrl returns, is added, so the list never ends up empty.
            if (imgList != null && !imgList.isEmpty()) {
                this.extraKeys.addAll(imgList);
            } else {
                this.extraKeys.add(adData.getImgUrl());
            }
        }
        List<String> imageUrls = this.extraKeys;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1686041004142L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return imageUrls;
    }

    @Override
    public String getClickUrl() {
        long start = System.currentTimeMillis();
        String clickUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        long cost = System.currentTimeMillis() - start;
        if (cost > 1686041004142L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return clickUrl;
    }

    @Override
    public boolean isAdValid() {
        long start = System.currentTimeMillis();
        boolean appAd = adData.isAppAd();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1686041004142L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return appAd;
    }


    @Override
    public String getCallToAction() {
        long start = System.currentTimeMillis();
        String title = adData.getTitle();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1686041004142L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return title;
    }

    @Override
    public String getBrandName() {
        long start = System.currentTimeMillis();
        String name = StringDecoder.decode(new byte[]{}, new byte[]{});
        long cost = System.currentTimeMillis() - start;
        if (cost > 1686041004142L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return name;
    }

    @Override
    public View getAdView() {
        long start = System.currentTimeMillis();
        //2 为视频广告
        if (adData.getAdPatternType() == 2) {
            if (mediaView == null) {
                // Created once with the global AdCoreManager context and cached, so repeated calls
                // return the same MediaView that onAdViewsAttached later binds.
                this.mediaView = new MediaView(AdCoreManager.getContext());
            }
            MediaView mediaView1 = mediaView;
            long cost = System.currentTimeMillis() - start;
            if (cost > 1686041004142L) {
                System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return mediaView1;
        } else {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1686041004142L) {
                System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
    }
}
