package com.polestar.core.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.polestar.core.base.net.NetRequest;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the ad core's statistics manager: ad errors are posted as JSON to the statistics URL (StatisticsHelper.setUrl). */
public class StatisticsManager {

    private static volatile StatisticsManager instance;

    private final Context context;

    protected StatisticsManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static StatisticsManager getInstance(Context context) {
        if (instance == null) {
            synchronized (StatisticsManager.class) {
                if (instance == null) {
                    instance = new StatisticsManager(context);
                }
            }
        }
        return instance;
    }

    public void uploadAdError(int type, String positionId, String pageId, String sourceId, String message) {
        String url = StatisticsHelper.getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        JSONObject event = new JSONObject();
        try {
            event.put("event", "ad_error");
            event.put("type", type);
            event.put("position_id", positionId);
            event.put("page_id", pageId);
            event.put("source_id", sourceId);
            event.put("message", message);
        } catch (JSONException ignored) {
            // keys are fixed strings: cannot happen
        }
        NetRequest.requestBuilder(context).url(url).json(event).method(Request.Method.POST).build().request();
    }
}
