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
 * Stand-in for the ad core's device activation state: isNatureChannel reads the kept activation answer;
 * report posts an id/value pair to "<base URL>/activate/report".
 */
public final class ActivateHelper {

    private static final ActivateHelper INSTANCE = new ActivateHelper();

    private ActivateHelper() {
    }

    public static ActivateHelper getInstance() {
        return INSTANCE;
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
