/*
 * Events are queued by name with a JSONObject body, and flush is a separate call.
 */
package unnamed;

import org.json.JSONObject;

/**
 * Takes the SDK's statistics events and sends on what it holds.
 */
public interface StatSink {

    void enqueueStat(String eventName, JSONObject event);

    void flush();
}
