/**
 * Stand-in for the Shuzilm device-id SDK's entry point. The real SDK asks its server for a device
 * query id; this plain stand-in has no server, so a query answers its listener with no id (null).
 */
package cn.shuzilm.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class Main {
    private static String appKey;
    private static final Map<String, String> config = new HashMap<>();

    public static void init(Context context, String key) {
        appKey = key;
    }

    public static void setConfig(String name, String value) {
        config.put(name, value);
    }

    public static void getQueryID(Context context, String channel, String message, int async, Listener listener) {
        if (listener != null) {
            listener.handler(null);
        }
    }
}
