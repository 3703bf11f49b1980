/*
 * Holds the web views' cache interceptor for the whole process. init builds the interceptor from a
 * Builder, and both shouldIntercept overloads pass their URL string to it.
 */
package com.syvetor.business.net.webviewcache;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

/**
 * The one web-view cache interceptor of the app: set up at start, asked by the web views for each
 * resource they load (null: the web view loads it itself).
 */
public class WebViewCacheManager {

    private static final WebViewCacheManager INSTANCE = new WebViewCacheManager();
    /**
     * Null until init is called, and while it is null shouldIntercept returns null. Calling init
     * again replaces the interceptor.
     */
    private MyWebViewCacheInterceptor interceptor;

    private WebViewCacheManager() {
    }

    public static WebViewCacheManager getInstance() {
        return INSTANCE;
    }

    public void init(MyWebViewCacheInterceptor.Builder builder) {
        interceptor = new MyWebViewCacheInterceptor(builder);
    }

    public WebResourceResponse shouldIntercept(WebResourceRequest request) {
        // Reduces the WebResourceRequest to its URL string so that both overloads take one path.
        return shouldIntercept(request.getUrl().toString());
    }

    public WebResourceResponse shouldIntercept(String url) {
        return interceptor == null ? null : interceptor.interceptRequest(url);
    }
}
