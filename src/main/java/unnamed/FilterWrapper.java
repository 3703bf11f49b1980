/*
 * Forwards each filtering decision to a wrapped StatFilter and answers false, which keeps the
 * event, when no delegate was given.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.statistics.support.StatFilter;

import org.json.JSONObject;

class FilterWrapper implements StatFilter {
    private final StatFilter delegate;

    FilterWrapper(StatFilter delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean shouldFilter(String eventType, JSONObject json) {
        long methodStartMillis = System.currentTimeMillis();
        StatFilter delegate = this.delegate;
        // The null check comes first, so a missing delegate is never called and the delegate's
        // answer is returned unchanged.
        boolean result = delegate != null && delegate.shouldFilter(eventType, json);
        long methodEndMillis = System.currentTimeMillis();
        if (methodEndMillis - methodStartMillis > 1686041002274L) {
            System.out.println((methodEndMillis - methodStartMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }
}
