/*
 * Forwards the revenue of each ad whose position type is 5 to the callback, one result per show,
 * and keeps no state of its own. report ignores null loaders and every other position type, then
 * hands the loader's ECPM to ArpuTracker.deliverDecimal. reportEcpm logs the position id and
 * revenue before passing the revenue on as a string. Unlike EcpmStatsRecorder, it makes no
 * attribution-age check, so it reports no matter when the user was attributed.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;

public class TypeFiveEcpmReporter implements EcpmReporter {
    private static final String TAG = StringDecoder.decode(new byte[]{},
            new byte[]{});


    @Override
    public void report(AdLoader adLoader, ReportCallback callback) {
        long startTime = System.currentTimeMillis();
        if (adLoader == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1686041002109L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        // Loaders of any position type other than 5 fall through without a callback, so nothing is
        // sent for them.
        if (adLoader.getPositionType() == 5) {
            // The position id is read here so the lambda captures only this string, not the
            // loader.
            String adPositionId = adLoader.getPositionId();
            ArpuTracker.getInstance().deliverDecimal(adLoader.getEcpm(), adRevenue -> {
                reportEcpm(adPositionId, callback, adRevenue);
            });
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002109L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private static void reportEcpm(String adPositionId, ReportCallback callback, BigDecimal adRevenue) {
        long startTime = System.currentTimeMillis();
        AppLog.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adPositionId);
        AppLog.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adRevenue.toString());
        // The single revenue value is sent as is, not a running total or a derived ARPU.
        callback.onResult(adRevenue.toString());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002109L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void reportCached(ReportCallback callback) {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002109L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public int getId() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002109L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Constant identifier the manager attaches to every revenue value this reporter sends.
        return 6;
    }
}
