/*
 * Builds the AdLoader for one ad source and one ad position. createLoader reads the source's type
 * and the position's ad type. Only when the source type passes both a hash check and an equality
 * check against a decoded string does it pick a loader class by ad type, from 2 to 15. Every
 * branch passes the same six constructor arguments through unchanged. Any other source type, a
 * null source or position, or an ad type outside 2 to 15 yields null, so callers must handle a
 * null loader.
 */
package unnamed;

import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.loader.AdLoader;
import com.polestar.core.adcore.ad.source.AdSource;
import com.polestar.core.adcore.core.AdWorkerParams;
import com.polestar.core.adcore.core.IAdListener;

public class AdLoaderFactory2 {
    /**
     * 构造广告加载器
     * @param context   上下文
     * @param adSource  广告源
     * @param adPosItem 广告位
     * @param adListener 广告监听器
     * @param adWorkerParams 参数
     * @param positionId 广告位id
     * @return AdLoader Object
     */
    public static AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem adPosItem, IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        // Start time for the elapsed-time check at the end of the method; it has no effect on
        // which loader is chosen.
        long startMillis = System.currentTimeMillis();

        AdLoader adLoaderRet = null;
        // A null source becomes the empty string so that hashCode() and equals() can be called
        // safely. The empty string hashes to 0, which can never equal the constant, so a null
        // source always returns null.
        String sourceType = adSource != null ? adSource.getSourceType() : "";
        // A null position gives -1, which matches no case and falls to default, so the result is
        // null.
        int adType = adPosItem != null ? adPosItem.getAdType() : -1;
        // 仅处理匹配的广告源类型，其余返回 null
        if (sourceType.hashCode() == 93498907
                && sourceType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            // Reached only after both the hash comparison and the equals() comparison succeed. The
            // hash check rejects most other types before the string is decoded, and equals()
            // confirms a true match rather than a hash collision. Each case maps one ad type to
            // one loader class.
            switch (adType) {
                case 2:
                    adLoaderRet = new BaiduExpressInterstitialAdapter(context, adSource, adPosItem, adListener, adWorkerParams, positionId);
                    break;
                case 3:
                    adLoaderRet = new BaiduExpressAdWorker(context, adSource, adPosItem, adListener, adWorkerParams, positionId);
                    break;
                case 4:
                    adLoaderRet = new BaiduFeedAd(context, adSource, adPosItem, adListener, adWorkerParams, positionId);
                    break;
                case 5:
                    adLoaderRet = new BaiduFeedAd2(context, adSource, adPosItem, adListener, adWorkerParams, positionId);
                    break;
                case 6:
                    adLoaderRet = new BaiduNativeAdWorker(context, adSource, adPosItem, adListener, adWorkerParams, positionId);
                    break;
                case 7:
                    adLoaderRet = new BannerAdLoader(context, adSource, adPosItem, adListener, adWorkerParams, positionId);
                    break;
                case 8:
                    adLoaderRet = new BaiduSplashAdWorker(context, adSource, adPosItem, adListener, adWorkerParams, positionId);
                    break;
                case 9:
                    adLoaderRet = new RewardVideoLoader2(context, adSource, adPosItem, adListener, adWorkerParams, positionId);
                    break;
                case 10:
                    adLoaderRet = new FullVideoAdWorker(context, adSource, adPosItem, adListener, adWorkerParams, positionId);
                    break;
                case 11:
                    adLoaderRet = new BaiduFeedWorker(context, adSource, adPosItem, adListener, adWorkerParams, positionId);
                    break;
                case 12:
                    adLoaderRet = new BaiduFeedAdWorker(context, adSource, adPosItem, adListener, adWorkerParams, positionId);
                    break;
                case 13:
                    adLoaderRet = new BaiduFeedAdWorker2(context, adSource, adPosItem, adListener, adWorkerParams, positionId);
                    break;
                case 14:
                    adLoaderRet = new BaiduRewardVideoLoader(context, adSource, adPosItem, adListener, adWorkerParams, positionId);
                    break;
                case 15:
                    adLoaderRet = new SplashAdWorker(context, adSource, adPosItem, adListener, adWorkerParams, positionId);
                    break;
                // Unknown ad types such as 1 or 16 leave the result null instead of throwing.
                default:
                    adLoaderRet = null;
                    break;
            }
        }
        long durTmp = System.currentTimeMillis() - startMillis;
        // Prints the elapsed time with a decoded suffix only when the duration exceeds this fixed
        // threshold.
        if (durTmp > 1686041003022L) {
            String strTmp = StringDecoder.decode(new byte[]{}, new byte[]{});
            System.out.println(durTmp + strTmp);
        }
        // Null whenever the source type or ad type did not match.
        return adLoaderRet;
    }
}
