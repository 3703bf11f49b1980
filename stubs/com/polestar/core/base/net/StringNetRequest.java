package com.polestar.core.base.net;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONObject;

/** Stand-in for the ad core's text request: a volley StringRequest whose answer is the body text. */
public class StringNetRequest extends BaseRequest<StringNetRequest, String> {

    protected StringNetRequest(Builder builder) {
        super(builder);
    }

    public static Builder builder(Context context) {
        return new Builder(context, RequestQueueProvider.getQueue(context));
    }

    @Override
    protected Request<?> buildVolleyRequest(String token, JSONObject params) {
        StringRequest request = new StringRequest(method, url, response -> {
            if (listener != null) {
                listener.onResponse(response);
            }
        }, error -> {
            if (errorListener != null) {
                errorListener.onErrorResponse(error);
            }
        });
        request.setRetryPolicy(retryPolicy != null ? retryPolicy
                : new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, retryCount, 1f));
        return request;
    }

    public static class Builder extends BaseRequest.Builder<String> {
        protected Builder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        @Override
        public StringNetRequest buildRequest() {
            return new StringNetRequest(this);
        }
    }
}
