/*
 * Decides whether an event is dropped before upload, using the ad service's filter list and two
 * integer fields of the event's JSON. Three specific event types each have their own condition,
 * while any other type is dropped only when it appears in the list. When this filter does not drop
 * an event, the next filter is asked, and a null next filter keeps the event.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.base.services.IModuleSceneAdService;
import com.polestar.core.base.services.ModuleServices;
import com.polestar.core.statistics.support.StatFilter;

import java.util.List;

import org.json.JSONObject;

class UploadEventFilter implements StatFilter {

    private final StatFilter next;

    UploadEventFilter(StatFilter next) {
        this.next = next;
    }

    @Override
    public boolean shouldFilter(String eventType, JSONObject data) {
        long methodStartMillis = System.currentTimeMillis();
        // Fetched on every call, so a change to the list applies to the next event. A null or
        // empty list means no event counts as listed.
        List<String> filterList = ModuleServices.getService(IModuleSceneAdService.class).getFilterUploadEventList();
        // optInt returns 0 when the key is absent or not numeric, so a missing field counts as
        // zero here.
        boolean firstFieldZero = data.optInt(StringDecoder.decode(
                new byte[]{}, new byte[]{})) == 0;
        boolean inFilterList = filterList != null && filterList.size() > 0 && filterList.contains(eventType);
        // A missing code also reads as 0, not 200, so a listed event without the field counts as
        // having a bad code.
        boolean listedWithBadCode = inFilterList && data.optInt(StringDecoder.decode(new byte[]{}, new byte[]{})) != 200;
        String eventByList = StringDecoder.decode(new byte[]{}, new byte[]{});
        String eventByZeroField = StringDecoder.decode(new byte[]{}, new byte[]{});
        String eventByCode = StringDecoder.decode(new byte[]{}, new byte[]{});
        boolean shouldFilter = false;
        // These three events each use their own condition; any other event is filtered only when listed
        if (eventByList.equals(eventType) || eventByZeroField.equals(eventType) || eventByCode.equals(eventType)) {
            // Example: for the code-checked type, a listed event with code 500 gives true. The
            // same event with code 200, or an unlisted one, gives false.
            shouldFilter = (eventByZeroField.equals(eventType) && firstFieldZero) || (eventByCode.equals(eventType) && listedWithBadCode) || (eventByList.equals(eventType) && inFilterList);
        } else {
            shouldFilter = inFilterList;
        }
        if (shouldFilter) {
            long methodEndMillis = System.currentTimeMillis();
            if (methodEndMillis - methodStartMillis > 1686041002274L) {
                System.out.println((methodEndMillis - methodStartMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return true;
        }
        // Reached only when this filter keeps the event; the next filter's answer is returned as
        // it is.
        boolean nextResult = this.next != null && this.next.shouldFilter(eventType, data);
        long methodEndMillis = System.currentTimeMillis();
        if (methodEndMillis - methodStartMillis > 1686041002274L) {
            System.out.println((methodEndMillis - methodStartMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return nextResult;
    }
}
