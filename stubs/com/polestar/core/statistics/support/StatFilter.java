package com.polestar.core.statistics.support;

import org.json.JSONObject;

/** Stand-in for the ad core's statistics filter: true means the event is not uploaded. */
public interface StatFilter {
    boolean shouldFilter(String eventName, JSONObject event);
}
