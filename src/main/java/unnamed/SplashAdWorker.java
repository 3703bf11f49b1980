/*
 * Splash variant of the Baidu express interstitial adapter. It inherits all loading and showing
 * from the parent and only changes the source type it reports.
 */
package unnamed;

import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.source.AdSource;
import com.polestar.core.adcore.core.AdWorkerParams;
import com.polestar.core.adcore.core.IAdListener;
import com.polestar.core.adcore.global.AdSourceType;

public class SplashAdWorker extends BaiduExpressInterstitialAdapter {

    public SplashAdWorker(Context context, AdSource source, PositionConfigBean.PositionConfigItem position, IAdListener adListener, AdWorkerParams loadParam, String sourcePosition) {
        super(context, source, position, adListener, loadParam, sourcePosition);
    }

    /**
     * Returns SPLASH instead of the parent's type, and this is the only behavior the class
     * changes.
     */
    @Override
    protected AdSourceType getAdSourceType() {
        long start__e= System.currentTimeMillis();
        AdSourceType type = AdSourceType.SPLASH;
        long end__e= System.currentTimeMillis() - start__e;if (end__e > 1686041003015L){System.out.println(end__e+ StringDecoder.decode(new byte[]{},new byte[]{}));}
        return type;
    }
}
