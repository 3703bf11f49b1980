/*
 * Wraps a queued Volley request so that callers can cancel it later without handling the Request
 * type. The static cancel ignores a null handle, so callers may call it whether or not a request
 * was started.
 */
package com.syvetor.business.net;

import com.android.volley.Request;

/**
 * What an API call hands back: the request it queued, so that the caller can cancel it.
 */
public class RequestHandle {

    private final Request<?> request;

    private RequestHandle(Request<?> request) {
        this.request = request;
    }

    public static RequestHandle of(Request<?> request) {
        return new RequestHandle(request);
    }

    public static void cancel(RequestHandle handle) {
        if (handle != null) {
            handle.request.cancel();
        }
    }
}
