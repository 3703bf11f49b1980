package com.polestar.core.base.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.polestar.core.base.utils.SystemInfoUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the ad core's common request header: app and device facts as a JSON object. */
public final class RequestHeaderUtils {

    private RequestHeaderUtils() {
    }

    public static JSONObject buildHeader(Context context) {
        JSONObject header = new JSONObject();
        try {
            header.put("pkg", context.getPackageName());
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                header.put("versionName", info.versionName);
                header.put("versionCode", info.versionCode);
            } catch (Exception ignored) {
                // package facts unavailable: the header goes without them
            }
            header.put("brand", Build.BRAND);
            header.put("model", Build.MODEL);
            header.put("osVersion", Build.VERSION.RELEASE);
            header.put("deviceId", SystemInfoUtils.getDeviceId());
        } catch (JSONException ignored) {
            // keys are fixed strings: cannot happen
        }
        return header;
    }
}
