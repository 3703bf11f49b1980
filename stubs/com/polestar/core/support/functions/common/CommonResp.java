package com.polestar.core.support.functions.common;

import com.android.volley.VolleyError;

/** Stand-in for the ad core's plain result: a code and a message. */
public class CommonResp {

    private final int code;
    private final String msg;

    public CommonResp(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /** The HTTP status of the failed request (-1 without an answer) and the error's message. */
    public static CommonResp dealByVolleyError(VolleyError error) {
        int code = error != null && error.networkResponse != null ? error.networkResponse.statusCode : -1;
        return new CommonResp(code, error == null ? "" : String.valueOf(error.getMessage()));
    }
}
