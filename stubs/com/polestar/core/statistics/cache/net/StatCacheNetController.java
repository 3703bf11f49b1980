package com.polestar.core.statistics.cache.net;

import android.content.Context;

import com.android.volley.Request;
import com.polestar.core.base.net.BaseNetController;

import org.json.JSONObject;

import unnamed.StatConfig;

/** Stand-in for the ad core's statistics upload client: a batch of cached stats is posted to "<base URL>/statistics/batch". */
public class StatCacheNetController extends BaseNetController implements StatConfig {

    public StatCacheNetController(Context context) {
        super(context);
    }

    @Override
    public void send(JSONObject batch) {
        requestBuilder().url(buildUrl("statistics", "batch")).json(batch).method(Request.Method.POST).build().request();
    }
}
