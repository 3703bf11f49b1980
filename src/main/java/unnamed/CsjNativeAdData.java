/*
 * Wraps a TTNativeAd for the app's presenter base. The getters read the ad object's own fields.
 * onAdViewsAttached registers the given click views with the ad object, so that its click and show
 * callbacks turn into the presenter's notifyAdClicked and notifyAdShown. startLoad does nothing
 * because the ad object comes in through the constructor.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.polestar.core.adcore.ad.loader.AdLoader;
import com.polestar.core.adcore.core.IAdListener;

import java.util.List;

/**
 * 穿山甲自渲染广告对象（信息流、Draw、原生）
 */
public class CsjNativeAdData extends AbstractAdPresenter<TTNativeAd> {

    public CsjNativeAdData(TTNativeAd adData, IAdListener listener, AdLoader adLoader) {
        super(adData, listener);
    }

    @Override
    protected void onAdViewsAttached(ViewGroup container, List<View> clickViews) {
        // Registration is skipped when the list is null or empty, and in that case neither clicks
        // nor shows are ever reported for this ad.
        if (adData != null && clickViews != null && clickViews.size() > 0) {
            adData.registerViewForInteraction(container, clickViews, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    notifyAdClicked();
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    notifyAdShown();
                }
            });
        }
    }

    @Override
    public void startLoad() {
    }

    /** No CSJ logo resource. */
    @Override
    public int getAdType() {
        return 0;
    }

    @Override
    public String getTitle() {
        // The getters dereference adData with no null check, unlike onAdViewsAttached, so they
        // require the constructor to have received a non-null ad.
        return adData.getTitle();
    }

    @Override
    public String getDescription() {
        return adData.getDescription();
    }

    @Override
    public String getIconUrl() {
        return adData.getIconUrl();
    }

    @Override
    public List<String> getImageUrls() {
        return adData.getImageUrls();
    }

    @Override
    public String getClickUrl() {
        return adData.getButtonText();
    }

    @Override
    public boolean isAdValid() {
        return adData.getInteractionType() == 4;
    }

    @Override
    public String getCallToAction() {
        return adData.getTitle();
    }

    @Override
    public String getBrandName() {
        // Neither a brand name nor a ready-made view is supplied; callers render the ad from the
        // other fields.
        return null;
    }

    @Override
    public View getAdView() {
        return null;
    }
}
