package com.polestar.core.base.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;

import com.polestar.core.adcore.core.AdCoreManager;
import com.polestar.core.adcore.core.i;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the ad core's base request: a builder collects url, method, JSON body and listeners;
 * request() turns it into a volley request (made by the subclass) and adds it to the volley queue.
 */
public abstract class BaseRequest<R, T> {

    protected final Context context;
    protected final RequestQueue requestQueue;
    protected int method;
    protected String url;
    protected JSONObject params;
    protected Response.Listener<T> listener;
    protected Response.ErrorListener errorListener;
    protected RetryPolicy retryPolicy;
    protected int retryCount = 1;

    protected BaseRequest(Builder builder) {
        context = builder.context;
        requestQueue = builder.requestQueue;
        method = builder.method;
        url = builder.url;
        params = builder.params;
        listener = builder.listener;
        errorListener = builder.errorListener;
        retryPolicy = builder.retryPolicy;
    }

    /** The volley request that carries this request; token is the auth header value ("" when there is none). */
    protected abstract Request<?> buildVolleyRequest(String token, JSONObject params);

    /** A JSON body carries the app's device info (the config's provider) as "phead". */
    public void request() {
        i config = AdCoreManager.getParams();
        if (params != null && config != null && config.getDeviceInfo() != null) {
            try {
                params.put("phead", config.getDeviceInfo().a());
            } catch (JSONException ignored) {
                // "phead" is a fixed key: cannot happen
            }
        }
        requestQueue.add(buildVolleyRequest("", params));
    }

    public void send() {
        request();
    }

    /** Collects the request's parts; each setter is also known under the shorter names the callers use. */
    public abstract static class Builder<T> {
        protected final Context context;
        protected final RequestQueue requestQueue;
        protected int method = Request.Method.GET;
        protected String url;
        protected JSONObject params;
        protected Response.Listener<T> listener;
        protected Response.ErrorListener errorListener;
        protected RetryPolicy retryPolicy;

        protected Builder(Context context, RequestQueue requestQueue) {
            this.context = context;
            this.requestQueue = requestQueue;
        }

        public Builder<T> setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder<T> url(String url) {
            return setUrl(url);
        }

        public Builder<T> setMethod(int method) {
            this.method = method;
            return this;
        }

        public Builder<T> method(int method) {
            return setMethod(method);
        }

        /** A JSON body makes the answer a JSON object too. */
        @SuppressWarnings("unchecked")
        public Builder<JSONObject> setJson(JSONObject json) {
            this.params = json;
            return (Builder<JSONObject>) (Builder<?>) this;
        }

        public Builder<JSONObject> json(JSONObject json) {
            return setJson(json);
        }

        public Builder<T> setSuccessListener(Response.Listener<T> listener) {
            this.listener = listener;
            return this;
        }

        public Builder<T> success(Response.Listener<T> listener) {
            return setSuccessListener(listener);
        }

        public Builder<T> onSuccess(Response.Listener<T> listener) {
            return setSuccessListener(listener);
        }

        public Builder<T> setErrorListener(Response.ErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        public Builder<T> setFailListener(Response.ErrorListener errorListener) {
            return setErrorListener(errorListener);
        }

        public Builder<T> fail(Response.ErrorListener errorListener) {
            return setErrorListener(errorListener);
        }

        public Builder<T> onFail(Response.ErrorListener errorListener) {
            return setErrorListener(errorListener);
        }

        public abstract BaseRequest buildRequest();

        public BaseRequest build() {
            return buildRequest();
        }
    }
}
