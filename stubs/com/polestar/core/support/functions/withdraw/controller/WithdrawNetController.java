package com.polestar.core.support.functions.withdraw.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.polestar.core.base.net.BaseNetController;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the ad core's withdraw API client: each call posts its values as JSON under the "withdraw" service path. */
public class WithdrawNetController extends BaseNetController {

    public WithdrawNetController(Context context) {
        super(context);
    }

    @Override
    protected String getServiceName() {
        return "withdraw";
    }

    /** WeChat withdraw of an order. */
    public void a(String type, String orderKey, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("wechat", listener, errorListener, "type", type, "orderKey", orderKey);
    }

    /** Withdraw of an order through the given account type (1 WeChat, 2 Alipay). */
    public void a(int type, String orderKey, String liveKey, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("apply", listener, errorListener, "type", type, "orderKey", orderKey, "liveKey", liveKey);
    }

    /** Withdraw records. */
    public void b(String type, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("records", listener, errorListener, "type", type);
    }

    /** Withdraw records, paged. */
    public void c(String type, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("records/page", listener, errorListener, "type", type);
    }

    private void post(String path, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Object... pairs) {
        JSONObject body = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                body.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException ignored) {
            // keys are fixed strings: cannot happen
        }
        requestBuilder().setUrl(buildUrl(path)).setJson(body).setMethod(Request.Method.POST)
                .setSuccessListener(listener).setErrorListener(errorListener).buildRequest().request();
    }
}
