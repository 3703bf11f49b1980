package com.polestar.core.statistics;

import android.content.Context;

/** Stand-in for the ad core's statistics manager under its short names: a(...) uploads an ad error. */
public final class b {

    private final StatisticsManager manager;

    private b(StatisticsManager manager) {
        this.manager = manager;
    }

    public static b a(Context context) {
        return new b(StatisticsManager.getInstance(context));
    }

    public void a(int type, String positionId, String pageId, String sourceId, String message) {
        manager.uploadAdError(type, positionId, pageId, sourceId, message);
    }
}
