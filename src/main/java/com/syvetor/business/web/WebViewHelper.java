/*
 * Configures DWebView instances and keeps a process-wide registry of weak references to them, so
 * later calls can change settings on every registered view at once. setupWebView applies settings,
 * registers the view through addWebView, strips some JavaScript interfaces on old API levels and
 * hooks analytics. setBlockImagesForAll then walks the registry. The registry is only touched
 * while holding the class lock, and dead references found during a walk are removed. Other static
 * helpers route URLs to external apps, post JSON bodies, run scripts and tear views down.
 */
package com.syvetor.business.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.syvetor.business.utils.SensorsAnalyticsHelper;
import com.syvetor.business.view.BaseWebView;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONObject;

import unnamed.DeviceInfo;

import wendu.dsbridge.DWebView;

public class WebViewHelper {
    /**
     * Created lazily under the class lock by addWebView. Weak references let registered views be
     * garbage-collected without an explicit unregister call, so entries can go stale and are
     * cleared on later walks.
     */
    private static ArrayList<WeakReference<DWebView>> webViews = null;
    // 初始化webview
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface", "NewApi"})
    public static void setupWebView(Context context, DWebView webView,  boolean isDebugMode) {
        if (webView == null) {
            return;
        }

        // The debugging flag is set through a static WebView API from API 19 and applies to every
        // WebView in the process, not only this one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setWebContentsDebuggingEnabled(isDebugMode);
        }

        //WebChromeClient 用于处理JS的默认接口，比如alert, prompt等
        webView.setWebChromeClient(new WebChromeClient());

        // If settings are unavailable the method returns before addWebView, so such a view never
        // joins the registry.
        WebSettings settings = webView.getSettings();
        if (settings == null) {
            return;
        }



        settings.setJavaScriptEnabled(true);//支持javascript
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//允许javascript自动打开窗口
        settings.setAppCacheEnabled(true);//启用应用缓存
        settings.setDomStorageEnabled(true);//启用DOM存储
        settings.setUseWideViewPort(true);//允许网页自适应宽度
        settings.setLoadWithOverviewMode(true);//允许网页自适应屏幕
        settings.setSupportZoom(true);//支持缩放（图片放大）
        settings.setBuiltInZoomControls(true);//支持缩放（图片放大）
        settings.setDisplayZoomControls(false);
        settings.setAllowFileAccess(true);//允许访问文件
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setLoadsImagesAutomatically(true);//自动加载图片
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);//设置默认的缓存模式。
        settings.setSupportMultipleWindows(false);//不支持多窗口
        settings.setDatabaseEnabled(true);//设置是否允许数据库存储API。
        // getDir returns a private app directory and creates it if missing; the database files are
        // stored there.
        settings.setDatabasePath(context.getDir(StringDecoder.decode(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE).getPath());//设置存储数据库文件的路径。
        settings.setGeolocationEnabled(true);//启用地理定位。
        addWebView(webView);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Has no effect on API 17 and above; see removeJavascriptInterfaces.
        removeJavascriptInterfaces(webView);

        SensorsAnalyticsHelper.enableWebViewTracking(webView);

        DeviceInfo.setChannel(settings.getUserAgentString());
        settings.setMediaPlaybackRequiresUserGesture(false);

    }

    public static void addWebView(DWebView webView) {
        if (webView == null) {
            return;
        }

        // Lookup, pruning and insertion share one lock, so concurrent callers cannot register the
        // same view twice.
        synchronized (WebViewHelper.class) {
            if (webViews == null) {
                webViews = new ArrayList<>();
            }
            // Stale entries are collected first and removed after the loop, because removing from
            // an ArrayList inside a for-each loop throws ConcurrentModificationException.
            ArrayList<WeakReference<DWebView>> nullRefs = new ArrayList<>();
            for (WeakReference<DWebView> webViewRef : webViews) {
                if (webViewRef == null) {
                    nullRefs.add(webViewRef);
                    continue;
                } else if (webViewRef.get() == null) {
                    nullRefs.add(webViewRef);
                    continue;
                }

                // Compares by identity. If this exact view is already registered the method
                // returns early, and stale entries seen so far stay until a later walk.
                if (webViewRef.get() == webView) {
                    return;
                }
            }

            // 清除null的引用
            webViews.removeAll(nullRefs);

            // Example: registering A, then B, then A again leaves [A, B]. If B has since been
            // collected, registering C prunes B and yields [A, C].
            webViews.add(new WeakReference(webView));
        }
    }

    public static void setBlockImagesForAll(boolean blockImages) {
        synchronized (WebViewHelper.class) {
            if (webViews == null) {
                return;
            }

            ArrayList<WeakReference<DWebView>> nullRefs = new ArrayList<>();
            for (WeakReference<DWebView> webViewRef : webViews) {
                if (webViewRef == null) {
                    nullRefs.add(webViewRef);
                    continue;
                }
                DWebView webView = webViewRef.get();
                if (webView == null) {
                    nullRefs.add(webViewRef);
                    continue;
                }

                WebSettings settings = webView.getSettings();
                // Views without settings are skipped but stay in the registry, unlike views that
                // were collected.
                if (settings == null) {
                    continue;
                }

                // This affects network image loads only.
                settings.setBlockNetworkImage(blockImages);
            }

            // 清除null的引用
            webViews.removeAll(nullRefs);
        }
    }

    /**
     * 在API 17以下的系统上移除指定的JS接口
     */
    public static void removeJavascriptInterfaces(WebView webView) {
        if (webView != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.removeJavascriptInterface(StringDecoder.decode(new byte[]{}, new byte[]{}));
            webView.removeJavascriptInterface(StringDecoder.decode(new byte[]{}, new byte[]{}));
            webView.removeJavascriptInterface(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 用外部应用打开指定的url
     *
     * @return url被处理时为true，应由webview自己加载时为false
     */
    public static boolean openExternalUrl(Context context, String url) {
        // URLs with either of these prefixes return false, so the WebView loads them itself. This
        // check runs before the isSchemeUrl check.
        if (url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || url.startsWith(StringDecoder.decode(new byte[]{},
                new byte[]{}))) {
            return false;
        }

        // URLs that isSchemeUrl accepts are reported as handled, but nothing is launched for them.
        if (isSchemeUrl(url)) {
            return true;
        }

        // Any other URL goes into an Intent with a decoded action and is passed to startActivity.
        // Exceptions, such as no app to handle it, are caught and ignored, and the URL still
        // counts as handled.
        try {
            Intent intent = new Intent(StringDecoder.decode(new byte[]{},
                    new byte[]{}), Uri.parse(url));

            context.startActivity(intent);
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * Returns true for null or for any of four decoded prefixes, checked in order. Every other URL
     * returns false.
     */
    private static boolean isSchemeUrl(String url) {
        if (url == null) {
            return true;
        }
        if (url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return true;
        }

        if (url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return true;
        }

        if (url.startsWith(StringDecoder.decode(new byte[]{},
                new byte[]{}))) {
            return true;
        }

        if (url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return true;
        }

        return false;
    }

    /**
     * 提交post请求
     */
    public static void postJson(WebView webView, String url, JSONObject jsonObject) {

        // The body wraps the caller's JSON under a third key next to two keys fixed at 0, shaped
        // like {k1:0, k2:0, k3:{...}}, with the keys decoded on each call.
        JSONObject obj = new JSONObject();
        try {
            obj.put(StringDecoder.decode(new byte[]{}, new byte[]{}),0);
            obj.put(StringDecoder.decode(new byte[]{}, new byte[]{}),0);
            obj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        } catch (Exception ex) {
            // If a put fails, whatever was added before it is still serialized and posted.
            ex.printStackTrace();
        }
        // postUrl takes a raw byte body, so the JSON text is encoded as UTF-8.
        byte[] postData = obj.toString().getBytes(StandardCharsets.UTF_8);

        webView.postUrl(url, postData);
        // The same URL and body are then passed to the analytics helper.
        SensorsDataAutoTrackHelper.postUrl2(webView, url, postData);
    }

    /**
     * 结束webview的一切东西
     */
    public static void destroyWebView(WebView webView) {
        if (webView != null) {
            // The view is detached from its parent before being destroyed. The cast assumes the
            // parent is a ViewGroup.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                ViewParent parent = webView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(webView);
                }
            }

            // Children are removed first, because the view must not be used after destroy.
            webView.removeAllViews();
            webView.destroy();
        }
    }

    /**
     * 执行脚本
     */
    public static void evaluateJs(BaseWebView webView, String script) {
        try {
            // Null, empty and whitespace-only scripts are skipped; for example, "  " trims to
            // empty and is ignored.
            if (webView != null && script != null && !TextUtils.isEmpty(script.trim())) {
                webView.evaluateJavascript(script);
            }
        } catch (Exception ex) {
            // Exceptions from evaluation are printed here and never reach the caller.
            ex.printStackTrace();
        }
    }

    /**
     * 判断给定的url是否包含本地特定的字符串
     */
    public static boolean isSpecialUrl(String url) {
        // Returns true if the URL contains either decoded marker; a null URL yields false.
        if (url != null) {
            return url.contains(StringDecoder.decode(new byte[]{}, new byte[]{})) || url.contains(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return false;
    }


}
