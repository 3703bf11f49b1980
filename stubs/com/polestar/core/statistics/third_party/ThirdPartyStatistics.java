package com.polestar.core.statistics.third_party;

import android.content.Context;

import com.polestar.core.base.common.statistics.IThirdPartyStatistics;

import org.json.JSONObject;

/**
 * Stand-in for the ad core's forwarder to the app's own statistics: execUpload hands each event to the
 * IThirdPartyStatistics class the app configured (setStatisticsClass, called by the core's config).
 */
public final class ThirdPartyStatistics {

    private static final ThirdPartyStatistics INSTANCE = new ThirdPartyStatistics();

    private volatile IThirdPartyStatistics delegate;

    private ThirdPartyStatistics() {
    }

    public static ThirdPartyStatistics getInstance() {
        return INSTANCE;
    }

    public void setStatisticsClass(Class<? extends IThirdPartyStatistics> type) {
        try {
            delegate = type == null ? null : type.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            delegate = null;
        }
    }

    public void execUpload(Context context, String eventName, JSONObject params) {
        IThirdPartyStatistics target = delegate;
        if (target != null) {
            target.execUpload(context, eventName, params);
        }
    }
}
