package com.polestar.core.adcore.ad.loader.manager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ad core's ad action control: it watches a shown ad (startMonitor/stopMonitor by tag) and tells
 * whether the resource shown for a key is the same as the last one (saveResuourceId, isClickSame).
 */
public class AdActionControl {
    private static final AdActionControl INSTANCE = new AdActionControl();

    private final Map<String, ArrayList<String>> monitors = new HashMap<>();
    private final Map<String, String> resourceIds = new HashMap<>();
    private boolean lastSame;

    public static AdActionControl getInstance() {
        return INSTANCE;
    }

    public synchronized void startMonitor(String tag, ArrayList<String> ids) {
        monitors.put(tag, ids);
    }

    /** Ends the watch of tag; false when it was not being watched. */
    public synchronized boolean stopMonitor(String tag) {
        return monitors.remove(tag) != null;
    }

    /** Keeps resourceId as the last one of key; true when it equals the one kept before. */
    public synchronized boolean saveResuourceId(String key, String resourceId) {
        String last = resourceIds.put(key, resourceId);
        lastSame = resourceId != null && resourceId.equals(last);
        return lastSame;
    }

    /** Whether the last saved resource was the same as the one before it. */
    public synchronized boolean isClickSame() {
        return lastSame;
    }
}
