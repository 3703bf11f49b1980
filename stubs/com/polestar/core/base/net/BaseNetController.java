package com.polestar.core.base.net;

import android.content.Context;

import org.json.JSONObject;

/**
 * Stand-in for the ad core's base of the API clients: holds the context, builds the URL
 * (base URL + service path + function path) and hands out JSON request builders.
 */
public abstract class BaseNetController {

    protected final Context context;

    protected BaseNetController(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    protected String getServiceName() {
        return null;
    }

    protected String getApiPath() {
        return getServiceName();
    }

    protected String getBaseUrl() {
        return NetUrls.getBaseUrl();
    }

    protected String buildUrl(String path) {
        return NetUrls.buildUrl(getBaseUrl(), getApiPath(), path);
    }

    protected String buildUrl(String service, String path) {
        return NetUrls.buildUrl(getBaseUrl(), service, path);
    }

    protected BaseRequest.Builder<JSONObject> requestBuilder() {
        return NetRequest.requestBuilder(context).json(new JSONObject());
    }

    protected BaseRequest.Builder<JSONObject> newRequest() {
        return requestBuilder();
    }
}
