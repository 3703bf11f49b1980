/*
 * Adapts a Baidu NativeResponse for layouts that the host draws itself. The getters read title,
 * description, icon, images and logo from adData. The attach methods register host views so the
 * response's click and exposure callbacks reach notifyAdClicked and notifyAdShown. It follows the
 * same attach flow as BaiduNativeAd but holds no Context or view, and getAdView always returns
 * null.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.core.AdCoreManager;
import com.polestar.core.adcore.core.IAdListener;
import com.polestar.core.baiducore.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no Context, because it never builds a view; the host renders the ad from the getters.
 */
public class BaiduSimpleNativeAd extends AbstractAdPresenter<NativeResponse> {
    public BaiduSimpleNativeAd(NativeResponse ad, IAdListener adListener) {
        super(ad, adListener);
    }

    /**
     * Forwards clickView as a one-element list only when reflection finds no (ViewGroup, List)
     * method declared on AbstractAdPresenter under the decoded name. When that method exists, this
     * call registers nothing.
     */
    @Override
    protected void onAdViewAttached(ViewGroup container, View clickView) {
        long startTimeInMills = System.currentTimeMillis();
        Class params[] = new Class[2];
        params[0] = ViewGroup.class;
        params[1] = java.util.List.class;
        boolean hasDeclaredMethod = false;
        try {
            AbstractAdPresenter.class.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), params);
            hasDeclaredMethod = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        if (!hasDeclaredMethod) {
            AppLog.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            List<View> clickViewList = new ArrayList<>();
            clickViewList.add(clickView);
            this.onAdViewsAttached(container, clickViewList);
        }
        long totalTimeMills = System.currentTimeMillis() - startTimeInMills;
        if (totalTimeMills > 1686041003009L) System.out.println(totalTimeMills + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Skips registration when adData is null or the list is null or empty, and otherwise registers
     * every view with the response.
     */
    @Override
    protected void onAdViewsAttached(ViewGroup container, List<View> clickViewList) {
        long startTimeInMills = System.currentTimeMillis();
        if (adData != null && clickViewList != null && clickViewList.size() > 0) {
            ViewGroup adContainerView = container;

            // Without a container, the first click view is used if it is a ViewGroup, else its
            // parent. A TextView inside a LinearLayout, for example, yields the LinearLayout.
            if (container == null) {
                adContainerView = null;
                View v = clickViewList.get(0);
                if (v instanceof ViewGroup) {
                    adContainerView = (ViewGroup) v;
                } else {
                    if (v.getParent() != null) {
                        adContainerView = (ViewGroup) v.getParent();
                    }
                }
            }

            final View anchorView = adContainerView;
            // The list goes in as both the click views and the creative views, so any registered
            // view can trigger a click.
            adData.registerViewForInteraction(adContainerView, clickViewList, clickViewList, new NativeResponse.AdInteractionListener() {
                @Override
                public void onADExposureFailed(int errCode) {
                    long startTimeInMills = System.currentTimeMillis();
                    long totalTimeMills = System.currentTimeMillis() - startTimeInMills;
                    if (totalTimeMills > 1686041003009L) System.out.println(totalTimeMills + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void onAdClick() {
                    long startTimeInMills = System.currentTimeMillis();
                    AppLog.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    notifyAdClicked();
                    long totalTimeMills = System.currentTimeMillis() - startTimeInMills;
                    if (totalTimeMills > 1686041003009L) System.out.println(totalTimeMills + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void onADExposed() {
                    long startTimeInMills = System.currentTimeMillis();
                    AppLog.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // The impression is recorded on the chosen container before notifyAdShown.
                    // This is the only callback here that tells the presenter the ad was shown.
                    adData.recordImpression(anchorView);
                    notifyAdShown();
                    long totalTimeMills = System.currentTimeMillis() - startTimeInMills;
                    if (totalTimeMills > 1686041003009L) System.out.println(totalTimeMills + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                // Union clicks and status changes are neither logged nor forwarded to the
                // presenter.
                @Override
                public void onAdUnionClick() {
                    long startTimeInMills = System.currentTimeMillis();
                    long totalTimeMills = System.currentTimeMillis() - startTimeInMills;
                    if (totalTimeMills > 1686041003009L) System.out.println(totalTimeMills + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void onADStatusChanged() {
                    long startTimeInMills = System.currentTimeMillis();
                    long totalTimeMills = System.currentTimeMillis() - startTimeInMills;
                    if (totalTimeMills > 1686041003009L) System.out.println(totalTimeMills + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            });
        }

        long totalTimeMills = System.currentTimeMillis() - startTimeInMills;
        if (totalTimeMills > 1686041003009L) System.out.println(totalTimeMills + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * No loading work is done, because the response is supplied through the constructor.
     */
    @Override
    public void startLoad() {
        long startTimeInMills = System.currentTimeMillis();
        long totalTimeMills = System.currentTimeMillis() - startTimeInMills;
        if (totalTimeMills > 1686041003009L) System.out.println(totalTimeMills + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Returns the bundled logo's mipmap resource id.
     */
    @Override
    public int getAdType() {
        long startTimeInMills = System.currentTimeMillis();
        int logoResId = R.mipmap.sceneadsdk_module_baidu_ad_logo;
        long totalTimeMills = System.currentTimeMillis() - startTimeInMills;
        if (totalTimeMills > 1686041003009L) System.out.println(totalTimeMills + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return logoResId;
    }

    /**
     * Returns the response's logo URL without logging it.
     */
    @Override
    public String getPlacementId() {
        long startTimeInMills = System.currentTimeMillis();
        String logoUrl = adData.getBaiduLogoUrl();
        long totalTimeMills = System.currentTimeMillis() - startTimeInMills;
        if (totalTimeMills > 1686041003009L) System.out.println(totalTimeMills + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return logoUrl;
    }

    @Override
    public String getTitle() {
        long startTimeInMills = System.currentTimeMillis();
        String title = adData.getTitle();
        long totalTimeMills = System.currentTimeMillis() - startTimeInMills;
        if (totalTimeMills > 1686041003009L) System.out.println(totalTimeMills + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return title;
    }

    @Override
    public String getDescription() {
        long startTimeInMills = System.currentTimeMillis();
        String description = adData.getDesc();
        long totalTimeMills = System.currentTimeMillis() - startTimeInMills;
        if (totalTimeMills > 1686041003009L) System.out.println(totalTimeMills + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return description;
    }

    @Override
    public String getIconUrl() {
        long startTimeInMills = System.currentTimeMillis();
        String iconUrl = adData.getIconUrl();
        long totalTimeMills = System.currentTimeMillis() - startTimeInMills;
        if (totalTimeMills > 1686041003009L) System.out.println(totalTimeMills + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return iconUrl;
    }

    /**
     * Fills extraKeys on first call and reuses it afterwards. The single image URL is preferred,
     * and the multi-picture list is used only when it is empty. With neither, the cached list
     * stays empty but non-null.
     */
    @Override
    public List<String> getImageUrls() {
        long startTimeInMills = System.currentTimeMillis();
        if (extraKeys == null) {
            extraKeys = new ArrayList<>();

            if (!TextUtils.isEmpty(adData.getImageUrl())) {
                extraKeys.add(adData.getImageUrl());
            } else if (adData.getMultiPicUrls() != null && adData.getMultiPicUrls().size() > 0) {
                List<String> urls = adData.getMultiPicUrls();
                extraKeys.addAll(urls);
            }
        }
        List<String> imageUrls = extraKeys;
        long totalTimeMills = System.currentTimeMillis() - startTimeInMills;
        if (totalTimeMills > 1686041003009L) System.out.println(totalTimeMills + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return imageUrls;
    }

    /**
     * Picks the download label when isAdValid is true and the detail label otherwise, read through
     * AdCoreManager's context.
     */
    @Override
    public String getClickUrl() {
        long startTimeInMills = System.currentTimeMillis();
        int buttonTextRes = isAdValid() ? R.string.baidu_ad_btn_ad_download : R.string.baidu_ad_btn_ad_detail;
        String buttonText = AdCoreManager.getContext().getResources().getString(buttonTextRes);

        long totalTimeMills = System.currentTimeMillis() - startTimeInMills;
        if (totalTimeMills > 1686041003009L) System.out.println(totalTimeMills + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return buttonText;
    }

    /**
     * True only when the response's action type equals 2; it decides which label getClickUrl
     * returns.
     */
    @Override
    public boolean isAdValid() {
        long startTimeInMills = System.currentTimeMillis();
        boolean isDownloadAd = adData.getAdActionType() == 2;
        long totalTimeMills = System.currentTimeMillis() - startTimeInMills;
        if (totalTimeMills > 1686041003009L) System.out.println(totalTimeMills + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return isDownloadAd;
    }

    /**
     * Returns the response's brand name.
     */
    @Override
    public String getCallToAction() {
        long startTimeInMills = System.currentTimeMillis();
        String brandName = adData.getBrandName();
        long totalTimeMills = System.currentTimeMillis() - startTimeInMills;
        if (totalTimeMills > 1686041003009L) System.out.println(totalTimeMills + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return brandName;
    }

    /**
     * Returns the StringDecoder result, not the response's brand.
     */
    @Override
    public String getBrandName() {
        long startTimeInMills = System.currentTimeMillis();
        String brandName = StringDecoder.decode(new byte[]{}, new byte[]{});
        long totalTimeMills = System.currentTimeMillis() - startTimeInMills;
        if (totalTimeMills > 1686041003009L) System.out.println(totalTimeMills + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return brandName;
    }

    /**
     * Always returns null, since this adapter never creates a media view.
     */
    @Override
    public View getAdView() {
        long startTimeInMills = System.currentTimeMillis();
        long totalTimeMills = System.currentTimeMillis() - startTimeInMills;
        if (totalTimeMills > 1686041003009L) System.out.println(totalTimeMills + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return null;
    }
}
