package com.polestar.core.base.net;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONObject;

/**
 * Stand-in for the ad core's general request: with a JSON body it is a volley JsonObjectRequest
 * (answer: JSON object), without one a StringRequest (answer: the body text).
 */
public class NetRequest<T> extends BaseRequest<NetRequest<T>, T> {

    protected NetRequest(Builder<T> builder) {
        super(builder);
    }

    public static Builder<String> requestBuilder(Context context) {
        return new Builder<>(context, RequestQueueProvider.getQueue(context));
    }

    public static Builder<String> builder(Context context) {
        return requestBuilder(context);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Request<?> buildVolleyRequest(String token, JSONObject params) {
        Response.Listener<Object> answer = response -> {
            if (listener != null) {
                ((Response.Listener<Object>) listener).onResponse(response);
            }
        };
        Response.ErrorListener error = e -> {
            if (errorListener != null) {
                errorListener.onErrorResponse(e);
            }
        };
        Request<?> request = params != null
                ? new JsonObjectRequest(method, url, params, answer::onResponse, error)
                : new StringRequest(method, url, answer::onResponse, error);
        request.setRetryPolicy(retryPolicy != null ? retryPolicy
                : new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, retryCount, 1f));
        return request;
    }

    public static class Builder<T> extends BaseRequest.Builder<T> {
        protected Builder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        @Override
        public NetRequest<T> buildRequest() {
            return new NetRequest<>(this);
        }
    }
}
