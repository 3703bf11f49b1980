package com.polestar.core.base.common.statistics;

import android.content.Context;

import org.json.JSONObject;

/** Stand-in for the ad core's hook for the app's own statistics upload. */
public interface IThirdPartyStatistics {
    void execUpload(Context context, String eventName, JSONObject params);
}
