/*
 * Maps an ad source and a position's ad type to one concrete AdLoader subclass, passing all six
 * arguments unchanged to its constructor. The source type must first equal one decoded string; if
 * it does not, or the ad type has no matching case, the result is null. The method also measures
 * its own running time and prints the elapsed milliseconds only when they exceed a fixed
 * threshold.
 */
package unnamed;

import android.content.Context;

import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.loader.AdLoader;
import com.polestar.core.adcore.ad.source.AdSource;
import com.polestar.core.adcore.core.AdWorkerParams;
import com.polestar.core.adcore.core.IAdListener;
import com.syvetor.vipgift.StringDecoder;

/**
 * 根据广告源类型和广告类型创建对应的广告加载器
 */
public class AdLoaderFactory4 {
    public static AdLoader createLoader(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener,
                                        AdWorkerParams params, String positionId) {
        long sysTime = System.currentTimeMillis();
        // A null adSource gives an empty source type and a null config item gives type -1, so
        // neither throws here; -1 matches no case, so the method returns null.
        String sourceType = adSource != null ? adSource.getSourceType() : "";
        int type = positionConfigItem != null ? positionConfigItem.getAdType() : -1;
        AdLoader adLoader = null;
        // Only this one source type is handled; for any other source type adLoader stays null.
        if (sourceType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                // Types 6 and 8 and anything above 11 have no case, so type 8, for example, falls
                // through and returns null; callers must handle a null loader.
                switch (type){
                    case 1:
                        adLoader = new KsFullScreenVideoWorker(ctx,adSource,positionConfigItem,adListener,params, positionId);
                        break;
                    case 2:
                        adLoader = new KsInterstitialAdapter(ctx,adSource,positionConfigItem,adListener,params, positionId);
                        break;
                    case 3:
                        adLoader = new KsFeedAdWorker(ctx,adSource,positionConfigItem,adListener,params, positionId);
                        break;
                    case 4:
                        adLoader = new KsNativeAdWorker(ctx,adSource,positionConfigItem,adListener,params, positionId);
                        break;
                    case 5:
                        adLoader = new KsDrawAdProvider(ctx,adSource,positionConfigItem,adListener,params, positionId);
                        break;
                    case 7:
                        adLoader = new SplashAdLoader(ctx,adSource,positionConfigItem,adListener,params, positionId);
                        break;
                    case 9:
                        adLoader = new RewardVideoAdWorker5(ctx,adSource,positionConfigItem,adListener,params, positionId);
                        break;
                    case 10:
                        adLoader = new KsRewardVideoAd2(ctx,adSource,positionConfigItem,adListener,params, positionId);
                        break;
                    case 11:
                        adLoader = new InteractionAdWorker(ctx,adSource,positionConfigItem,adListener,params, positionId);
                        break;
                }
        }
        long sysTime1 = System.currentTimeMillis();
        // The elapsed milliseconds since entry are printed, followed by a decoded suffix, only
        // when they exceed this fixed threshold.
        if (sysTime1 - sysTime > 1686041002581L) {
            System.out.println(String.valueOf(sysTime1 - sysTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adLoader;
    }

}
