package com.polestar.core.deviceActivate;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.polestar.core.base.AppContextHolder;
import com.polestar.core.base.net.NetRequest;
import com.polestar.core.base.net.NetUrls;
import com.polestar.core.base.utils.SystemInfoUtils;
import com.polestar.core.channel.library.ChannelInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the ad core's device activation: activate posts the device to "<base URL>/activate" and keeps
 * the answer (a DeviceActivateBean in JSON) for isNatureChannel; report posts an id/value pair to "activate/report".
 */
public final class ActivateHelper {

    private static final ActivateHelper INSTANCE = new ActivateHelper();

    private ActivateHelper() {
    }

    public static ActivateHelper getInstance() {
        return INSTANCE;
    }

    /** A failed request answers a bean whose code is the HTTP status (-1 without an answer). */
    public void activate(int type, DeviceActivateListener listener) {
        Context context = AppContextHolder.getContext();
        NetRequest.requestBuilder(context).url(NetUrls.buildUrl(NetUrls.getBaseUrl(), "activate", null))
                .json(body("type", type, "deviceId", SystemInfoUtils.getDeviceId(), "channel", ChannelInfo.getChannel(context)))
                .method(Request.Method.POST)
                .success(response -> {
                    DeviceActivateBean bean = JSON.parseObject(response.toString(), DeviceActivateBean.class);
                    b.a().a(bean);
                    listener.onActivateResult(bean);
                })
                .fail(error -> {
                    DeviceActivateBean bean = new DeviceActivateBean();
                    bean.code = error.networkResponse != null ? error.networkResponse.statusCode : -1;
                    listener.onActivateResult(bean);
                })
                .build().request();
    }

    public boolean isNatureChannel() {
        DeviceActivateBean bean = b.a().d();
        return bean != null && bean.isNatureChannel;
    }

    public void report(int id, String value) {
        NetRequest.requestBuilder(AppContextHolder.getContext())
                .url(NetUrls.buildUrl(NetUrls.getBaseUrl(), "activate", "report"))
                .json(body("id", id, "value", value, "deviceId", SystemInfoUtils.getDeviceId()))
                .method(Request.Method.POST).build().request();
    }

    private static JSONObject body(Object... pairs) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                json.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException ignored) {
            // keys are fixed strings: cannot happen
        }
        return json;
    }
}
