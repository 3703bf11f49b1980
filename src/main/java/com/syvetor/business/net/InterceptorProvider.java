/*
 * Supplies one OkHttp Interceptor that times each call and logs it through AppLog. getInstance
 * creates the single provider on first use under the class lock, and getInterceptor always returns
 * the same lambda, so every client it is added to logs alike.
 */
package com.syvetor.business.net;

import android.content.Context;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import unnamed.AppLog;

/**
 * The debug builds' HTTP inspector: logs each call's method, URL, status and time.
 */
public class InterceptorProvider {

    private static final String TAG = InterceptorProvider.class.getSimpleName();
    private static InterceptorProvider instance;

    private final Interceptor interceptor = chain -> {
        Request request = chain.request();
        long start = System.currentTimeMillis();
        // The timing spans chain.proceed, so it covers the network and any later interceptors. If
        // proceed throws, nothing is logged and the exception reaches the caller. For example, a
        // GET answered 200 after 153 ms logs "GET <url> -> 200 (153 ms)".
        Response response = chain.proceed(request);
        AppLog.debug(TAG, request.method() + " " + request.url() + " -> " + response.code()
                + " (" + (System.currentTimeMillis() - start) + " ms)");
        return response;
    };

    private InterceptorProvider() {
    }

    public static synchronized InterceptorProvider getInstance(Context context) {
        if (instance == null) {
            instance = new InterceptorProvider();
        }
        return instance;
    }

    public Interceptor getInterceptor() {
        return interceptor;
    }
}
