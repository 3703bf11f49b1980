/*
 * Records start in createStat, which stamps an event with the session and creation time, and end
 * up in buildPayload, which wraps a list of them into one JSON body. extractIds reads string ids
 * back out of a JSON object. The handler helpers give callers a background looper for timed work.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.polestar.core.base.utils.SystemInfoUtils;
import com.polestar.core.base.utils.TimeUtils;
import com.polestar.core.statistics.cache.repository.Stat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.syvetor.vipgift.StringDecoder;

public final class StatUtils {
    /**
     * Each event's content receives the current session, the caller's statCacheTime and the
     * record's own session. Its age is measured from the record's own timestamp: a Stat cached at
     * 1000 ms and packed at 4000 ms reports 3000.
     */
    public static JSONObject buildPayload(List<Stat> stats, long statCacheTime) {
        JSONObject root = new JSONObject();
        JSONArray events = new JSONArray();
        try {
            long currentTime = TimeUtils.getTimeMillis();
            String localSession = SystemInfoUtils.getSessionId();
            for (Stat stat : stats) {
                JSONObject event = new JSONObject();
                event.put(StringDecoder.decode(new byte[]{}, new byte[]{}), stat.eventName);
                event.put(StringDecoder.decode(new byte[]{}, new byte[]{}), stat.sessionId);
                // An empty content string, which createStat stores for a null object, becomes an
                // empty object instead of failing to parse.
                JSONObject content = TextUtils.isEmpty(stat.content) ? new JSONObject() : new JSONObject(stat.content);
                content.put(StringDecoder.decode(new byte[]{}, new byte[]{}), localSession);
                content.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statCacheTime);
                content.put(StringDecoder.decode(new byte[]{}, new byte[]{}), stat.sessionId);
                event.put(StringDecoder.decode(new byte[]{}, new byte[]{}), content);
                event.put(StringDecoder.decode(new byte[]{}, new byte[]{}), currentTime - stat.statCacheTime);
                events.put(event);
            }
            root.put(StringDecoder.decode(new byte[]{}, new byte[]{}), events);
        } catch (JSONException e) {
            logMessage(StringDecoder.decode(new byte[]{}, new byte[]{}) + e);
        }
        return root.has(StringDecoder.decode(new byte[]{}, new byte[]{})) ? root : null;
    }

    public static List<String> extractIds(JSONObject jsonObject) {
        // Returns null rather than an empty list for a null object or a missing or empty array, so
        // callers must check for null.
        if (jsonObject == null) {
            return null;
        }
        JSONArray results = jsonObject.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (results == null || results.length() == 0) {
            return null;
        }
        List<String> ids = new ArrayList<>(results.length());
        for (int i = 0; i < results.length(); i++) {
            // optString yields an empty string when the field is absent, so the list keeps one
            // entry per element, in array order.
            ids.add(results.optJSONObject(i).optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
        return ids;
    }

    public static Handler createHandler(String name) {
        return createHandlerWithCallback(name, null);
    }

    public static Handler createHandlerWithCallback(String name, Handler.Callback callBack) {
        // Each call starts a new thread, and the returned handler runs its work there, off the
        // caller's thread.
        HandlerThread handlerThread = new HandlerThread(name);
        handlerThread.start();
        return new Handler(handlerThread.getLooper(), callBack);
    }

    public static Stat createStat(String eventName, JSONObject jsonObject) {
        Stat stat = new Stat();
        stat.sessionId = SystemInfoUtils.getSessionId();
        stat.eventName = eventName;
        stat.content = jsonObject == null ? "" : jsonObject.toString();
        stat.statCacheTime = TimeUtils.getTimeMillis();
        stat.uploadEnable = false;
        stat.uploadSuccess = false;
        return stat;
    }

    public static void logMessage(String message) {
        // Intentionally does nothing.
    }
}
