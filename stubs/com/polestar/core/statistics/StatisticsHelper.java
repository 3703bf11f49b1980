package com.polestar.core.statistics;

import android.net.Uri;
import android.text.TextUtils;

import com.polestar.core.base.common.ad.SceneAdPath;

/** Stand-in for the ad core's statistics helper: holds the statistics upload URL and adds the scene path to page URLs. */
public final class StatisticsHelper {

    private static volatile String url;

    private StatisticsHelper() {
    }

    public static void setUrl(String statisticsUrl) {
        url = statisticsUrl;
    }

    static String getUrl() {
        return url;
    }

    /** The URL with the path's entrance and source as query parameters. */
    public static String appendAdPath(String pageUrl, SceneAdPath path) {
        if (TextUtils.isEmpty(pageUrl) || path == null) {
            return pageUrl;
        }
        Uri.Builder builder = Uri.parse(pageUrl).buildUpon();
        if (!TextUtils.isEmpty(path.activityEntrance)) {
            builder.appendQueryParameter("scene_entrance", path.activityEntrance);
        }
        if (!TextUtils.isEmpty(path.activitySource)) {
            builder.appendQueryParameter("scene_source", path.activitySource);
        }
        return builder.build().toString();
    }
}
