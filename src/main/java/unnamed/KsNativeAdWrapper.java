/*
 * Adapts a KsNativeAd to AbstractAdPresenter, exposing its text, image URLs and video view through
 * the presenter's getters and reporting shows and clicks through notifyAdShown and
 * notifyAdClicked. Views are connected in onAdViewsAttached, which registers the click views with
 * the ad object. onAdViewAttached falls back to that method with a one-view list when a reflective
 * method lookup fails. Most getters read one value from the wrapped ad, while getImageUrls builds
 * its list once and caches it in extraKeys. Each method times itself and prints the elapsed
 * milliseconds with a fixed message only when they exceed a constant threshold.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.syvetor.vipgift.StringDecoder;
import com.kwad.components.core.internal.api.KSAdVideoPlayConfigImpl;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.polestar.core.adcore.core.AdCoreManager;
import com.polestar.core.adcore.core.IAdListener;
import com.polestar.core.kuaishoucore.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 快手信息流广告对象
 */

public class KsNativeAdWrapper extends AbstractAdPresenter<KsNativeAd> {

    /**
     * Hands the ad and listener to the superclass; startLoad does no work, so adData is used
     * exactly as given here.
     */
    public KsNativeAdWrapper(KsNativeAd adData, IAdListener listener) {
        super(adData, listener);
    }

    @Override
    protected void onAdViewAttached(ViewGroup container, View view) {
        long beginTime = System.currentTimeMillis();
        boolean isOverride = false;
        try {
            // Looks up a method by name with (ViewGroup, List) parameters declared on
            // AbstractAdPresenter itself, not on this subclass, and repeats the lookup on every
            // call; when it is found, isOverride is set and this method registers nothing.
            AbstractAdPresenter.class.getDeclaredMethod(StringDecoder.decode(new byte[]{  }, new byte[]{  } ), ViewGroup.class, List.class);
            isOverride = true;
        } catch (NoSuchMethodException e) {
            // A missing method is not treated as an error: the trace is printed and the fallback
            // below runs.
            e.printStackTrace();
        }
        if(!isOverride){
            AppLog.warn(null, StringDecoder.decode(new byte[]{  }, new byte[]{  } ));
            // Fallback: the single attached view becomes the only click view, so one card view
            // yields a one-element list passed along with the same container.
            List<View> clickViews = new ArrayList<>();
            clickViews.add(view);
            //default to single ad click view.
            onAdViewsAttached(container, clickViews);
        }
        long endTime = System.currentTimeMillis();
        if(endTime - beginTime > 1686041002571L){
            System.out.println(endTime - beginTime + StringDecoder.decode(new byte[]{  }, new byte[]{  } ));
        }
    }

    @Override
    protected void onAdViewsAttached(ViewGroup container, List<View> clickViews) {
        long beginTime = System.currentTimeMillis();
        // Registration is skipped when the ad is null or there is no click view, so onAdShow and
        // onAdClicked cannot fire from such a call.
        if(adData != null && clickViews != null && clickViews.size() > 0) {
            ViewGroup clickViewGroup = container;

            // With no container given, the group comes from the first click view: the view itself
            // if it is a ViewGroup, else its parent; a detached plain view leaves the group null,
            // and null is still passed on.
            if(clickViewGroup == null) {
                View first = clickViews.get(0);
                if(first instanceof ViewGroup) {
                    clickViewGroup = (ViewGroup)first;
                } else {
                    if(first.getParent() != null) {
                        clickViewGroup = (ViewGroup)first.getParent();
                    }
                }
            }

            // The ad object calls back into this listener; only the show and click callbacks
            // forward anything, to notifyAdShown and notifyAdClicked.
            adData.registerViewForInteraction(clickViewGroup, clickViews
                    , new KsNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, KsNativeAd ad) {
                            long beginTime = System.currentTimeMillis();
                            notifyAdClicked();
                            long endTime = System.currentTimeMillis();
                            if(endTime - beginTime > 1686041002571L){
                                System.out.println(endTime - beginTime + StringDecoder.decode(new byte[]{  }, new byte[]{  } ));
                            }
                        }

                        @Override
                        public void onAdShow(KsNativeAd ad) {
                            long beginTime = System.currentTimeMillis();
                            notifyAdShown();
                            long endTime = System.currentTimeMillis();
                            if(endTime - beginTime > 1686041002571L){
                                System.out.println(endTime - beginTime + StringDecoder.decode(new byte[]{  }, new byte[]{  } ));
                            }
                        }

                        @Override
                        public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                            long beginTime = System.currentTimeMillis();
                            long endTime = System.currentTimeMillis();
                            if(endTime - beginTime > 1686041002571L){
                                System.out.println(endTime - beginTime + StringDecoder.decode(new byte[]{  }, new byte[]{  } ));
                            }
                            // The dialog click listener is ignored and false is returned on every
                            // call.
                            return false;
                        }

                        @Override
                        public void onDownloadTipsDialogShow() {
                            // Both download tips dialog callbacks do nothing apart from the timing
                            // check.
                            long beginTime = System.currentTimeMillis();
                            long endTime = System.currentTimeMillis();
                            if(endTime - beginTime > 1686041002571L){
                                System.out.println(endTime - beginTime + StringDecoder.decode(new byte[]{  }, new byte[]{  } ));
                            }
                        }

                        @Override
                        public void onDownloadTipsDialogDismiss() {
                            long beginTime = System.currentTimeMillis();
                            long endTime = System.currentTimeMillis();
                            if(endTime - beginTime > 1686041002571L){
                                System.out.println(endTime - beginTime + StringDecoder.decode(new byte[]{  }, new byte[]{  } ));
                            }
                        }
                    });
        }
        long endTime = System.currentTimeMillis();
        if(endTime - beginTime > 1686041002571L){
            System.out.println(endTime - beginTime + StringDecoder.decode(new byte[]{  }, new byte[]{  } ));
        }
    }

    @Override
    public void startLoad() {
        long beginTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        if(endTime - beginTime > 1686041002571L){
            System.out.println(endTime - beginTime + StringDecoder.decode(new byte[]{  }, new byte[]{  } ));
        }
    }

    @Override
    public int getAdType() {
        long beginTime = System.currentTimeMillis();
        // Returns a drawable resource id rather than a type code, and the same id on every call.
        int adTagIcon = R.drawable.sceneadsdk_kuaishow_ks_ad_tag;
        long endTime = System.currentTimeMillis();
        if(endTime - beginTime > 1686041002571L){
            System.out.println(endTime - beginTime + StringDecoder.decode(new byte[]{  }, new byte[]{  } ));
        }
        return adTagIcon;
    }

    @Override
    public String getTitle() {
        long beginTime = System.currentTimeMillis();
        // The title is taken from the ad's app name.
        String appName = adData.getAppName();
        long endTime = System.currentTimeMillis();
        if(endTime - beginTime > 1686041002571L){
            System.out.println(endTime - beginTime + StringDecoder.decode(new byte[]{  }, new byte[]{  } ));
        }
        return appName;
    }

    @Override
    public String getDescription() {
        long beginTime = System.currentTimeMillis();
        String desc = adData.getAdDescription();
        long endTime = System.currentTimeMillis();
        if(endTime - beginTime > 1686041002571L){
            System.out.println(endTime - beginTime + StringDecoder.decode(new byte[]{  }, new byte[]{  } ));
        }
        return desc;
    }

    @Override
    public String getIconUrl() {
        long beginTime = System.currentTimeMillis();
        String iconUrl = adData.getAppIconUrl();
        long endTime = System.currentTimeMillis();
        if(endTime - beginTime > 1686041002571L){
            System.out.println(endTime - beginTime + StringDecoder.decode(new byte[]{  }, new byte[]{  } ));
        }
        return iconUrl;
    }

    @Override
    public List<String> getImageUrls() {
        long beginTime = System.currentTimeMillis();
        // The list is built on the first call and reused afterwards; a null image list leaves it
        // empty but non-null, so the ad is not queried again. Every caller gets the same list
        // instance, so changing the returned list changes later results.
        if(extraKeys == null){
            extraKeys = new ArrayList<>();
            List<KsImage> imageList = adData.getImageList();
            if(imageList != null) {
                for (KsImage image : imageList) {
                    extraKeys.add(image.getImageUrl());
                }
            }
        }
        List<String> imageUrls = extraKeys;
        long endTime = System.currentTimeMillis();
        if(endTime - beginTime > 1686041002571L){
            System.out.println(endTime - beginTime + StringDecoder.decode(new byte[]{  }, new byte[]{  } ));
        }
        return imageUrls;
    }

    @Override
    public String getClickUrl() {
        long beginTime = System.currentTimeMillis();
        String actionDescription = adData.getActionDescription();
        // TextUtils.isEmpty is true for both null and an empty string, so either case falls back
        // to a fixed string; the value returned is the action description, not a URL.
        if (TextUtils.isEmpty(actionDescription)) {
            actionDescription = StringDecoder.decode(new byte[]{  }, new byte[]{  } );
        }
        long endTime = System.currentTimeMillis();
        if(endTime - beginTime > 1686041002571L){
            System.out.println(endTime - beginTime + StringDecoder.decode(new byte[]{  }, new byte[]{  } ));
        }
        return actionDescription;
    }

    @Override
    public boolean isAdValid() {
        long beginTime = System.currentTimeMillis();
        // Only an interaction type equal to 1 counts as valid; every other type reports the ad as
        // invalid.
        boolean appAd = adData.getInteractionType() == 1;
        long endTime = System.currentTimeMillis();
        if(endTime - beginTime > 1686041002571L){
            System.out.println(endTime - beginTime + StringDecoder.decode(new byte[]{  }, new byte[]{  } ));
        }
        return appAd;
    }

    @Override
    public String getCallToAction() {
        long beginTime = System.currentTimeMillis();
        // The call-to-action text is the ad source string.
        String adSource = adData.getAdSource();
        long endTime = System.currentTimeMillis();
        if(endTime - beginTime > 1686041002571L){
            System.out.println(endTime - beginTime + StringDecoder.decode(new byte[]{  }, new byte[]{  } ));
        }
        return adSource;
    }

    @Override
    public String getBrandName() {
        long beginTime = System.currentTimeMillis();
        // The brand name is a fixed string that does not depend on adData.
        String name = StringDecoder.decode(new byte[]{  }, new byte[]{  } );
        long endTime = System.currentTimeMillis();
        if(endTime - beginTime > 1686041002571L){
            System.out.println(endTime - beginTime + StringDecoder.decode(new byte[]{  }, new byte[]{  } ));
        }
        return name;
    }

    @Override
    public View getAdView() {
        long beginTime = System.currentTimeMillis();
        // A new config with sound disabled is built on every call, so each request for the video
        // view asks the ad object again with muted playback, using the context from AdCoreManager
        // rather than a container's.
        KSAdVideoPlayConfigImpl config = new KSAdVideoPlayConfigImpl();
        config.setVideoSoundEnable(false);
        View videoView = adData.getVideoView(AdCoreManager.getContext(), config);
        long endTime = System.currentTimeMillis();
        if(endTime - beginTime > 1686041002571L){
            System.out.println(endTime - beginTime + StringDecoder.decode(new byte[]{  }, new byte[]{  } ));
        }
        return videoView;
    }

    /**
     * Returns the wrapped ad object without calling notifyAdClicked or any listener.
     */
    public KsNativeAd dispatchAdClicked() {
        long beginTime = System.currentTimeMillis();
        KsNativeAd ad = adData;
        long endTime = System.currentTimeMillis();
        if(endTime - beginTime > 1686041002571L){
            System.out.println(endTime - beginTime + StringDecoder.decode(new byte[]{  }, new byte[]{  } ));
        }
        return ad;
    }
}
