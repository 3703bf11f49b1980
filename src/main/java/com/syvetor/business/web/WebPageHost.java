/*
 * The calls that the page bridge makes on its host: the loading page and dialog, feature switches
 * (pull to refresh, reload on login, resume and pause, back press), closing and reloading. It also
 * has getters for the ids, the title, the activity and the web view's screen position.
 */
package com.syvetor.business.web;

import android.app.Activity;

import com.syvetor.business.view.FeedAdContainerView;

import org.json.JSONObject;

/**
 * The screen or view that shows a web page: what the page's bridge (BaseWebInterface) asks of it.
 */
public interface WebPageHost {
    void showLoadingPage();

    void hideLoadingPage();

    void showLoadingDialog();

    void hideLoadingDialog();

    void enablePullToRefresh(boolean enable);

    void enableReloadWhenLogin(boolean enable);

    void enableOnResumeOnPause(boolean enable);

    void enableOnBackPressed(boolean enable);

    void pullToRefresh();

    void onRefreshComplete();

    void close();

    void setActionButtons(String data);

    void updateCoveredActionBar(JSONObject data);

    void updateTipStatus(int status);

    void reload();

    void enableUploadAdSdkStatistic(boolean enable);

    String getPushArriveId();

    String getPathId();

    FeedAdContainerView getFeedAdContainer();

    String getWebviewTitle();

    Activity getActivity();

    /**
     * CommonPullToRefreshWebView offers a matching getWebViewLocationOnScreen that a host can
     * delegate to.
     */
    int[] getWebViewLocationOnScreen();
}
