/*
 * Shows a web page in a translucent dialog-style activity, requesting it either by POST with a
 * JSON body or by GET with extra headers. It switches between a loading dialog, the web view and a
 * retry error view. onCreate reads the intent, builds the timeout runnable and the views,
 * schedules a 30-second timeout and starts the request through postUrlData. The flags hasError,
 * loadSuccess and timeout are shared by the chrome client, the web client, the timeout runnable
 * and the retry button, and reaching progress 100 decides which view is shown. The activity also
 * serves as the WebPageHost for a BaseWebInterface, and many of those callbacks do nothing here.
 */
package com.syvetor.web;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.syvetor.business.activity.BaseLoadingActivity;
import com.syvetor.business.net.NetRequestParams;
import com.syvetor.business.utils.DeviceInfoUtils;
import com.syvetor.business.view.BaseWebView;
import com.syvetor.business.view.CommonErrorView;
import com.syvetor.business.view.FeedAdContainerView;
import com.syvetor.business.web.BaseWebInterface;
import com.syvetor.business.web.WebPageHost;
import com.syvetor.business.web.WebViewHelper;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdDebugConfig;
import unnamed.ConfigManager;

public class CommonDialogWebViewActivity extends BaseLoadingActivity implements WebPageHost {
    private final boolean DEBUG = AdDebugConfig.isDebug();
    private final String TAG = getClass().getSimpleName();

    /**
     * Load timeout in milliseconds: 30 * 1000 = 30000, so the error view is forced 30 seconds
     * after each request start unless the load finishes first.
     */
    private final long LOAD_TIME_OUT = 30 * 1000;

    private BaseWebView contentWebView;
    private BaseWebInterface webAppInterface;
    private CommonErrorView noDataView;
    private ImageView closeButton;
    private View backgroundView;

    protected String url;

    /**
     * When true, postUrlData sends a JSON POST body; otherwise it issues a GET that carries the
     * values as request headers.
     */
    protected boolean usePost;

    /**
     * When true, the base device info from NetRequestParams is added to the request.
     */
    protected boolean withHead;

    /**
     * When true and the page has loaded without error, back presses are handed to the page's
     * JavaScript instead of closing the activity.
     */
    protected boolean takeOverBackPressed;

    /**
     * When true, onResume and onPause each evaluate a script in the page.
     */
    protected boolean callbackWhenResumAndPause;

    /**
     * Extra request payload: for POST it must be a JSON object string whose keys are merged into
     * the body, and for GET it is sent as a single header value.
     */
    protected String data;

    private Handler handler = new Handler();
    private Runnable timeoutRunnable;

    /**
     * Set by network loss, onReceivedError or the timeout; when it is true at progress 100, the
     * error view is shown instead of the page.
     */
    private boolean hasError = false;
    /**
     * True only after a load reached 100 without error, and onBackPressed requires it before
     * calling into the page.
     */
    private boolean loadSuccess = false;
    /**
     * Set when the timeout fires first, so the later progress-100 callback clears it and leaves
     * the error view in place.
     */
    private boolean timeout = false;

    /**
     * Intent extra keys read by initData; their values come from StringDecoder.decode.
     */
    public static final String KEY_USE_POST = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_WITH_HEAD = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_URL = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_DATA = StringDecoder.decode(new byte[]{}, new byte[]{});

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //  动画。
        overridePendingTransition(R.anim.web_common_dialog_webview_alpha_in, R.anim.web_common_dialog_webview_alpha_out);
        setContentView(R.layout.web_activity_common_dialog_webview);

        // initTimeoutRunable must run before the timeout is posted below, and initView creates the
        // web view that postUrlData loads into.
        initData();
        initTimeoutRunable();
        initView();

        hasError = false;
        showLoadingDialog();
        hideContentView();
        // Removing before posting keeps at most one pending timeout.
        handler.removeCallbacks(timeoutRunnable);
        handler.postDelayed(timeoutRunnable, LOAD_TIME_OUT);
        postUrlData();
    }

    private void initData() {
        Intent intent = getIntent();
        if(intent != null) {
            url = intent.getStringExtra(KEY_URL);
            // usePost and withHead default to true when their extra is missing.
            usePost = intent.getBooleanExtra(KEY_USE_POST, true);
            withHead = intent.getBooleanExtra(KEY_WITH_HEAD, true);
            data = intent.getStringExtra(KEY_DATA);
        }
    }

    private void initView() {
        //  使用透明背景。
        backgroundView = findViewById(R.id.dialog_webview_layout);
        Drawable backgroundDrawable = backgroundView.getBackground();
        // Starts fully transparent; onProgressChanged makes it opaque once the page reaches 100.
        backgroundDrawable.setAlpha(0);
        backgroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        closeButton = (ImageView) findViewById(R.id.dialog_webview_close_bt);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        noDataView = (CommonErrorView) findViewById(R.id.no_data_view);
        noDataView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry repeats the onCreate sequence: it resets the error, shows loading, hides
                // both other views, restarts the 30-second timeout and requests again.
                if(contentWebView != null && webAppInterface != null) {
                    hasError = false;
                    showLoadingDialog();
                    hideNoDataView();
                    hideContentView();

                    if (handler != null && timeoutRunnable != null) {
                        handler.removeCallbacks(timeoutRunnable);
                        handler.postDelayed(timeoutRunnable, LOAD_TIME_OUT);
                    }
                    postUrlData();
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        contentWebView = (BaseWebView) findViewById(R.id.dialog_webview);
        contentWebView.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
        contentWebView.getBackground().setAlpha(0); // 设置填充透明度 范围：0-255
        initWebViewInterface();
        WebViewHelper.setupWebView(getApplicationContext(), contentWebView, DEBUG);
        contentWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (DEBUG) {
                    ConfigManager.getLogger(TAG).d(StringDecoder.decode(new byte[]{}, new byte[]{}) + newProgress);
                }
                // Progress 100 is treated as the load being finished, so the close button and the
                // opaque background are shown whatever the outcome.
                if (newProgress >= 100) {
                    closeButton.setVisibility(View.VISIBLE);

                    Drawable backgroundDrawable = backgroundView.getBackground();
                    backgroundDrawable.setAlpha(255);
                    // If the timeout already showed the error view, only the flag is cleared, so a
                    // late page does not replace that view; the retry button reloads.
                    if (timeout) {
                        timeout = false;
                        return;
                    }
                    if (!hasError) {
                        loadSuccess = true;
                        hideLoadingDialog();
                        hideNoDataView();
                        showContentView();
                    } else {
                        showNoDataView();
                        hideLoadingDialog();
                        hideContentView();
                        hasError = false;
                    }

                    // A finished load cancels the pending timeout.
                    if (handler != null && timeoutRunnable != null) {
                        handler.removeCallbacks(timeoutRunnable);
                    }
                } else {
                    // While loading, losing the network marks the load as failed, so that reaching
                    // 100 shows the error view.
                    if (!DeviceInfoUtils.isNetworkConnected(getApplicationContext())) {
                        hasError = true;
                    }
                }
            }
        });

        contentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links the helper opens elsewhere are consumed; every other link loads in this
                // same web view with the flags reset, and true is returned because the load is
                // handled here.
                if(WebViewHelper.openExternalUrl(CommonDialogWebViewActivity.this, url)){
                    return true;
                }
                loadSuccess = false;
                hasError = false;
                view.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(view, url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (DEBUG) {
                    ConfigManager.getLogger(TAG).d(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                // Only records the failure; the view switch happens when progress reaches 100 or
                // the timeout fires.
                hasError = true;
            }
        });
    }

    private void initWebViewInterface() {
        if (contentWebView == null) {
            return;
        }
        // The activity itself is passed as the WebPageHost, so page calls reach the host methods
        // below.
        webAppInterface = new BaseWebInterface(getApplicationContext(), contentWebView, this);
        contentWebView.setJavascriptInterface(webAppInterface);
    }

    private void postUrlData() {
        // Flags are reset before every request so results of an earlier load do not carry into
        // this one.
        loadSuccess = false;
        hasError = false;
        timeout = false;

        if (usePost) {//  采用POST方式请求
            JSONObject object = new JSONObject();
            try {
                if (withHead) {
                    // The device info goes under one decoded key, then each top-level key of data
                    // is copied in, so a key in data with the same name would overwrite it.
                    object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), NetRequestParams.buildBaseDeviceInfo(getApplicationContext()));
                }
                if (data != null && !TextUtils.isEmpty(data)) {
                    // A data string that is not a JSON object throws JSONException, which is
                    // printed, and the body built so far is still posted.
                    JSONObject dataObject = new JSONObject(data);
                    Iterator<String> propertyNames = dataObject.keys();
                    while (propertyNames.hasNext()) {
                        final String nextKey = propertyNames.next();
                        object.put(nextKey, dataObject.get(nextKey));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            WebViewHelper.postJson(contentWebView, url, object);
        } else { //  采用GET方式请求
            // With WebView.loadUrl(url, map), these entries are sent as extra HTTP request
            // headers, not as query parameters.
            Map<String, String> parameters = new HashMap<>();
            if (withHead) {
                parameters.put(StringDecoder.decode(new byte[]{}, new byte[]{}), NetRequestParams.buildBaseDeviceInfo(getApplicationContext()).toString());
            }
            if (data != null && !TextUtils.isEmpty(data)) {
                parameters.put(StringDecoder.decode(new byte[]{}, new byte[]{}), data);
            }
            // With no headers, the plain loadUrl overload is used.
            if (parameters.isEmpty()) {
                contentWebView.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(contentWebView, url);
            } else {
                contentWebView.loadUrl(url, parameters);
                SensorsDataAutoTrackHelper.loadUrl2(contentWebView, url, parameters);
            }
        }
    }

    private void initTimeoutRunable() {
        // Marks both timeout and error so that a progress-100 callback arriving later keeps the
        // error view, then shows that view.
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                if (DEBUG) {
                    ConfigManager.getLogger(TAG).d(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                timeout = true;
                hasError = true;
                hideContentView();
                hideLoadingDialog();
                showNoDataView();
            }
        };
    }

    /**
     * The show and hide helpers ignore a missing view and call setVisibility only when the state
     * changes; content is hidden with INVISIBLE, the error view with GONE.
     */
    private void showContentView() {
        if (contentWebView == null) {
            return;
        }
        if (contentWebView.getVisibility() != View.VISIBLE) {
            contentWebView.setVisibility(View.VISIBLE);
        }
    }

    private void hideContentView() {
        if (contentWebView == null) {
            return;
        }
        if (contentWebView.getVisibility() != View.INVISIBLE) {
            contentWebView.setVisibility(View.INVISIBLE);
        }
    }

    private void showNoDataView() {
        if (noDataView == null) {
            return;
        }
        if (noDataView.getVisibility() != View.VISIBLE) {
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    private void hideNoDataView() {
        if (noDataView == null) {
            return;
        }
        if (noDataView.getVisibility() != View.GONE) {
            noDataView.setVisibility(View.GONE);
        }
    }


    @Override
    public void close() {
        finish();
    }

    @Override
    public void enablePullToRefresh(boolean enable) {
        return;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void updateCoveredActionBar(JSONObject data) {
        return;
    }

    @Override
    public void pullToRefresh() {
        return;
    }

    @Override
    public void onRefreshComplete() {
        return;
    }

    @Override
    public void setActionButtons(String data) {
        return;
    }

    @Override
    public FeedAdContainerView getFeedAdContainer() {
        return null;
    }

    @Override
    public void enableUploadAdSdkStatistic(boolean enable) {
        return;
    }

    @Override
    public String getWebviewTitle() {
        return "";
    }

    @Override
    public void showLoadingPage() {

    }

    @Override
    public void hideLoadingPage() {

    }

    @Override
    public void updateTipStatus(int status) {
        return;
    }

    @Override
    public void enableOnResumeOnPause(boolean enable) {
        // Called through the page interface; decides whether scripts are evaluated in onResume and
        // onPause.
        callbackWhenResumAndPause = enable;
    }

    @Override
    public void enableOnBackPressed(boolean enable) {
        // Called through the page interface; read in onBackPressed.
        takeOverBackPressed = enable;
    }

    @Override
    public void enableReloadWhenLogin(boolean enable) {
        return;
    }

    @Override
    public String getPushArriveId() {
        return null;
    }

    @Override
    public String getPathId() {
        return null;
    }

    @Override
    public void reload() {
        // Unlike retry, it neither shows the loading dialog nor restarts the timeout.
        postUrlData();
    }

    @Override
    public int[] getWebViewLocationOnScreen() {
        // Returns {0, 0} when the web view is gone, otherwise its position in its window.
        int[] webViewLoc = new int[]{0, 0};
        if (contentWebView == null) {
            return webViewLoc;
        }
        contentWebView.getLocationInWindow(webViewLoc);
        return webViewLoc;
    }

    /**
     * Nulling the field makes a second call do nothing, since both onDetachedFromWindow and
     * onDestroy call this.
     */
    private void destroyWebView() {
        if (contentWebView != null) {
            WebViewHelper.destroyWebView(contentWebView);
            contentWebView = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (callbackWhenResumAndPause) {
            WebViewHelper.evaluateJs(contentWebView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (callbackWhenResumAndPause) {
            WebViewHelper.evaluateJs(contentWebView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes normally unless the page asked to take it over and has loaded without error,
        // in which case the decoded script is run in the page instead.
        if ((!takeOverBackPressed) || contentWebView == null || !loadSuccess || hasError) {
            super.onBackPressed();
            return;
        }
        WebViewHelper.evaluateJs(contentWebView, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onDetachedFromWindow() {
        destroyWebView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tears down in order: the web view, the JavaScript interface, the retry listener, then
        // the pending timeout, so the timeout cannot fire after destroy.
        destroyWebView();

        //  web中暴露的接口释放。
        if (webAppInterface != null) {
            webAppInterface.destory();
            webAppInterface = null;
        }
        contentWebView = null;

        if (noDataView != null) {
            noDataView.setOnRetryClickListener(null);
            noDataView = null;
        }
        if (handler != null) {
            handler.removeCallbacks(timeoutRunnable);
            handler = null;
        }
        timeoutRunnable = null;
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the same fade animations used in onCreate to the exit.
        overridePendingTransition(R.anim.web_common_dialog_webview_alpha_in, R.anim.web_common_dialog_webview_alpha_out);
    }
}
