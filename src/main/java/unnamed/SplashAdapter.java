/*
 * Splash-type ad worker that keeps the parent's feed loading but changes how the ad is rendered.
 * When the request params carry a banner container, wrapperRender returns a bc view built on that
 * container instead of the parent's wrapped render. The latest bc view is held in a field, so a
 * later render or destroy calls p() on it first.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.source.AdSource;
import com.polestar.core.adcore.ad.view.style.bc;
import com.polestar.core.adcore.ad.view.style.g;
import com.polestar.core.adcore.core.AdWorkerParams;
import com.polestar.core.adcore.core.IAdListener;
import com.polestar.core.adcore.global.AdSourceType;

public class SplashAdapter extends TtFeedAdWorker {
    @Override
    protected g wrapperRender(g render) {
        // With no params or no banner container, the parent's render wrapping is used unchanged.
        ViewGroup container = params == null ? null : params.getBannerContainer();
        if (container == null) {
            return super.wrapperRender(render);
        }
        bc bannerView = new bc(application, container);
        // Calls p() on any view from an earlier call before replacing it, so at most one is held.
        if(this.bannerView != null) {
            this.bannerView.p();
        }
        this.bannerView = bannerView;
        return bannerView;
    }

    public SplashAdapter(Context ctx, AdSource sourceConfig, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams requestInfo, String positionId) {
        super(ctx, sourceConfig, positionConfigItem, adListener, requestInfo, positionId);
    }

    private bc bannerView;

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Runs after the parent's teardown and clears the field, so a second destroy skips this
        // step.
        if(this.bannerView != null) {
            this.bannerView.p();
            this.bannerView = null;
        }
    }
}
