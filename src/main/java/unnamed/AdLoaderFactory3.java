/*
 * Chooses an AdLoader class from the ad type number of the position config item, but only when the
 * source's type equals the string that StringDecoder returns. On any other source type, or a type
 * number outside 1 to 16, it returns null. Every loader is built with the same six arguments in
 * the same order.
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
 * 根据广告源类型和广告类型创建对应的穿山甲广告加载器
 */
public class AdLoaderFactory3 {
    public static AdLoader createLoader(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener,
                                        AdWorkerParams params, String positionId) {
        // A null source is read as an empty type rather than throwing.
        String sourceType = adSource != null ? adSource.getSourceType() : "";
        // A missing item gives -1, which matches no case, so the result stays null.
        int type = positionConfigItem != null ? positionConfigItem.getAdType() : -1;
        // Stays null unless both the source check and a case match, so callers must handle a null
        // loader.
        AdLoader adLoader = null;
        // The source type must match exactly, case included, and the compared string is built
        // again on every call.
        if (sourceType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            // Each type number maps to exactly one class. Type 9 builds RewardVideoAdWorker, for
            // example, while 0 or 17 match no case and leave null.
            switch (type) {
                case 1:
                    // ctx, adSource, item, listener, params and positionId are passed on
                    // unchanged, as in every case below.
                    adLoader = new FullScreenVideoSource(ctx, adSource, positionConfigItem, adListener, params, positionId);
                    break;
                case 2:
                    adLoader = new TTNativeExpressAdapter(ctx, adSource, positionConfigItem, adListener, params, positionId);
                    break;
                case 3:
                    adLoader = new ExpressNativeAdWorker(ctx, adSource, positionConfigItem, adListener, params, positionId);
                    break;
                case 4:
                    adLoader = new TtFeedAdWorker(ctx, adSource, positionConfigItem, adListener, params, positionId);
                    break;
                case 5:
                    adLoader = new PangleBannerAd(ctx, adSource, positionConfigItem, adListener, params, positionId);
                    break;
                case 6:
                    adLoader = new TtBannerAdLoader(ctx, adSource, positionConfigItem, adListener, params, positionId);
                    break;
                case 7:
                    adLoader = new CsjSplashAdLoader(ctx, adSource, positionConfigItem, adListener, params, positionId);
                    break;
                case 8:
                    adLoader = new SplashAdapter(ctx, adSource, positionConfigItem, adListener, params, positionId);
                    break;
                case 9:
                    adLoader = new RewardVideoAdWorker(ctx, adSource, positionConfigItem, adListener, params, positionId);
                    break;
                case 10:
                    adLoader = new TTFullScreenVideoWorker(ctx, adSource, positionConfigItem, adListener, params, positionId);
                    break;
                case 11:
                    adLoader = new PangleNativeAdWorker(ctx, adSource, positionConfigItem, adListener, params, positionId);
                    break;
                case 12:
                    adLoader = new TouTiaoNativeAdapter(ctx, adSource, positionConfigItem, adListener, params, positionId);
                    break;
                case 13:
                    adLoader = new TtNativeAdProvider(ctx, adSource, positionConfigItem, adListener, params, positionId);
                    break;
                case 14:
                    adLoader = new TtDrawFeedAdProvider(ctx, adSource, positionConfigItem, adListener, params, positionId);
                    break;
                case 15:
                    adLoader = new FullScreenVideoAdWorker(ctx, adSource, positionConfigItem, adListener, params, positionId);
                    break;
                case 16:
                    adLoader = new PangleBiddingAdWorker(ctx, adSource, positionConfigItem, adListener, params, positionId);
                    break;
            }
        }
        // There is no default branch, so an unmapped type returns null and never throws.
        return adLoader;
    }

}
