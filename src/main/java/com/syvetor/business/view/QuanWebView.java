/*
 * Hosts a WebView inside a pull-to-refresh container and runs each page load with a loading page,
 * an error view and a 30-second timeout. Callers first attach a JavaScript interface with
 * initWebInterface or resetWebInterface, then call loadUrl or loadUrlWithParams. loadPage shows
 * the loading page, arms the timeout, and then either posts JSON through WebViewHelper or loads
 * the URL with optional headers. The chrome client's progress callback, the web client's error and
 * page-finished callbacks and the timeout share the loadFailed, timedOut and pageLoaded flags to
 * pick between the page and the error view. The view also serves as the bridge's page host,
 * passing file chooser, scroll, login-reload and resume/pause requests to optional listeners.
 */
package com.syvetor.business.view;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.syvetor.base.utils.ToastUtils;
import com.syvetor.business.R;
import com.syvetor.business.net.NetRequestParams;
import com.syvetor.business.net.webviewcache.WebViewCacheManager;
import com.syvetor.business.utils.DeviceInfoUtils;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.business.web.BaseWebChromeClient;
import com.syvetor.business.web.BaseWebChromeClient.FileChooserCallback;
import com.syvetor.business.web.BaseWebInterface;
import com.syvetor.business.web.WebPageHost;
import com.syvetor.business.web.WebViewHelper;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

import unnamed.AdDebugConfig;
import unnamed.ConfigManager;
import unnamed.OnRefreshListener;
import unnamed.RefreshLayout;
import unnamed.ViewVisibility;

public class QuanWebView extends RelativeLayout implements WebPageHost,
        FileChooserCallback {
    protected final String tag = getClass().getSimpleName();
    protected BaseWebView webView;
    protected View loadingPage, loadingGamePage;
    protected CommonErrorView errorView;
    protected BaseWebInterface webInterface;
    private RefreshListener refreshListener;
    private LoadedListener loadedListener;
    protected String url;
    private boolean loadingDisabled;
    protected Handler handler;
    protected Runnable timeoutRunnable;
    /**
     * 30 * 1000 = 30000 ms. If a load hasn't reached 100% progress by then, timeoutRunnable treats
     * it as failed.
     */
    protected final long timeoutMillis = 30 * 1000;
    /**
     * Read once at construction, so later changes to the debug config don't reach this instance.
     */
    protected boolean debuggable = AdDebugConfig.isDebug();
    /**
     * Set by the offline check in onProgressChanged, by onReceivedError or by the timeout.
     * onPageFinished reads it and then resets it.
     */
    protected boolean loadFailed = false;
    /**
     * True once the timeout has fired, so the 100% progress callback knows there is nothing left
     * to cancel and only clears this flag.
     */
    protected boolean timedOut = false;
    /**
     * Once true, loadPage no longer swaps to the loading page, so reloads and retries keep the
     * current page visible while they run.
     */
    protected boolean pageLoaded = false;
    private FileChooserCallback fileChooserListener;
    private ResumePauseListener resumePauseListener;
    private LoginReloadListener loginReloadListener;
    protected CommonPullToRefreshWebView pullToRefreshWebView;
    protected FeedAdContainerView feedAdContainer;
    /**
     * Controls whether device info goes into the posted JSON and the request headers built in
     * loadPage.
     */
    protected boolean sendUserInfo = true;
    private ScrollListener scrollListener;
    /**
     * Raw JSON text merged key by key into the payload in loadPage. loadUrl leaves it unchanged.
     */
    private String extraParams;
    /**
     * True sends the payload through WebViewHelper.postJson; false loads the URL directly with a
     * header map.
     */
    private boolean useBridge = true;
    private ViewGroup containerView;

    public QuanWebView(Context context) {
        super(context);
    }

    public QuanWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only suppresses the regular loading page in showLoadingPage. hideLoadingPage still hides
     * both loading views.
     */
    public void setLoadingDisabled(boolean disabled) {
        this.loadingDisabled = disabled;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views and the WebView are set up before the handler and timeout exist. Nothing in
        // initViews depends on them.
        initViews();
        initHelpers();
    }

    private void initHelpers() {
        initHandler();
        initTimeoutRunnable();
    }

    private void initHandler() {
        // Bound to the main looper so the timeout runnable changes views on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
    }

    protected void initViews() {
        errorView = findViewById(R.id.no_data_view);
        feedAdContainer = findViewById(R.id.ad_container_view);
        // Retry reruns loadPage, which does nothing until a web interface has been set.
        errorView.setOnRetryClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPage();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        loadingPage = findViewById(R.id.page_loading);
        loadingGamePage = findViewById(R.id.page_loading_game);
        pullToRefreshWebView = findViewById(R.id.share_order_webView);
        // Pull-to-refresh starts off. The page can switch it on through enablePullToRefresh.
        enablePullToRefresh(false);
        initWebView();
    }

    protected void initWebView() {
        // On the first call the WebView comes from the pull-to-refresh container. After a
        // render-process restart, the new BaseWebView already in webView is kept and configured
        // instead.
        if (webView == null) {
            webView = pullToRefreshWebView.getRefreshableView();
        }
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        WebViewHelper.setupWebView(getContext().getApplicationContext(),
                webView, debuggable);
        webView.setWebChromeClient(new BaseWebChromeClient(this) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (debuggable) {
                }
                // At 100% the listener is notified and refreshing ends. The pending timeout is
                // cancelled, unless it already fired; then only timedOut is cleared for the next
                // load.
                if (newProgress >= 100) {
                    if (loadedListener != null) {
                        loadedListener.onLoaded();
                    }
                    onRefreshComplete();
                    if (timedOut) {
                        timedOut = false;
                    } else {
                        if (handler != null && timeoutRunnable != null) {
                            handler.removeCallbacks(timeoutRunnable);
                        }
                    }
                } else {
                    // While the page is still below 100%, a lost connection marks the load failed,
                    // so onPageFinished shows the error view.
                    if (!DeviceInfoUtils.isNetworkConnected(getContext())) {
                        loadFailed = true;
                    }
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // URLs handed off by WebViewHelper are consumed. Every other URL is reloaded here
                // with fresh flags, and it doesn't go through loadPage, so no loading page or
                // timeout is set up for it.
                if (WebViewHelper.openExternalUrl(getContext(), url)) {
                    return true;
                } else {
                    pageLoaded = false;
                    loadFailed = false;
                    view.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(view, url);
                    return true;
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Both overloads defer to the cache manager. Per the WebView contract, a null
                // result lets the WebView fetch the resource itself.
                return WebViewCacheManager.getInstance().shouldIntercept(request);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return WebViewCacheManager.getInstance().shouldIntercept(url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (debuggable) {
                    ConfigManager.getLogger(tag).d( StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                super.onReceivedError(view, errorCode, description, failingUrl);
                loadFailed = true;
            }

            @Override
            public void onReceivedSslError(WebView webView,
                                           SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling stops the load of any resource whose certificate fails validation.
                sslErrorHandler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Example: the timeout fires after 30000 ms and sets loadFailed. When the page
                // finishes later, this branch keeps the error view, and resetting the flag lets
                // the next attempt start clean.
                if (!loadFailed) {
                    pageLoaded = true;
                    hideErrorView();
                    showWebView();
                    showRefreshView();
                } else {
                    showErrorView();
                    hideLoadingPage();
                    hideWebView();
                    hideRefreshView();
                    loadFailed = false;
                }
            }

            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                // The render-process loss is sent to the analytics tracker first. A failure
                // building the event is caught so the recovery below still runs.
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put( StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    jsonObject.put( StringDecoder.decode(new byte[]{}, new byte[]{}), detail.didCrash());
                    SensorsDataAPI.sharedInstance().track( StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // RenderProcessGoneDetail exists only from API 26, so older devices fall back to
                // the default handling.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (AdDebugConfig.isDebug()) {
                        LogUtils.log( StringDecoder.decode(new byte[]{}, new byte[]{}) + detail.didCrash());
                        ToastUtils.show(getContext(),  StringDecoder.decode(new byte[]{}, new byte[]{}) + detail.didCrash());
                    }
                    boolean didCrash = detail.didCrash();
                    // The process was killed rather than crashed, so a new BaseWebView replaces
                    // the dead one in the container. It gets the same interface and setup, then
                    // the current url is loaded again.
                    if (!didCrash) {
                        if (webView != null) {
                            webView = null;
                        }
                        webView = new BaseWebView(getContext());
                        pullToRefreshWebView.setRefreshContent(webView);
                        webView.getSettings().setTextZoom(100);
                        webView.setJavascriptInterface(webInterface);
                        initWebView();
                        loadPage();
                        return true; //返回true，应用不崩溃
                    }
                    // For a real crash, false leaves the platform's default handling in place.
                    return false;
                }
                return super.onRenderProcessGone(view, detail);
            }
        });

        pullToRefreshWebView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh reloads the WebView, and the listener hears of it only when a WebView
                // exists.
                if (null != webView) {
                    webView.reload();
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                }
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimeType, long contentLength) {
                // fileName stays null when the header is empty or lacks the marker. Otherwise it
                // is the text from nine characters past the marker's start.
                String fileName = null;
                if (!TextUtils.isEmpty(contentDisposition)) {
                    int index = contentDisposition.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (index >= 0) {
                        fileName = contentDisposition.substring(index + 9);
                    }
                }
                // The call is wrapped, so a failure, including a webInterface that was never set,
                // doesn't reach the WebView.
                try {
                    webInterface.downloadFile(fileName, url);
                } catch (Exception e) {

                }
            }
        });
        webView.setScrollListener(new BaseWebView.OnScrollListener() {
            @Override
            public void onScrolled(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Only the vertical offset is passed on.
                if (scrollListener != null) {
                    scrollListener.onScroll(scrollY);
                }
            }
        });
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public WebView getWebView() {
        return webView;
    }

    public String getUrl() {
        return url;
    }

    public void setLoadedListener(LoadedListener loadedListener) {
        this.loadedListener = loadedListener;
    }

    public void resetWebInterface() {
        // Passing null makes this view the page host for the new interface.
        initWebInterface((WebPageHost) null);
    }

    public void initWebInterface(WebPageHost webPageHost) {
        // Does nothing without a WebView. Until this runs, loadPage returns early because
        // webInterface is null.
        if (webView == null) {
            return;
        }
        if (webPageHost == null) {
            webInterface = new BaseWebInterface(getContext(), webView, this);
        } else {
            webInterface = new BaseWebInterface(getContext(), webView,
                    webPageHost);
        }
        webView.setJavascriptInterface(webInterface);
    }

    protected void initTimeoutRunnable() {
        // Marks the load as failed and timed out, stops any refresh animation, and swaps the
        // WebView and loading page for the error view. A later onPageFinished keeps that error
        // view.
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                timedOut = true;
                loadFailed = true;
                if (pullToRefreshWebView != null) {
                    pullToRefreshWebView.onRefreshComplete();
                }
                hideWebView();
                hideLoadingPage();
                showErrorView();
            }
        };
    }

    /**
     * Sends through the bridge with the given params, which stay stored for later reloads.
     */
    public void loadUrlWithParams(String url, String params, boolean sendUserInfo) {
        this.url = url;
        this.useBridge = true;
        this.sendUserInfo = sendUserInfo;
        this.extraParams = params;
        loadPage();
    }

    /**
     * Loads directly. A previous extraParams is not cleared, but on this path it only affects the
     * JSON used for the header decision.
     */
    public void loadUrl(String url, boolean sendUserInfo) {
        this.useBridge = false;
        this.url = url;
        this.sendUserInfo = sendUserInfo;
        loadPage();
    }

    protected void loadPage() {
        // Both the WebView and the interface are required. After release, or before
        // initWebInterface, this returns without loading anything.
        if (webView == null || webInterface == null) {
            return;
        }
        if (!pageLoaded) {
            loadFailed = false;
            showLoadingPage();
            hideErrorView();
            hideWebView();
        }
        onRefreshComplete();
        // Removing the timeout before posting it keeps at most one pending. Each reload restarts
        // the 30000 ms window rather than adding another timeout.
        if (handler != null && timeoutRunnable != null) {
            timedOut = false;
            handler.removeCallbacks(timeoutRunnable);
            handler.postDelayed(timeoutRunnable, timeoutMillis);
        }
        try {
            JSONObject json = new JSONObject();
            HashMap<String, String> map = new HashMap<>();
            if (sendUserInfo) {
                // Device info goes in twice: as a nested JSON object in the payload and as a
                // string in the header map.
                json.put( StringDecoder.decode(new byte[]{}, new byte[]{}), NetRequestParams.buildBaseDeviceInfo(getContext().getApplicationContext()));
                map.put( StringDecoder.decode(new byte[]{}, new byte[]{}), NetRequestParams.buildBaseDeviceInfo(getContext()).toString());
            }
            // Extra keys override same-named payload keys. Malformed JSON throws into the outer
            // catch, so nothing loads and the already-armed timeout later shows the error view.
            if (extraParams != null && !TextUtils.isEmpty(extraParams)) {
                JSONObject extraParamsJson = new JSONObject(extraParams);
                Iterator it = extraParamsJson.keys();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    json.put(key, extraParamsJson.get(key));
                }
            }
            if (useBridge) {
                WebViewHelper.postJson(webView, url, json);
            } else {
                String dataStr = json.toString();
                // Headers are sent only when the serialized payload is non-empty and differs from
                // the decoded comparison value. Otherwise the plain URL is loaded.
                if (!TextUtils.isEmpty(dataStr) && !dataStr.equals( StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    webView.loadUrl(url, map);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url, map);
                } else {
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                }
            }
        } catch (Exception e) {
        }
    }

    public boolean canGoBack() {
        // False once the WebView is released or absent, so back handling falls through to the
        // caller.
        if (webView == null) {
            return false;
        }
        return webView.canGoBack();
    }

    public void goBack() {
        if (webView != null) {
            webView.goBack();
        }
    }

    public void reloadWebView() {
        if (webView != null) {
            webView.reload();
        }
    }

    protected void showWebView() {
        ViewVisibility.show(webView);
    }

    protected void hideWebView() {
        ViewVisibility.hide(webView);
    }

    protected void showRefreshView() {
        ViewVisibility.show(pullToRefreshWebView);
    }

    protected void hideRefreshView() {
        ViewVisibility.hide(pullToRefreshWebView);
    }

    @Override
    public void showLoadingPage() {
        // Only the regular loading view is shown. The game loading view is only ever hidden here.
        if (!loadingDisabled) {
            ViewVisibility.show(loadingPage);
        }
    }

    @Override
    public void hideLoadingPage() {
        ViewVisibility.hide(loadingGamePage);
        ViewVisibility.hide(loadingPage);
    }

    @Override
    public void enablePullToRefresh(boolean enable) {
        if (pullToRefreshWebView != null) {
            pullToRefreshWebView.setEnableRefresh(enable);
        }
    }

    @Override
    public void enableReloadWhenLogin(boolean enable) {
        // These host requests are passed on only when a listener is set. Otherwise they do
        // nothing.
        if (loginReloadListener != null) {
            loginReloadListener.onReloadWhenLoginChanged(enable);
        }
    }

    @Override
    public void enableOnResumeOnPause(boolean enable) {
        if (resumePauseListener != null) {
            resumePauseListener.onResumeOnPauseChanged(enable);
        }
    }

    /**
     * This view ignores these host callbacks. Subclasses can override them.
     */
    @Override
    public void setActionButtons(String data) {
    }

    @Override
    public void updateCoveredActionBar(JSONObject data) {
    }

    @Override
    public void updateTipStatus(int tipCount) {
    }

    @Override
    public void pullToRefresh() {
        // Triggers the container's refresh, which runs the onRefresh handler set in initWebView.
        if (pullToRefreshWebView != null) {
            pullToRefreshWebView.autoRefresh();
        }
    }

    @Override
    public void onRefreshComplete() {
        if (pullToRefreshWebView != null) {
            pullToRefreshWebView.onRefreshComplete();
        }
    }

    @Override
    public void enableOnBackPressed(boolean isAbleOnbackPressed) {

    }

    protected void showErrorView() {
        ViewVisibility.show(errorView);
    }

    protected void hideErrorView() {
        ViewVisibility.hide(errorView);
    }

    @Override
    public void reload() {
        loadPage();
    }

    @Override
    public void enableUploadAdSdkStatistic(boolean enable) {
    }

    @Override
    public void showLoadingDialog() {
    }

    @Override
    public void hideLoadingDialog() {
    }

    @Override
    public String getPushArriveId() {
        // This view has no push id, and getPathId below returns null rather than an empty string.
        return "";
    }

    @Override
    public String getPathId() {
        return null;
    }

    @Override
    public void close() {
    }

    @Override
    public FeedAdContainerView getFeedAdContainer() {
        return feedAdContainer;
    }

    @Override
    public String getWebviewTitle() {
        return "";
    }

    @Override
    public Activity getActivity() {
        // Null when the context is not an Activity itself, for example a wrapper context.
        return getContext() instanceof Activity ? (Activity) getContext() : null;
    }

    @Override
    public int[] getWebViewLocationOnScreen() {
        // Falls back to {0, 0} once the container has been released.
        int[] location = {0, 0};
        if (pullToRefreshWebView == null) {
            return location;
        }
        return pullToRefreshWebView.getWebViewLocationOnScreen();
    }

    /**
     * After this, webView and webInterface are null, so loadPage and the other guarded methods do
     * nothing. Nothing here rebuilds them.
     */
    public void release() {
        if (pullToRefreshWebView != null) {
            pullToRefreshWebView.onRefreshComplete();
            pullToRefreshWebView.clearAnimation();
            pullToRefreshWebView = null;
        }
        if (webView != null) {
            WebViewHelper.destroyWebView(webView);
            webView = null;
        }
        if (webInterface != null) {
            webInterface.destory();
            webInterface = null;
        }
        if (loadingPage != null) {
            loadingPage.clearAnimation();
            loadingPage = null;
        }
        if (errorView != null) {
            errorView.setOnRetryClickListener(null);
            errorView = null;
        }
        setLoadedListener(null);
        setFileChooserListener(null);
        handler = null;
        timeoutRunnable = null;
    }

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> valueCallback, String acceptType) {
        // The chooser requests from BaseWebChromeClient reach the app only when a listener is set.
        // Otherwise the callback is left unanswered here.
        if (fileChooserListener != null) {
            fileChooserListener.openFileChooserCallBack(valueCallback, acceptType);
        }
    }

    @Override
    public void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback) {
        if (fileChooserListener != null) {
            fileChooserListener.showFileChooserCallBack(filePathCallback);
        }
    }

    public void setFileChooserListener(FileChooserCallback fileChooserListener) {
        this.fileChooserListener = fileChooserListener;
    }

    public void setResumePauseListener(ResumePauseListener resumePauseListener) {
        this.resumePauseListener = resumePauseListener;
    }

    public void setLoginReloadListener(LoginReloadListener loginReloadListener) {
        this.loginReloadListener = loginReloadListener;
    }

    public void setScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    /**
     * Passes the host's lifecycle to the WebView. Safe to call after release because of the null
     * check.
     */
    public void resumeWebView() {
        if (webView != null) {
            webView.onResume();
        }
    }

    public void pauseWebView() {
        if (webView != null) {
            webView.onPause();
        }
    }

    protected JSONObject getExtraData() {
        return null;
    }

    /**
     * Called after each pull-to-refresh reload.
     */
    public interface RefreshListener {
        void onRefresh();
    }

    /**
     * Called each time progress reaches 100%, including reloads and in-page navigations.
     */
    public interface LoadedListener {
        void onLoaded();
    }

    public interface LoginReloadListener {
        void onReloadWhenLoginChanged(boolean needReload);
    }

    public interface ResumePauseListener {
        void onResumeOnPauseChanged(boolean enable);
    }

    /**
     * Receives only the new vertical scroll offset.
     */
    public interface ScrollListener {
        void onScroll(int scrollY);
    }
}
