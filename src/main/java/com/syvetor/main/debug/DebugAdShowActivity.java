/*
 * Debug screen that loads a decoded URL into a pull-to-refresh web view and drives two ad
 * placements through a BaseWebInterface. initView asks the interface to load two ads described by
 * JSON objects, then shows both ten seconds later using the same objects. As the WebPageHost given
 * to that interface, the activity supplies its ad container, itself as the activity, and the web
 * view's position on screen.
 */
package com.syvetor.main.debug;

import android.app.Activity;

import com.syvetor.business.activity.BaseTitleBarActivity;
import com.syvetor.business.activity.TitleBarOptions;
import com.syvetor.business.view.BaseWebView;
import com.syvetor.business.view.CommonPullToRefreshWebView;
import com.syvetor.business.view.FeedAdContainerView;
import com.syvetor.business.web.BaseWebInterface;
import com.syvetor.business.web.WebPageHost;
import com.syvetor.main.R;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ThreadUtils2;

public class DebugAdShowActivity extends BaseTitleBarActivity implements WebPageHost {
    /**
     * Ad container from the layout, returned by getFeedAdContainer.
     */
    private FeedAdContainerView mFlAdContainer;

    /**
     * Set in initView; until then getWebViewLocationOnScreen falls back to the origin.
     */
    private CommonPullToRefreshWebView pullToRefreshWebView;

    @Override
    protected int layoutResID() {
        return R.layout.debug_ad_show_layout;
    }

    @Override
    protected TitleBarOptions titleBarOptions() {
        return null;
    }

    @Override
    protected void initView() {
        mFlAdContainer = findViewById(R.id.fl_ad_container);
        pullToRefreshWebView = findViewById(R.id.webView);
        // The refreshable view inside the wrapper is the BaseWebView used both for loading the
        // page and for the web interface.
        BaseWebView webView = pullToRefreshWebView.getRefreshableView();
        String url = StringDecoder.decode(new byte[]{}, new byte[]{});
        webView.loadUrl(url);
        // The same URL is also passed to the auto-track helper's loadUrl2 after the load call.
        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
        // The activity is passed both as context and as the WebPageHost for this interface.
        final BaseWebInterface baseWebInterface = new BaseWebInterface(this, webView, this);
        try {
            // Each ad config pairs five decoded keys with fixed numbers; the bottom config below
            // is built the same way with different numbers.
            final JSONObject objLeftTop = new JSONObject();
            objLeftTop.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 358);
            objLeftTop.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 400);
            objLeftTop.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 60);
            objLeftTop.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            objLeftTop.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 150);
            // Loading starts at once; showing waits for the delayed task below.
            baseWebInterface.loadAdView(objLeftTop);

            final JSONObject objBottom = new JSONObject();
            objBottom.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 359);
            objBottom.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 400);
            objBottom.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 60);
            objBottom.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 150);
            objBottom.put(StringDecoder.decode(new byte[]{},new byte[]{}), 300);
            baseWebInterface.loadAdView(objBottom);
            // show both loaded ads after a delay
            ThreadUtils2.postDelayed(() -> { {
                // Both show calls share one try, so an exception from the first skips the second.
                try {
                    baseWebInterface.showAdView(objLeftTop);
                    baseWebInterface.showAdView(objBottom);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                }}, 10000L);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void close() {

    }

    @Override
    public void pullToRefresh() {

    }

    @Override
    public FeedAdContainerView getFeedAdContainer() {
        return mFlAdContainer;
    }

    @Override
    public void enableUploadAdSdkStatistic(boolean enable) {

    }

    @Override
    public void enableOnResumeOnPause(boolean enable) {

    }

    @Override
    public void enableOnBackPressed(boolean enable) {

    }

    @Override
    public int[] getWebViewLocationOnScreen() {
        // Returns {0, 0} when called before initView has found the wrapper view.
        int[] locationOnScreen = new int[]{0, 0};
        if (pullToRefreshWebView == null) {
            return locationOnScreen;
        }
        return pullToRefreshWebView.getWebViewLocationOnScreen();
    }

    @Override
    public void enableReloadWhenLogin(boolean enableReloadWhenLogin) {

    }

    @Override
    public void setActionButtons(String buttonsInfo) {

    }

    @Override
    public Activity getActivity() {
        // The activity itself serves as the host's activity.
        return DebugAdShowActivity.this;
    }

    @Override
    public void showLoadingPage() {

    }

    @Override
    public void hideLoadingPage() {

    }

    @Override
    public String getPathId() {
        return null;
    }

    @Override
    public void enablePullToRefresh(boolean enable) {

    }

    @Override
    public void reload() {

    }

    @Override
    public void updateCoveredActionBar(JSONObject leftButtonInfo) {

    }

    @Override
    public void updateTipStatus(int status) {

    }

    @Override
    public String getWebviewTitle() {
        return null;
    }

    @Override
    public String getPushArriveId() {
        return null;
    }

    @Override
    public void onRefreshComplete() {

    }
}
