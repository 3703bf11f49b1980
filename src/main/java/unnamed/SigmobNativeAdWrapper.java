/*
 * Adapts one loaded Sigmob WindNativeAdData to the core ad presenter contract. The worker calls
 * createMediaView before rendering, which builds a centered media layout and, from the ad's
 * pattern type, sets either a single ImageView list or video mode. onAdViewsAttached then binds
 * the supplied views for interaction and, depending on those fields, binds the image list or the
 * video to the media layout. SDK exposure, click and error events are forwarded to the ad
 * listener, and the getters read their content from the ad data.
 */
package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.ad.view.media.MediaViewLayout;
import com.polestar.core.adcore.core.IAdListener;
import com.polestar.core.adcore.core.IAdListener2;
import com.polestar.core.adcore.core.bean.ErrorInfo;
import com.polestar.core.sigmobcore.R;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.natives.NativeADEventListener;
import com.sigmob.windad.natives.WindNativeAdData;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter over a single WindNativeAdData; mediaView, imageViews and videoMode are written by
 * createMediaView and read by onAdViewsAttached and getAdView.
 */
public class SigmobNativeAdWrapper extends AbstractAdPresenter<WindNativeAdData> {
    /**
     * Null until createMediaView runs; getAdView returns it and video binding reads from it.
     */
    private MediaViewLayout mediaView;
    /**
     * Holds exactly one ImageView when the ad is an image pattern; otherwise it stays null and no
     * image binding happens.
     */
    private List<ImageView> imageViews;
    /**
     * Set to true only for pattern type 1; it defaults to false, so without createMediaView the
     * video binding below is skipped.
     */
    private boolean videoMode;

    public SigmobNativeAdWrapper(WindNativeAdData windNativeAdData, IAdListener adListener) {
        super(windNativeAdData, adListener);
    }

    @Override
    protected void onAdViewsAttached(ViewGroup group, List<View> clickViews) {
        long jsStartTime = System.currentTimeMillis();
        
        // The same clickViews list is passed as both of the SDK's view-list arguments, with null
        // as the fourth argument, and the event listener is attached in the same call.
        adData.bindViewForInteraction(group, clickViews , clickViews, null, new NativeADEventListener() {
            @Override
            public void onAdExposed() {
                long jsStartTime = System.currentTimeMillis();
                
                // The SDK exposure event is what marks the ad as shown for the core.
                notifyAdShown();
                
                long jsEndTime = System.currentTimeMillis();
                long jsCostTime = jsEndTime - jsStartTime;
                if(jsCostTime >1686041003277L) {
                System.out.println(jsCostTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
}
                 
                
            }

            @Override
            public void onAdClicked() {
                long jsStartTime = System.currentTimeMillis();
                
                // Each click reported by the SDK is forwarded as an ad click.
                notifyAdClicked();
                
                long jsEndTime = System.currentTimeMillis();
                long jsCostTime = jsEndTime - jsStartTime;
                if(jsCostTime >1686041003277L) {
                System.out.println(jsCostTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
}
                 
                
            }

            @Override
            public void onAdDetailShow() {
                // Opening the detail page is not forwarded to the core.
                long jsStartTime = System.currentTimeMillis();
                
                long jsEndTime = System.currentTimeMillis();
                long jsCostTime = jsEndTime - jsStartTime;
                if(jsCostTime >1686041003277L) {
                System.out.println(jsCostTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
}
                 
                
            }

            @Override
            public void onAdDetailDismiss() {
                // Closing the detail page is likewise not forwarded.
                long jsStartTime = System.currentTimeMillis();
                
                long jsEndTime = System.currentTimeMillis();
                long jsCostTime = jsEndTime - jsStartTime;
                if(jsCostTime >1686041003277L) {
                System.out.println(jsCostTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
}
                 
                
            }

            @Override
            public void onAdError(WindAdError windAdError) {
                long jsStartTime = System.currentTimeMillis();
                
                // A listener implementing IAdListener2 receives the SDK error code and message in
                // an ErrorInfo; a plain IAdListener gets onAdShowFailed without details, and a
                // null listener gets nothing.
                if (adListener != null) {
                    if (adListener instanceof IAdListener2) {
                        ((IAdListener2)adListener).onAdShowFailed(new ErrorInfo(windAdError.getErrorCode(), windAdError.getMessage()));
                    }else {
                        adListener.onAdShowFailed();
                    }
                }
                long jsEndTime = System.currentTimeMillis();
                long jsCostTime = jsEndTime - jsStartTime;
                if(jsCostTime >1686041003277L) {
                System.out.println(jsCostTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
}
                 
                
            }
        });
        
        // Image binding runs only when createMediaView chose an image pattern; the list holds a
        // single view and is bound with 0 as the second argument.
        if (imageViews != null) {
            adData.bindImageViews(imageViews, 0);
        }
        // Video binding needs mediaView, which is always set whenever videoMode is true, because
        // only createMediaView sets that flag after it has built the layout.
        if (videoMode) {
            adData.bindMediaView(mediaView.a(), new WindNativeAdData.NativeADMediaListener() {
            
            // None of the video playback callbacks forward anything to the ad listener; playback
            // events are received and then dropped.
            @Override
            public void onVideoLoad() {
                long jsStartTime = System.currentTimeMillis();
                
                long jsEndTime = System.currentTimeMillis();
                long jsCostTime = jsEndTime - jsStartTime;
                if(jsCostTime >1686041003278L) {
                System.out.println(jsCostTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
}
                 
                
            }

            @Override
            public void onVideoError(WindAdError windAdError) {
                long jsStartTime = System.currentTimeMillis();
                
                long jsEndTime = System.currentTimeMillis();
                long jsCostTime = jsEndTime - jsStartTime;
                if(jsCostTime >1686041003278L) {
                System.out.println(jsCostTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
}
                 
                
            }

            @Override
            public void onVideoStart() {
                long jsStartTime = System.currentTimeMillis();
                
                long jsEndTime = System.currentTimeMillis();
                long jsCostTime = jsEndTime - jsStartTime;
                if(jsCostTime >1686041003278L) {
                System.out.println(jsCostTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
}
                 
                
            }

            @Override
            public void onVideoPause() {
                long jsStartTime = System.currentTimeMillis();
                
                long jsEndTime = System.currentTimeMillis();
                long jsCostTime = jsEndTime - jsStartTime;
                if(jsCostTime >1686041003278L) {
                System.out.println(jsCostTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
}
                 
                
            }

            @Override
            public void onVideoResume() {
                long jsStartTime = System.currentTimeMillis();
                
                long jsEndTime = System.currentTimeMillis();
                long jsCostTime = jsEndTime - jsStartTime;
                if(jsCostTime >1686041003278L) {
                System.out.println(jsCostTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
}
                 
                
            }

            @Override
            public void onVideoCompleted() {
                long jsStartTime = System.currentTimeMillis();
                
                long jsEndTime = System.currentTimeMillis();
                long jsCostTime = jsEndTime - jsStartTime;
                if(jsCostTime >1686041003278L) {
                System.out.println(jsCostTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
}
                 
                
            }
        });
        }
        
        long jsEndTime = System.currentTimeMillis();
        long jsCostTime = jsEndTime - jsStartTime;
        if(jsCostTime >1686041003278L) {
        System.out.println(jsCostTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
}
         
        
    }

    /**
     * Package-private and called from the worker's doShow before rendering; it must run before
     * onAdViewsAttached for image or video binding to happen.
     */
    void createMediaView(Activity activity) {
        long jsStartTime = System.currentTimeMillis();
        
        mediaView = new MediaViewLayout(activity);
        // The layout fills the parent's width, takes its height from its content and is centered
        // in a FrameLayout parent.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        mediaView.setLayoutParams(lp);
        // Pattern types other than 1, 2 and 3 leave imageViews and videoMode untouched, so such an
        // ad gets a media layout with no image or video bound to it.
        int adType = adData.getAdPatternType();
        // pattern types 3 and 2 are shown as an image, 1 as a video
        if (adType == 3 ||
                adType == 2) {
            // A new list is created on each call, so calling the method again replaces the
            // previously bound image view instead of adding to it.
            ImageView imageView = new ImageView(activity);
            imageViews = new ArrayList<>();
            imageViews.add(imageView);
            // The image view takes the full width with its content's height and is added inside
            // the view returned by mediaView.a().
            mediaView.a().addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            videoMode = false;
            AppLog.debug(null, StringDecoder.decode(new byte[]{}, new byte[]{}));

        }else if (adType == 1){
            // No view is added for video; the video itself is bound in onAdViewsAttached.
            videoMode = true;
            AppLog.debug(null, StringDecoder.decode(new byte[]{}, new byte[]{}));

        }
        long jsEndTime = System.currentTimeMillis();
        long jsCostTime = jsEndTime - jsStartTime;
        if(jsCostTime >1686041003278L) {
        System.out.println(jsCostTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
}
         
        
    }

    @Override
    public void startLoad() {
        long jsStartTime = System.currentTimeMillis();
        
        // Destroys any current ad data; an exception thrown by destroy is caught and ignored, so
        // startLoad returns normally.
        if (adData != null) {
            try {
                adData.destroy();
            }catch (Exception ignored){}
        }
        
        long jsEndTime = System.currentTimeMillis();
        long jsCostTime = jsEndTime - jsStartTime;
        if(jsCostTime >1686041003278L) {
        System.out.println(jsCostTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
}
         
        
    }

    @Override
    public int getAdType() {
        long jsStartTime = System.currentTimeMillis();
        
        // The value returned is a drawable resource id for the Sigmob tag image, not a pattern
        // type.
        int tagResId = R.drawable.sceneadsdk_module_sigmob_ad_tag;
        
        long jsEndTime = System.currentTimeMillis();
        long jsCostTime = jsEndTime - jsStartTime;
        if(jsCostTime >1686041003278L) {
        System.out.println(jsCostTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
}
         return tagResId;
        
    }
    @Override
    public String getTitle() {
        long jsStartTime = System.currentTimeMillis();
        
        // The title, description and icon getters read straight from adData, which they assume is
        // non-null.
        String title = adData.getTitle();
        
        long jsEndTime = System.currentTimeMillis();
        long jsCostTime = jsEndTime - jsStartTime;
        if(jsCostTime >1686041003278L) {
        System.out.println(jsCostTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
}
         return title;
        
    }

    @Override
    public String getDescription() {
        long jsStartTime = System.currentTimeMillis();
        
        String description = adData.getDesc();
        
        long jsEndTime = System.currentTimeMillis();
        long jsCostTime = jsEndTime - jsStartTime;
        if(jsCostTime >1686041003278L) {
        System.out.println(jsCostTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
}
         return description;
        
    }

    @Override
    public String getIconUrl() {
        long jsStartTime = System.currentTimeMillis();
        
        String iconUrl = adData.getIconUrl();
        
        long jsEndTime = System.currentTimeMillis();
        long jsCostTime = jsEndTime - jsStartTime;
        if(jsCostTime >1686041003278L) {
        System.out.println(jsCostTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
}
         return iconUrl;
        
    }

    @Override
    public List<String> getImageUrls() {
        long jsStartTime = System.currentTimeMillis();
        
        long jsEndTime = System.currentTimeMillis();
        long jsCostTime = jsEndTime - jsStartTime;
        if(jsCostTime >1686041003278L) {
        System.out.println(jsCostTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
}
         // Always null, so callers must handle a missing image URL list.
         return null;
        
    }

    @Override
    public String getClickUrl() {
        long jsStartTime = System.currentTimeMillis();
        
        String ctaText = adData.getCTAText();
        
        long jsEndTime = System.currentTimeMillis();
        long jsCostTime = jsEndTime - jsStartTime;
        if(jsCostTime >1686041003278L) {
        System.out.println(jsCostTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
}
         return ctaText;
        
    }

    @Override
    public boolean isAdValid() {
        long jsStartTime = System.currentTimeMillis();
        
        long jsEndTime = System.currentTimeMillis();
        long jsCostTime = jsEndTime - jsStartTime;
        if(jsCostTime >1686041003278L) {
        System.out.println(jsCostTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
}
         // Returns false regardless of the ad's state.
         return false;
        
    }

    @Override
    public String getCallToAction() {
        long jsStartTime = System.currentTimeMillis();
        
        String title = adData.getTitle();
        
        long jsEndTime = System.currentTimeMillis();
        long jsCostTime = jsEndTime - jsStartTime;
        if(jsCostTime >1686041003278L) {
        System.out.println(jsCostTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
}
         return title;
        
    }

    @Override
    public String getBrandName() {
        long jsStartTime = System.currentTimeMillis();
        
        String brandName = StringDecoder.decode(new byte[]{}, new byte[]{});
        
        long jsEndTime = System.currentTimeMillis();
        long jsCostTime = jsEndTime - jsStartTime;
        if(jsCostTime >1686041003278L) {
        System.out.println(jsCostTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
}
         return brandName;
        
    }

    @Override
    public View getAdView() {
        long jsStartTime = System.currentTimeMillis();
        
        long jsEndTime = System.currentTimeMillis();
        long jsCostTime = jsEndTime - jsStartTime;
        if(jsCostTime >1686041003278L) {
        System.out.println(jsCostTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
}
         // Returns null when createMediaView has not yet run for this wrapper.
         return mediaView;
        
    }
}
