/*
 * Receives analytics events from the ad library, which gets this class through the config built in
 * MainAppInitializer.getAdConfig. For event names on a fixed list, it sends the event's parameters
 * as a signed request and keeps one string field from the reply in StringStore.
 */
package com.syvetor.vipgift.application;

import android.content.Context;
import android.text.TextUtils;

import com.syvetor.business.utils.LogUtils;
import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.base.common.statistics.IThirdPartyStatistics;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import unnamed.SignedRequestClient;
import unnamed.StringStore;

public class AdStatistics implements IThirdPartyStatistics {


    /**
     * Names of the events that are uploaded. execUpload ignores every name not in this list.
     */
    private static final List<String> EVENTS = Arrays.asList(new String[]{});

    @Override
    public void execUpload(Context context, String eventName, JSONObject param) {
        if (EVENTS.contains(eventName)) {
            try {
                LogUtils.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), eventName + StringDecoder.decode(new byte[]{}, new byte[]{}) + param.toString());
                // Both callbacks log. The reply's field is stored only when it is non-empty, so a
                // missing field (optString then gives an empty string) keeps the previously stored
                // value.
                SignedRequestClient.getInstance().sendSignedRequest(param, response -> {
                    LogUtils.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), response.toString());
                    String value = response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (!TextUtils.isEmpty(value)) {
                        new StringStore().setStoredString(value);
                    }
                }, error -> {
                    LogUtils.error(StringDecoder.decode(new byte[]{}, new byte[]{}), error);
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
