/** Stand-in for CacheWebView's CacheType: how the web-view cache serves resources. */
package ren.yale.android.cachewebviewlib;

public enum CacheType {
    FORCE
}
