package com.polestar.core.sensorsdata;

import android.view.Surface;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/** Stand-in for the ad core's analytics helpers. */
public final class SensorsDataUtils {

    private SensorsDataUtils() {
    }

    /** Copies every entry of source into dest. */
    public static void mergeJSONObject(JSONObject source, JSONObject dest) {
        try {
            for (Iterator<String> keys = source.keys(); keys.hasNext(); ) {
                String key = keys.next();
                dest.put(key, source.get(key));
            }
        } catch (JSONException ignored) {
            // keys come from a JSONObject: cannot happen
        }
    }

    public static String getSdkVersion() {
        return com.polestar.core.standard.a.b();
    }

    /** Width in the display's natural orientation. */
    public static int getScreenWidth(int rotation, int width, int height) {
        return rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270 ? height : width;
    }

    /** Height in the display's natural orientation. */
    public static int getScreenHeight(int rotation, int width, int height) {
        return rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270 ? width : height;
    }
}
