/*
 * Takes the web-view cache settings through a Builder and answers WebViewCacheManager's lookups,
 * one URL at a time. Each setter returns the same builder, so calls can be chained.
 */
package com.syvetor.business.net.webviewcache;

import android.content.Context;
import android.webkit.WebResourceResponse;

import java.io.File;

import ren.yale.android.cachewebviewlib.CacheType;
import ren.yale.android.cachewebviewlib.config.a;

/**
 * The web pages' resource cache, over the CacheWebView library. That library is not served and its
 * stand-in holds only the settings types, so this interceptor serves nothing from a cache: it takes
 * the settings and hands every request back to the web view, which loads it itself.
 */
public class MyWebViewCacheInterceptor {

    /**
     * The constructor is package-private, so only code in this package builds the interceptor from
     * a Builder, as WebViewCacheManager.init does.
     */
    MyWebViewCacheInterceptor(Builder builder) {
    }

    /**
     * The null return goes unchanged through WebViewCacheManager.shouldIntercept to the web view.
     */
    WebResourceResponse interceptRequest(String url) {
        return null;
    }

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder setCacheDir(File cacheDir) {
            return this;
        }

        public Builder setDynamicCacheDir(File dynamicCacheDir) {
            return this;
        }

        public Builder setCacheSize(long cacheSize) {
            return this;
        }

        public Builder setConnectTimeoutSecond(long seconds) {
            return this;
        }

        public Builder setReadTimeoutSecond(long seconds) {
            return this;
        }

        public Builder setCacheType(CacheType cacheType) {
            return this;
        }

        public Builder setCacheExtensionConfig(a extensionConfig) {
            return this;
        }

        public Builder setDebug(boolean debug) {
            return this;
        }
    }
}
