package com.polestar.core.base.net;

import android.content.Context;

/**
 * Stand-in for the ad core's API client base under its short names: b(path) builds the URL from
 * the base URL, the service path e_() and the function path; d() hands out a JSON request builder.
 */
public abstract class b {

    protected final Context b;

    protected b(Context context) {
        b = context == null ? null : context.getApplicationContext();
    }

    protected abstract String e_();

    protected String b(String path) {
        return NetUrls.buildUrl(NetUrls.getBaseUrl(), e_(), path);
    }

    protected m d() {
        return m.a(b);
    }
}
