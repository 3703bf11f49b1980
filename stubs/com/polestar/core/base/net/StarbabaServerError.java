package com.polestar.core.base.net;

import com.android.volley.VolleyError;

/** Stand-in for the ad core's server error: a volley error carrying the code and message the server answered. */
public class StarbabaServerError extends VolleyError {

    private int errorCode;
    private String message;

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message != null ? message : "server error " + errorCode;
    }
}
