/*
 * For ad positions of type 4 or 6, passes the loader's eCPM to ArpuTracker.deliverDecimal along
 * with a lambda. reportEcpm runs only from that lambda, where it logs the position id and value
 * and forwards the value's string form to the ReportCallback.
 */
package unnamed;

import com.polestar.core.adcore.ad.loader.AdLoader;
import com.syvetor.vipgift.StringDecoder;

import java.math.BigDecimal;

public class EcpmAdReporter implements EcpmReporter {
    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});

    public EcpmAdReporter() {
    }

    @Override
    public void report(AdLoader srcLoader, ReportCallback callback) {
        long start = System.currentTimeMillis();
        if (srcLoader == null) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1686041002110L) {
                System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        int type = srcLoader.getPositionType();
        // Other position types produce no report and no callback.
        if (type == 6
                || type == 4) {
            ArpuTracker.getInstance().deliverDecimal(srcLoader.getEcpm(),
                (ecpm) -> EcpmAdReporter.reportEcpm(srcLoader, callback, ecpm));
        }

        long cost = System.currentTimeMillis() - start;
        if (cost > 1686041002110L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * BigDecimal.toString can use exponent notation, for example new BigDecimal("1E+3") prints
     * "1E+3" rather than "1000", and the callback receives exactly that string; a null ecpm throws
     * at the log line.
     */
    private static void reportEcpm(AdLoader srcLoader, ReportCallback callback, BigDecimal ecpm) {
        long start = System.currentTimeMillis();
        String positionId = srcLoader.getPositionId();
        AppLog.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
        AppLog.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + ecpm.toString());
        callback.onResult(ecpm.toString());

        long cost = System.currentTimeMillis() - start;
        if (cost > 1686041002110L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void reportCached(ReportCallback callback) {
        long start = System.currentTimeMillis();


        long cost = System.currentTimeMillis() - start;
        if (cost > 1686041002110L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public int getId() {
        long start = System.currentTimeMillis();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1686041002110L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        // A fixed identifier, distinct from the 5 returned by AdShowCounter.
        return 7;
    }
}
