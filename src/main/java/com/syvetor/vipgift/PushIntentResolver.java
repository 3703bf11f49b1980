/*
 * Turns a launch intent into a push action string. resolveIntent takes a JSON payload from the
 * intent's data URI, or from an extra when that is empty. parseExtras reads a nested extras JSON
 * into a NotificationExtraBean holding a channel and an action. The bean's validity decides
 * whether the push service handles the action, and a separate active check decides whether the
 * action is returned to the caller.
 */
package com.syvetor.vipgift;

import android.content.Intent;
import android.text.TextUtils;

import com.syvetor.business.push.NotificationExtraBean;
import com.syvetor.business.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ServiceRouter;

public class PushIntentResolver {
    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String typeKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String codeKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String titleKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String contentKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String extrasKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    private static PushIntentResolver instance;

    private PushIntentResolver() {
    }

    /**
     * The first call creates the shared instance under the class lock, and later calls return that
     * same object.
     */
    public static PushIntentResolver getInstance() {
        if (instance == null) {
            synchronized (PushIntentResolver.class) {
                if (instance == null) {
                    instance = new PushIntentResolver();
                }
            }
        }
        return instance;
    }

    /**
     * 解析Intent
     *
     * @return 返回通知栏的ACTION，无则返回空串
     */
    public String resolveIntent(Intent intent) {
        String payload = null;
        // The data URI takes priority; the extra is read only when there is no data or it is
        // empty.
        if (intent.getData() != null) {
            payload = intent.getData().toString();
        }

        if (TextUtils.isEmpty(payload) && intent.getExtras() != null) {
            payload = intent.getExtras().getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        LogUtils.logd(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + payload);

        // An empty payload returns an empty string before any parsing, so the push service is not
        // called.
        if (TextUtils.isEmpty(payload)) {
            return "";
        }

        NotificationExtraBean bean = parseExtras(payload);
        // The two checks are independent, so an action can be handled by the push service and
        // still not be returned, or be returned without being handled.
        if (bean.isChannelValid()) {
            ServiceRouter.getInstance().getPushService().handleAction(bean.getAction());
        }

        if (bean.isChannelActive()) {
            return bean.getAction();
        }

        return "";
    }

    /**
     * Returns a bean in every case. If the outer JSON fails to parse, the bean stays empty; a
     * failure in the nested object leaves the channel and action unset.
     */
    private NotificationExtraBean parseExtras(String json) {
        NotificationExtraBean result = new NotificationExtraBean();
        try {
            JSONObject object = new JSONObject(json);
            String type = object.optString(typeKey);
            int code = object.optInt(codeKey);
            String title = object.optString(titleKey);
            String content = object.optString(contentKey);
            String extras = object.optString(extrasKey);

            // The extras field is itself a JSON string. When it is missing, optString yields an
            // empty string, new JSONObject then throws JSONException, and the catch below handles
            // it.
            JSONObject extrasObject = new JSONObject(extras);
            result.setChannel(extrasObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
            result.setAction(extrasObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
        } catch (JSONException e1) {
            e1.printStackTrace();
            LogUtils.loge(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Maps 0 to 6 and 8 to their own labels; 7 and every other value fall to the default label.
     */
    private String describeType(byte type) {
        String value;
        switch (type) {
            case 0:
                value = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;

            case 1:
                value = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;

            case 2:
                value = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;

            case 3:
                value = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;

            case 4:
                value = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;

            case 5:
                value = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;

            case 6:
                value = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;

            case 8:
                value = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;

            default:
                value = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
        }
        return value;
    }
}
