/*
 * Picks an ad loader for an ad source and a position config. The source type is tested first, by
 * hash and then by string equality. Only one source type is accepted. For that source, the
 * config's ad type selects one of four worker classes, each built from the same six arguments. For
 * any other source, or any other ad type, the method returns null.
 */
package unnamed;

import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.loader.AdLoader;
import com.polestar.core.adcore.ad.source.AdSource;
import com.polestar.core.adcore.core.AdWorkerParams;
import com.polestar.core.adcore.core.IAdListener;

public class AdLoaderFactory5 {
    public static AdLoader createAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem config, IAdListener listener, AdWorkerParams workerParams, String placementId) {
        long startTime=System.currentTimeMillis();
        AdLoader loader = null;
        // A null source gives an empty type. The empty type falls to the default branch, so no
        // loader is built.
        String sourceType = adSource != null ? adSource.getSourceType() : "";
        // A null config gives -1. That value matches none of the ad types below, so the result
        // stays null.
        int adType = config != null ? config.getAdType() : -1;
        boolean supportedSource = false;
        {
            // The hash only picks the candidate branch. The equals check is what confirms the
            // match, because different strings can share a hash.
            switch (sourceType.hashCode()) {
                case -1818601297:
                    if (sourceType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        supportedSource = true;
                    }
                    break;
                default:
            }
        }
        // a loader is only created for the one supported ad source
        if (supportedSource) {
            // Ad types 1 to 4 map to splash, reward video, interstitial and native workers. Any
            // other value leaves the loader null.
            if (adType == 1) {
                loader = new SplashAdWorker4(context, adSource, config, listener, workerParams, placementId);
            } else if (adType == 2) {
                loader = new RewardVideoAdWorker6(context, adSource, config, listener, workerParams, placementId);
            } else if (adType == 3) {
                loader = new InterstitialAdWorker(context, adSource, config, listener, workerParams, placementId);
            } else if (adType == 4) {
                loader = new SigmobNativeAdWorker(context, adSource, config, listener, workerParams, placementId);
            }
        }
        long endTime = System.currentTimeMillis();
        if (endTime-startTime>1686041003278L){
            System.out.println(endTime-startTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Callers must handle null. It means an unsupported source, a missing config or an ad type
        // outside 1 to 4.
        return loader;
    }
}
