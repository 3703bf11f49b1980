/*
 * A Pangle native ad worker built on TtFeedAdWorker. It changes only how the ad is shown and keeps
 * the inherited loading behaviour.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.source.AdSource;
import com.polestar.core.adcore.core.AdWorkerParams;
import com.polestar.core.adcore.core.IAdListener;

public class PangleNativeAdWorker extends TtFeedAdWorker {

    public PangleNativeAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                                IAdListener adWorkerListener, AdWorkerParams adWorkerParams,
                                String positionId) {
        super(context, adSource, positionConfigItem, adWorkerListener, adWorkerParams, positionId);
    }

    /**
     * Delegates entirely to the inherited renderNativeInteraction, passing the activity it
     * received.
     */
    @Override
    protected void doShow(Activity activity) {
        final long doShowStartTime = System.currentTimeMillis(); // 开始计时
        renderNativeInteraction(activity);
        final long doShowElapsedTime = System.currentTimeMillis() - doShowStartTime; // 计算耗时
        if (doShowElapsedTime > 1686041004114L) {
            System.out.println(doShowElapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{} ));
        }
    }
}
