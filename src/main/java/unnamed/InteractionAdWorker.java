/*
 * Shows an ad as an interaction ad by reusing the rendering inherited from KsNativeAdWorker and
 * reporting the INTERACTION source type. Each override times its own work and prints the elapsed
 * milliseconds only when that time exceeds a fixed threshold.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.source.AdSource;
import com.polestar.core.adcore.core.AdWorkerParams;
import com.polestar.core.adcore.core.IAdListener;
import com.polestar.core.adcore.global.AdSourceType;

public class InteractionAdWorker extends KsNativeAdWorker {
    /**
     * Passes every argument unchanged to the parent constructor.
     */
    public InteractionAdWorker(final Context context, final AdSource adSource, final PositionConfigBean.PositionConfigItem positionConfigItem, final IAdListener iAdListener, final AdWorkerParams adWorkerParams, final String positionId) {
        super(context, adSource, positionConfigItem, iAdListener, adWorkerParams, positionId);
    }
    
    @Override
    protected void doShow(final Activity activity) {
        final long startTime = System.currentTimeMillis();
        // Rendering is delegated to the inherited renderNativeInteraction; the timing around it
        // does not change what is shown.
        this.renderNativeInteraction(activity);
        final long elapsed = System.currentTimeMillis() - startTime;
        // The print runs only when elapsed exceeds this constant, so an ordinary call finishes
        // with no output.
        if (elapsed > 1686041002576L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    
    @Override
    protected AdSourceType getAdSourceType() {
        final long startTime = System.currentTimeMillis();
        final AdSourceType interaction = AdSourceType.INTERACTION;
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002576L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // The same type is returned whether or not the print ran.
        return interaction;
    }
}
