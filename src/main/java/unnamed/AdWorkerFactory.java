/*
 * Picks and builds the loader for one ad slot from the source's type string and the config item's
 * numeric ad type. Only one source type is handled. Within it, each recognised ad type maps to its
 * own worker class, and all of them are built with the same six arguments. Any other source or ad
 * type returns null, so callers must handle a null loader.
 */
package unnamed;

import android.content.Context;

import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.loader.AdLoader;
import com.polestar.core.adcore.ad.source.AdSource;
import com.polestar.core.adcore.core.AdWorkerParams;
import com.polestar.core.adcore.core.IAdListener;
import com.syvetor.vipgift.StringDecoder;

public class AdWorkerFactory {
    public static AdLoader createAdWorker(Context context, AdSource sdkSource, PositionConfigBean.PositionConfigItem configItem, IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        long currentTime = System.currentTimeMillis();
        AdLoader resultWorker = null;
        // A null source becomes an empty string and a null config item becomes -1, so the checks
        // below never throw; -1 matches no branch and the result stays null.
        String source = sdkSource != null?sdkSource.getSourceType():"";
        int adType = configItem != null?configItem.getAdType():-1;
        // The string compared here is the single source type this factory serves; every other
        // source falls through to the null result.
        if (source.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))) {
            // Ad types 3, 22 and 23 select three different reward-video worker classes; types 6
            // through 13 select banner, splash, interstitial and native variants.
            if (adType == 3)
                resultWorker = new RewardVideoAdWorker4(context, sdkSource, configItem, adListener, adWorkerParams,positionId);
            else if (adType == 22){
                resultWorker = new RewardVideoAdWorker2(context, sdkSource, configItem, adListener, adWorkerParams,positionId);
            }else if (adType == 23){
                resultWorker = new RewardVideoAdWorker3(context, sdkSource, configItem, adListener, adWorkerParams,positionId);
            }else if (adType == 6){
                resultWorker = new GdtBannerAdWorker(context, sdkSource, configItem, adListener, adWorkerParams,positionId);
            }
            else if (adType == 7){
                resultWorker = new SplashAdWorker3(context, sdkSource, configItem, adListener, adWorkerParams,positionId);
            }
            else if (adType == 8){
                resultWorker = new SplashAdWorker2(context, sdkSource, configItem, adListener, adWorkerParams,positionId);
            }
            else if (adType == 9){
                resultWorker = new GdtInterstitialAdWorker(context, sdkSource, configItem, adListener, adWorkerParams,positionId);
            }
            else if (adType == 10){
                resultWorker = new TencentInterstitialAdapter(context, sdkSource, configItem, adListener, adWorkerParams,positionId);
            }
            else if (adType == 11){
                resultWorker = new GdtNativeAdWorker(context, sdkSource, configItem, adListener, adWorkerParams,positionId);
            }
            else if (adType == 12){
                resultWorker = new NativeUnifiedAdWorker(context, sdkSource, configItem, adListener, adWorkerParams,positionId);
            }
            else if (adType == 13){
                resultWorker = new NativeExpressAdWorker(context, sdkSource, configItem, adListener, adWorkerParams,positionId);
            }
        }
        // The whole call is timed, and a message is printed only when the elapsed milliseconds
        // exceed the constant below.
        long timeOut = System.currentTimeMillis() - currentTime;
        if (timeOut > 1686041004156l) {
            System.out.println(timeOut + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return resultWorker;
    }
}
