/*
 * Builds the statistics filter as an UploadEventFilter with no next filter, so only that filter's
 * own checks decide whether an event is dropped.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.statistics.support.StatFilter;

public class FilterFactory {
    public StatFilter createFilter() {
        long methodStartMillis = System.currentTimeMillis();
        UploadEventFilter result = new UploadEventFilter(null);
        long methodEndMillis = System.currentTimeMillis();
        if (methodEndMillis - methodStartMillis > 1686041002274L) {
            System.out.println((methodEndMillis - methodStartMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }
}
