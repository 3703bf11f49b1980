package com.polestar.core.base.net;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Stand-in for the ad core's JSON request builder under its short names: a(url), a(body),
 * a(listener), a(error listener), a(method), then a() builds; the built request's a() and b() send it.
 */
public final class m {

    private final BaseRequest.Builder<JSONObject> builder;

    private m(Context context) {
        builder = NetRequest.requestBuilder(context).json(new JSONObject());
    }

    public static m a(Context context) {
        return new m(context);
    }

    public m a(String url) {
        builder.url(url);
        return this;
    }

    public m a(JSONObject json) {
        builder.json(json);
        return this;
    }

    public m a(Response.Listener<JSONObject> listener) {
        builder.success(listener);
        return this;
    }

    public m a(Response.ErrorListener errorListener) {
        builder.fail(errorListener);
        return this;
    }

    public m a(int method) {
        builder.method(method);
        return this;
    }

    public Sender a() {
        return new Sender(builder.build());
    }

    /** A built request; a() and b() both send it. */
    public static final class Sender {
        private final BaseRequest request;

        private Sender(BaseRequest request) {
            this.request = request;
        }

        public void a() {
            request.request();
        }

        public void b() {
            request.request();
        }
    }
}
