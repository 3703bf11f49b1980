/*
 * Splash worker built on NativeUnifiedAdWorker that reports SPLASH as its source type. When the
 * params supply a banner container, it replaces the normal render with a bc view placed in that
 * container. The latest bc view is kept in bannerView, so both a new render and destroy call p on
 * the old one before dropping it.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.source.AdSource;
import com.polestar.core.adcore.core.AdWorkerParams;
import com.polestar.core.adcore.core.IAdListener;
import com.polestar.core.adcore.global.AdSourceType;

public class SplashAdWorker2 extends NativeUnifiedAdWorker {

    /**
     * Most recent bc render built by wrapperRender. It is null until a banner container has been
     * supplied, and null again after destroy.
     */
    private com.polestar.core.adcore.ad.view.style.bc bannerView;

    public SplashAdWorker2(Context context, AdSource baseAdConfig, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String positionId) {
        super(context, baseAdConfig, positionConfigItem, adListener, params, positionId);
    }

    @Override
    protected com.polestar.core.adcore.ad.view.style.g wrapperRender(com.polestar.core.adcore.ad.view.style.g orgRender) {
        long currentTimeMillis = System.currentTimeMillis();
        ViewGroup bannerContainer = this.params == null ? null : this.params.getBannerContainer();
        if (bannerContainer == null) {
            com.polestar.core.adcore.ad.view.style.g newRender = super.wrapperRender(orgRender);
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1686041004150L) {
                System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[0], new byte[0]));
            }
            return newRender;
        }
        // The new view is built before p is called on the old one and then takes its place, so the
        // field holds at most one bc view at a time.
        com.polestar.core.adcore.ad.view.style.bc bannerView = new com.polestar.core.adcore.ad.view.style.bc(this.application, bannerContainer);
        if (this.bannerView != null) {
            this.bannerView.p();
        }
        this.bannerView = bannerView;
        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis3 > 1686041004150L) {
            System.out.println(currentTimeMillis3 + StringDecoder.decode(new byte[0], new byte[0]));
        }
        return bannerView;
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long currentTimeMillis = System.currentTimeMillis();
        AdSourceType adSourceType = AdSourceType.SPLASH;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1686041004150L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[0], new byte[0]));
        }
        return adSourceType;
    }

    @Override
    public void destroy() {
        long currentTimeMillis = System.currentTimeMillis();
        super.destroy();
        if (this.bannerView != null) {
            this.bannerView.p();
            this.bannerView = null;
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1686041004150L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[0], new byte[0]));
        }
    }
}
