/*
 * Builds a SmartRefreshLayout with the app's refresh header and a new BaseWebView as its content.
 * It keeps a typed reference to the web view for callers.
 */
package com.syvetor.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.syvetor.business.view.refreshlayout.CommonSmartRefreshHeaderView;

/**
 * A BaseWebView under the app's pull-to-refresh header.
 */
public class CommonPullToRefreshWebView extends SmartRefreshLayout {
    private BaseWebView webView;

    public CommonPullToRefreshWebView(Context context) {
        this(context, null);
    }

    public CommonPullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRefreshHeader(new CommonSmartRefreshHeaderView(context));
        setRefreshContent(new BaseWebView(context));
    }

    @Override
    public CommonPullToRefreshWebView setRefreshContent(View view) {
        // Keeps the typed reference in step with the content. A view that is not a BaseWebView
        // throws ClassCastException after the layout has already taken it.
        super.setRefreshContent(view);
        webView = (BaseWebView) view;
        return this;
    }

    public BaseWebView getRefreshableView() {
        return webView;
    }

    /**
     * Ends the pull-to-refresh animation through finishRefresh.
     */
    public void onRefreshComplete() {
        finishRefresh();
    }

    /**
     * Returns {0, 0} when no web view is set. Otherwise it returns the web view's position on
     * screen, for example {0, 210} below a bar 210 px tall.
     */
    public int[] getWebViewLocationOnScreen() {
        int[] location = {0, 0};
        if (webView != null) {
            webView.getLocationOnScreen(location);
        }
        return location;
    }
}
