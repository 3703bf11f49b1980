package com.polestar.core.support.commonsdk.aliapi;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ad core's Alipay auth result parser: reads the SDK's "resultStatus" and "result" entries
 * and the key=value pairs of "result" (values stripped of quotes when asked).
 */
public final class a {

    private final String resultStatus;
    private final Map<String, String> result = new HashMap<>();

    public a(Map<String, String> raw, boolean removeQuotes) {
        String status = null;
        if (raw != null) {
            status = raw.get("resultStatus");
            String text = raw.get("result");
            if (!TextUtils.isEmpty(text)) {
                for (String pair : text.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        String value = pair.substring(eq + 1);
                        if (removeQuotes && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                            value = value.substring(1, value.length() - 1);
                        }
                        result.put(pair.substring(0, eq), value);
                    }
                }
            }
        }
        resultStatus = status;
    }

    /** resultStatus of the SDK ("9000" success). */
    public String a() {
        return resultStatus;
    }

    /** result_code of the result ("200" success). */
    public String e() {
        return result.get("result_code");
    }

    /** alipay_open_id of the result. */
    public String g() {
        return result.get("alipay_open_id");
    }

    /** user_id of the result. */
    public String b() {
        return result.get("user_id");
    }
}
