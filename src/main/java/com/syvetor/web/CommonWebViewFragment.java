package com.syvetor.web;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.syvetor.business.activity.BaseLoadingActivity;
import com.syvetor.business.router.account.AccountChangeEvent;
import com.syvetor.business.utils.PageTracker;
import com.syvetor.business.view.BaseWebView;
import com.syvetor.business.view.CommonCoveredActionBar;
import com.syvetor.business.view.FeedAdContainerView;
import com.syvetor.business.view.QuanWebView;
import com.syvetor.business.web.WebPageHost;
import com.syvetor.business.web.WebViewHelper;
import com.syvetor.business.web.actionbarbutton.data.ActionBarButtonList;
import com.syvetor.business.web.actionbarbutton.view.ActionBarButtonController;
import com.syvetor.vipgift.StringDecoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.LightStatusBarUtils;

/**
 * A web page with the JS bridge (a QuanWebView this fragment hosts), the covered action bar and the
 * buttons the page puts on it. Loads the url of its arguments, by POST with the data by default.
 */
public class CommonWebViewFragment extends Fragment implements WebPageHost {
    /**
     * Builds the view, ties the covered action bar to the back key and status bar, loads the page
     * and registers on the EventBus. After that the page drives the fragment through the
     * WebPageHost methods: loading UI, pull to refresh, action buttons and three flags. The flags
     * decide whether a login reloads the page, whether resume and pause run a script, and whether
     * the back key goes to the page's script. onDestroyView undoes onCreateView: it unregisters
     * and releases the button controller and the web view.
     */
    private QuanWebView webView;
    private CommonCoveredActionBar actionBar;
    private ActionBarButtonController buttonController;
    /**
     * Set by enableReloadWhenLogin and false until the page turns it on.
     */
    private boolean reloadWhenLogin;
    /**
     * Set by enableOnResumeOnPause and false until the page turns it on.
     */
    private boolean callbackWhenResumeAndPause;
    /**
     * Set by enableOnBackPressed. While true, the back key never reaches the web history or the
     * activity.
     */
    private boolean takeOverBackPressed;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.web_fragment_common_webview, container, false);
        actionBar = root.findViewById(R.id.web_covered_action_bar);
        // The bar's back arrow goes through the activity's onBackPressed, so the page's own back
        // handling applies to it as well.
        actionBar.setBackClickListener(v -> requireActivity().onBackPressed());
        actionBar.setTitleWithListener(null, new CommonCoveredActionBar.ActionBarCallback() {
            @Override
            public void onStatusBarVisibility(int visibility) {
            }

            @Override
            public void onDarkModeChanged(boolean dark) {
                // A dark report turns the light status bar style on, and any other report turns it
                // off.
                if (dark) {
                    LightStatusBarUtils.enableLightStatusBar(getActivity());
                } else {
                    LightStatusBarUtils.disableLightStatusBar(getActivity());
                }
            }

            @Override
            public void onStatusBarColor(int color) {
                // requireActivity throws IllegalStateException if this callback arrives while the
                // fragment is detached.
                requireActivity().getWindow().setStatusBarColor(color);
            }
        });
        buttonController = new ActionBarButtonController(getContext());
        webView = root.findViewById(R.id.web_quan_webview);
        webView.initWebInterface(this);
        // Forwards each scroll delta to the action bar.
        webView.setScrollListener(dy -> actionBar.onScrolled(dy));
        // Each load is reported with the page's current title and getPathId, which here always
        // returns null.
        webView.setLoadedListener(() -> PageTracker.getInstance().onPageShown(getWebviewTitle(), getPathId()));
        // Without arguments an empty Bundle is used, so url is null and both flags below fall back
        // to true.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        String url = args.getString(CommonDialogWebViewActivity.KEY_URL);
        boolean withHead = args.getBoolean(CommonDialogWebViewActivity.KEY_WITH_HEAD, true);
        // Both flags default to true. For example, extras that hold only KEY_URL lead to
        // loadUrlWithParams(url, null, true).
        if (args.getBoolean(CommonDialogWebViewActivity.KEY_USE_POST, true)) {
            webView.loadUrlWithParams(url, args.getString(CommonDialogWebViewActivity.KEY_DATA), withHead);
        } else {
            webView.loadUrl(url, withHead);
        }
        // Registration is paired with the unregister in onDestroyView. EventBus throws on a second
        // register, so a rebuilt view must not skip that unregister.
        EventBus.getDefault().register(this);
        return root;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountChanged(AccountChangeEvent event) {
        // Any AccountChangeEvent reloads the page, but only after the page has called
        // enableReloadWhenLogin(true).
        if (reloadWhenLogin) {
            reload();
        }
    }

    /** Returns true when the page used the back key (its own script or its history). */
    public boolean onBackPressed() {
        // When the page has taken over the back key, its script runs and the key counts as used.
        // The web history is not consulted.
        if (takeOverBackPressed) {
            // Evaluates the script that StringDecoder returns on the inner web view, which is cast
            // to BaseWebView.
            WebViewHelper.evaluateJs((BaseWebView) webView.getWebView(), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return true;
        }
        // Otherwise the key steps back in the web history. false is returned only when there is no
        // history, and the activity then handles the key.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The web view resumes every time, while the script runs only when the page has asked for
        // resume and pause callbacks.
        webView.resumeWebView();
        if (callbackWhenResumeAndPause) {
            WebViewHelper.evaluateJs((BaseWebView) webView.getWebView(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The web view pauses every time, and the pause script depends on the same flag as the
        // resume script.
        webView.pauseWebView();
        if (callbackWhenResumeAndPause) {
            WebViewHelper.evaluateJs((BaseWebView) webView.getWebView(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters first, so an account event cannot reload a web view that is being released.
        EventBus.getDefault().unregister(this);
        buttonController.release();
        webView.release();
        super.onDestroyView();
    }

    @Override
    public void showLoadingPage() {
        webView.showLoadingPage();
    }

    @Override
    public void hideLoadingPage() {
        webView.hideLoadingPage();
    }

    @Override
    public void showLoadingDialog() {
        // The loading dialog exists only when the host extends BaseLoadingActivity, as
        // CommonWebViewActivity does. With any other host the call has no effect.
        if (getActivity() instanceof BaseLoadingActivity) {
            ((BaseLoadingActivity) getActivity()).showLoadingDialog();
        }
    }

    @Override
    public void hideLoadingDialog() {
        if (getActivity() instanceof BaseLoadingActivity) {
            ((BaseLoadingActivity) getActivity()).hideLoadingDialog();
        }
    }

    @Override
    public void enablePullToRefresh(boolean enable) {
        webView.enablePullToRefresh(enable);
    }

    @Override
    public void enableReloadWhenLogin(boolean enable) {
        // Read by onAccountChanged, which is registered for as long as the view exists.
        reloadWhenLogin = enable;
    }

    @Override
    public void enableOnResumeOnPause(boolean enable) {
        callbackWhenResumeAndPause = enable;
    }

    @Override
    public void enableOnBackPressed(boolean enable) {
        takeOverBackPressed = enable;
    }

    @Override
    public void pullToRefresh() {
        webView.pullToRefresh();
    }

    @Override
    public void onRefreshComplete() {
        webView.onRefreshComplete();
    }

    @Override
    public void close() {
        // Finishes the whole hosting activity, not just this fragment. Nothing happens while the
        // fragment is detached.
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void setActionButtons(String data) {
        // Parses the page's JSON into an ActionBarButtonList and binds it to the action bar's menu
        // container and the inner web view. fastjson throws on malformed JSON.
        buttonController.bind(JSON.parseObject(data, ActionBarButtonList.class), actionBar.getMenuContainer(),
                (BaseWebView) webView.getWebView());
    }

    @Override
    public void updateCoveredActionBar(JSONObject data) {
        actionBar.bindConfig(data);
    }

    @Override
    public void updateTipStatus(int status) {
    }

    @Override
    public void reload() {
        webView.reload();
    }

    @Override
    public void enableUploadAdSdkStatistic(boolean enable) {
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
    public FeedAdContainerView getFeedAdContainer() {
        return webView.getFeedAdContainer();
    }

    @Override
    public String getWebviewTitle() {
        // Falls back to an empty title when there is no inner web view.
        return webView.getWebView() != null ? webView.getWebView().getTitle() : "";
    }

    @Override
    public int[] getWebViewLocationOnScreen() {
        return webView.getWebViewLocationOnScreen();
    }
}
