/*
 * Volley error that carries a server failure's status, error code and message, filled in by
 * setters after construction.
 */
package com.syvetor.business.net;

import com.android.volley.VolleyError;

/**
 * An answer of the app server whose envelope reports a failure: its status, error code and message.
 */
public class CommonServerError extends VolleyError {

    private int status;
    private int errorCode;
    private String message;

    public CommonServerError(String detail) {
        super(detail);
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        // A message set from the server wins; without one, the detail passed to the constructor is
        // returned.
        return message != null ? message : super.getMessage();
    }
}
