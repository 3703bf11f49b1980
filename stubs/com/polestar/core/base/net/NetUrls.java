package com.polestar.core.base.net;

import android.text.TextUtils;

/**
 * Stand-in for the ad core's server address: the host comes from the system property
 * "polestar.host" or from setBaseUrl (the app's settings point it at a server); there is no built-in address.
 */
public final class NetUrls {

    private static volatile String baseUrl;

    private NetUrls() {
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static String getBaseUrl() {
        String url = baseUrl;
        return url != null ? url : System.getProperty("polestar.host", "");
    }

    /** host + "/" + service + "/" + path, leaving out empty parts. */
    public static String buildUrl(String host, String service, String path) {
        StringBuilder url = new StringBuilder(host == null ? "" : host);
        for (String part : new String[]{service, path}) {
            if (TextUtils.isEmpty(part)) {
                continue;
            }
            boolean slashEnd = url.length() > 0 && url.charAt(url.length() - 1) == '/';
            boolean slashStart = part.startsWith("/");
            if (slashEnd && slashStart) {
                part = part.substring(1);
            } else if (!slashEnd && !slashStart && url.length() > 0) {
                url.append('/');
            }
            url.append(part);
        }
        return url.toString();
    }
}
