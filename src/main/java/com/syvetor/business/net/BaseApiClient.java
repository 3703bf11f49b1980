/*
 * Base for API clients: the constructor stores the context and fetches the default request queue
 * for it, and each subclass names its service path through getEndpoint.
 */
package com.syvetor.business.net;

import android.content.Context;

import com.android.volley.RequestQueue;

/**
 * Base of the app's own API clients: holds the context and the request queue, and names the
 * service path (getEndpoint) that each client's function names are appended to.
 */
public abstract class BaseApiClient {

    protected final Context context;
    protected final RequestQueue requestQueue;

    protected BaseApiClient(Context context) {
        this.context = context;
        this.requestQueue = RequestQueueFactory.getDefaultQueue(context);
    }

    protected abstract String getEndpoint();
}
