/*
 * One method that takes a whole JSONObject batch; implementers choose how it is sent.
 */
package unnamed;

import org.json.JSONObject;

/**
 * Sends a batch of cached statistics to the statistics server.
 */
public interface StatConfig {

    void send(JSONObject batch);
}
