package com.polestar.core.base.net;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the ad core's JSON helper: prepare gives a detached copy of a JSON object (null stays null). */
public final class NetJsonUtils {

    private NetJsonUtils() {
    }

    public static JSONObject prepare(JSONObject json) {
        if (json == null) {
            return null;
        }
        try {
            return new JSONObject(json.toString());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
