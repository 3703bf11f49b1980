/*
 * Adapts a Baidu native ad response to the AbstractAdPresenter contract. The constructor stores
 * the response and listener in the base class, and the getters read straight from that response.
 * onAdViewAttached passes a single click view to onAdViewsAttached, which registers the views with
 * the SDK. The SDK exposure and click callbacks then reach the listener through notifyAdShown and
 * notifyAdClicked. getImageUrls and getAdView build their results lazily and keep them in fields.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.core.AdCoreManager;
import com.polestar.core.adcore.core.IAdListener;
import com.polestar.core.baiducore.R;

import java.util.ArrayList;
import java.util.List;

public class BaiduNativeAd2 extends AbstractAdPresenter<NativeResponse> {

    /**
     * Video view built lazily by getAdView and returned on every later call.
     */
    private XNativeView nativeView;
    /**
     * Kept only so getAdView can construct the XNativeView.
     */
    private Context context;

    public BaiduNativeAd2(Context context, NativeResponse nativeResponse, IAdListener nativeAdListener) {
        super(nativeResponse, nativeAdListener);
        this.context = context;
    }

    @Override
    protected void onAdViewAttached(ViewGroup containerView, View clickView) {
        
        // Falls back to the list variant only when the base class does not declare it
        boolean isOverride = false;
        try {
            // Reflection lookup on the base class for a method taking (ViewGroup, List). If it is
            // found, the flag is set and this method registers nothing itself. A
            // NoSuchMethodException is printed and swallowed.
            AbstractAdPresenter.class.getDeclaredMethod(StringDecoder.a(new byte[]{}, new byte[]{}),
                    ViewGroup.class, List.class);
            isOverride = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        if (!isOverride) {
            AppLog.warn(null,
                    StringDecoder.a(new byte[]{}, new byte[]{}));
            // Wraps the lone click view in a one-element list so registration goes through the
            // list path.
            List<View> clickViews = new ArrayList<>();
            clickViews.add(clickView);
            onAdViewsAttached(containerView, clickViews);
        }
    }

    @Override
    protected void onAdViewsAttached(ViewGroup targetContainer, List<View> clickableViews) {
        
        // Nothing is registered when the response is missing or the list is null or empty.
        if (adData != null && clickableViews != null && clickableViews.size() > 0) {
            ViewGroup adContainerView = null;
            final View finalAdContainerView;
            // With no target, the container comes from the first clickable view: that view itself
            // if it is a ViewGroup, otherwise its parent. A detached plain view leaves the
            // container null.
            if (targetContainer == null) {
                View firstClickView = clickableViews.get(0);
                if (firstClickView instanceof ViewGroup) {
                    adContainerView = (ViewGroup) firstClickView;
                } else if (firstClickView.getParent() != null) {
                    adContainerView = (ViewGroup) firstClickView.getParent();
                }
            } else {
                adContainerView = targetContainer;
            }
            // The anonymous listener below needs an effectively final copy of the chosen
            // container.
            finalAdContainerView = adContainerView;
            // The same list is passed for both view-list parameters.
            adData.registerViewForInteraction(adContainerView, clickableViews, clickableViews, new NativeResponse.AdInteractionListener() {

                @Override
                public void onAdUnionClick() {

                }

                @Override
                public void onADExposed() {
                    AppLog.warn(null,
                            StringDecoder.a(new byte[]{}, new byte[]{}));
                    // On exposure the impression is recorded against the container chosen above,
                    // and then the listener is notified.
                    adData.recordImpression(finalAdContainerView);
                    notifyAdShown();
                }

                @Override
                public void onADStatusChanged() {

                }

                @Override
                public void onAdClick() {
                    AppLog.warn(null,
                            StringDecoder.a(new byte[]{}, new byte[]{}));
                    notifyAdClicked();
                }

                @Override
                public void onADExposureFailed(int reasonIndex) {

                }

            });
        }
    }


    @Override
    public void startLoad() {
        
    }

    @Override
    public int getAdType() {
        
        return R.mipmap.sceneadsdk_module_baidu_ad_logo;
    }

    @Override
    public String getPlacementId() {
        
        return adData.getBaiduLogoUrl();
    }

    @Override
    public String getTitle() {
        
        return adData.getTitle();
    }


    @Override
    public String getDescription() {
        
        return adData.getDesc();
    }

    @Override
    public String getIconUrl() {
        
        return adData.getIconUrl();
    }


    @Override
    public List<String> getImageUrls() {
        
        // Built once and cached in extraKeys. The single image URL wins over the multi-picture
        // list. If neither is present, an empty list is cached and returned from then on.
        if (extraKeys == null) {
            extraKeys = new ArrayList<>();
            if (!TextUtils.isEmpty(adData.getImageUrl())) {
                extraKeys.add(adData.getImageUrl());
            } else if (adData.getMultiPicUrls() != null && adData.getMultiPicUrls().size() > 0) {
                extraKeys.addAll(adData.getMultiPicUrls());
            }
        }
        return extraKeys;
    }


    @Override
    public String getClickUrl() {
        
        // Action type 2 selects the download label, and any other type selects the detail label.
        int res_id = isAdValid() ? R.string.baidu_ad_btn_ad_download : R.string.baidu_ad_btn_ad_detail;
        return AdCoreManager.getApplication().getResources().getString(res_id);
    }


    @Override
    public boolean isAdValid() {
        
        // True only when the action type equals 2.
        return adData.getAdActionType() == 2;
    }


    @Override
    public String getCallToAction() {
        
        // Returns the response's brand name as the call to action.
        return adData.getBrandName();

    }



    @Override
    public String getBrandName() {
        
        return StringDecoder.a(new byte[]{}, new byte[]{});
    }


    @Override
    public View getAdView() {
        
        // 仅视频广告生成 view，否则返回 null
        if (nativeView == null && !TextUtils.isEmpty(adData.getVideoUrl()) && adData.getDuration() > 0) {
            // Created only when the response has a non-empty video URL and a positive duration.
            // Otherwise null is returned and the check runs again on the next call.
            nativeView = new XNativeView(context);
            nativeView.setShowProgress(true);
            nativeView.setProgressBarColor(Color.GRAY);
            nativeView.setProgressBackgroundColor(Color.BLACK);
            nativeView.setProgressHeightInDp(1);
            nativeView.setNativeItem(adData);
            nativeView.render();
        }
        return nativeView;
    }


}
