/*
 * A bidding ad worker for the Pangle (TTAdSdk) network that reuses CsjBiddingAdLoader for loading.
 * It overrides three hooks: fetching a bid token, handling a failed load and showing the ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.source.AdSource;
import com.polestar.core.adcore.core.AdWorkerParams;
import com.polestar.core.adcore.core.IAdListener;

public class PangleBiddingAdWorker extends CsjBiddingAdLoader {

    public PangleBiddingAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                                 IAdListener adWorkerListener, AdWorkerParams adWorkerParams,
                                 String positionId) {
        super(context, adSource, positionConfigItem, adWorkerListener, adWorkerParams, positionId);
    }

    /**
     * Builds the ad slot through the inherited buildAdSlot and asks the TTAdSdk ad manager for a
     * bidding token with the arguments true and 2. The base loader uses the returned token for the
     * bid.
     */
    @Override
    protected String getBidToken() {
        final long getBidTokenStartTime = System.currentTimeMillis(); // 开始计时
        String ret = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 2);
        final long getBidTokenElapsedTime = System.currentTimeMillis() - getBidTokenStartTime; // 计算耗时
        if (getBidTokenElapsedTime > 1686041004114L) {
            System.out.println(getBidTokenElapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{} ));
        }
        return ret;
    }

    /**
     * The failure is recorded with loadFailStat before loadNext moves to the next source, so the
     * statistic belongs to this source and not the next one.
     */
    @Override
    protected void onLoadFailed() {
        final long onLoadFailedStartTime = System.currentTimeMillis(); // 开始计时
        loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{} ));
        loadNext();
        final long onLoadFailedElapsedTime = System.currentTimeMillis() - onLoadFailedStartTime; // 计算耗时
        if (onLoadFailedElapsedTime > 1686041004114L) {
            System.out.println(onLoadFailedElapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{} ));
        }
    }

    /**
     * Leaves showing unimplemented, so a call here displays nothing.
     */
    @Override
    protected void doShow(Activity activity) {
        final long doShowStartTime = System.currentTimeMillis(); // 开始计时

        // Nothing to do here

        final long doShowElapsedTime = System.currentTimeMillis() - doShowStartTime; // 计算耗时
        if (doShowElapsedTime > 1686041004114L) {
            System.out.println(doShowElapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{} ));
        }
    }
}
