package com.polestar.core.base.net;

import android.content.Context;
import android.provider.Settings;

/** Stand-in for the ad core's URL helper: every host is the one configured in NetUrls. */
public final class NetUrlUtils {

    private NetUrlUtils() {
    }

    public static String getMainHost() {
        return NetUrls.getBaseUrl();
    }

    public static String getHost() {
        return NetUrls.getBaseUrl();
    }

    public static String getBidHost() {
        return NetUrls.getBaseUrl();
    }

    public static String getUrl(String host, String service, String path) {
        return NetUrls.buildUrl(host, service, path);
    }

    public static String buildUrl(String host, String service, String path) {
        return NetUrls.buildUrl(host, service, path);
    }

    public static String getAndroidId(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
