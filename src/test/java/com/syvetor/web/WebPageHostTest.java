/*
 * Drives the two web page hosts through Robolectric and checks what their views, back key, WebView
 * settings and bridge calls do. Each test starts from openPage or from openDialogPage, and the
 * assertions then read the webView field. Load events are fed in by hand, through pageFinished or
 * through the shadowed WebChromeClient. Bridge methods are invoked by name with a JSON string
 * through call or callFromBridgeThread, and any script the host runs back into the page is read
 * with lastScript. Tests that need the load timeout call advance(30), after which the host shows
 * its error view.
 */
package com.syvetor.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebSettings;

import com.syvetor.business.R;
import com.syvetor.business.dialog.LoadingV2Dialog;
import com.syvetor.business.utils.PageTracker;
import com.syvetor.business.web.WebViewHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ServiceRouter;

/**
 * The web page hosts (CommonWebViewActivity's QuanWebView, the dialog page)
 * and what a page makes them do. All intent keys are hidden (""), so the url, data and flags share one
 * extra: the data is the url itself.
 */
public class WebPageHostTest extends WebPageTestBase {

    @Test
    public void pageShowsLoadingThenErrorAfterTimeoutAndTapReloads() throws Exception {
        openPage();
        View loading = quanWebView.findViewById(R.id.page_loading);
        View error = quanWebView.findViewById(R.id.no_data_view);
        // While the page loads, the loading view covers it and the WebView itself stays GONE until
        // a finish event arrives.
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.GONE, webView.getVisibility());
        // the data extra (same hidden key) holds the url, not JSON: loadPage stops before posting
        assertNull(shadow().postedUrl);
        // 30 is past the host's load timeout: afterwards the error view replaces the loading view.
        advance(30);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, loading.getVisibility());
        // Tapping the error view is the retry: it hides the error and brings the loading view
        // back, and only a later finish reveals the WebView.
        error.performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, loading.getVisibility());
        pageFinished();
        assertEquals(View.VISIBLE, webView.getVisibility());
    }

    @Test
    public void pageLoadedAfterRetryIsNotTimedOutAgain() throws Exception {
        openPage();
        advance(30);
        quanWebView.findViewById(R.id.no_data_view).performClick();
        // The page finishes after the retry, then advance(31) goes past the point where the first
        // timeout would fire again; the loaded page must stay visible and the error view gone.
        pageFinished();
        advance(31);
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(View.GONE, quanWebView.findViewById(R.id.no_data_view).getVisibility());
    }

    @Test
    public void backGoesThroughThePageHistoryThenCloses() throws Exception {
        openPage();
        // With two pushed entries, the first back press goes back one page (one goBack counted)
        // and leaves the activity open; the second press finishes it.
        shadowOf(webView).pushEntryToHistory("https://pages.example.test/1.html");
        shadowOf(webView).pushEntryToHistory("https://pages.example.test/2.html");
        activity.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * Starts the dialog host with the test URL under KEY_URL and runs setup() through resume. It
     * points webView at R.id.dialog_webview so the shared shadow helpers and assertions read this
     * page's WebView.
     */
    private CommonDialogWebViewActivity openDialogPage() {
        Intent intent = new Intent(app, CommonDialogWebViewActivity.class)
                .putExtra(CommonDialogWebViewActivity.KEY_URL, URL);
        CommonDialogWebViewActivity page = Robolectric.buildActivity(CommonDialogWebViewActivity.class, intent).setup().get();
        webView = page.findViewById(R.id.dialog_webview);
        return page;
    }

    @Test
    public void dialogPagePostsItsUrlAndShowsWhenLoaded() throws Exception {
        CommonDialogWebViewActivity page = openDialogPage();
        // Unlike the activity page, the dialog page posts its URL as soon as it is set up.
        assertEquals(URL, shadow().postedUrl);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // During the load a dialog is showing and the WebView is kept INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, webView.getVisibility());
        // Progress 100 from the chrome client counts as loaded: the dialog is dismissed, and the
        // WebView and its close button become visible.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.dialog_webview_close_bt).getVisibility());
    }

    @Test
    public void dialogPageLoadedAfterRetryIsShown() throws Exception {
        CommonDialogWebViewActivity page = openDialogPage();
        // The dialog page has the same timeout: advance(30) brings up its own no_data_view.
        advance(30);
        View error = page.findViewById(R.id.no_data_view);
        assertEquals(View.VISIBLE, error.getVisibility());
        error.performClick();
        // After the retry tap, progress 100 alone is enough to show the page and dismiss the
        // latest dialog.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void hostWebViewRunsScriptsAndPostJsonPosts() throws Exception {
        openPage();
        // The host WebView must run scripts, keep DOM storage and load mixed content in
        // compatibility mode.
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getSettings().getDomStorageEnabled());
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, webView.getSettings().getMixedContentMode());
        WebViewHelper.postJson(webView, URL, new JSONObject().put("a", 1));
        assertEquals(URL, shadow().postedUrl);
        // The posted bytes, read as UTF-8, are a JSON object that wraps the given object under a
        // single key; the value 1 must come back from inside it.
        assertEquals(1, new JSONObject(new String(shadow().postedData, "UTF-8")).getJSONObject("").getInt("a"));
    }

    @Test
    public void pageTogglesItsLoadingView() throws Exception {
        openPage();
        View loading = quanWebView.findViewById(R.id.page_loading);
        // The page can hide and then show the host's loading view through the bridge, switching
        // page_loading between GONE and VISIBLE.
        call("hideLoadingPage", "{}");
        assertEquals(View.GONE, loading.getVisibility());
        call("showLoadingPage", "{}");
        assertEquals(View.VISIBLE, loading.getVisibility());
    }

    @Test
    public void pageThatAskedIsReloadedWhenTheAccountChanges() throws Exception {
        openPage();
        View loading = quanWebView.findViewById(R.id.page_loading);
        // The page first asks to be reloaded on login, and the loading view is hidden so a reload
        // can be seen. Setting a token through the account service then brings the loading view
        // back.
        call("enableReloadWhenLogin", "{\"\":true}");
        call("hideLoadingPage", "{}");
        ServiceRouter.getInstance().getAccountService().setToken("token-1");
        assertEquals(View.VISIBLE, loading.getVisibility());
    }

    @Test
    public void loadingDialogAskedFromTheBridgeThreadShowsAndHides() throws Exception {
        openPage();
        // Called the way the bridge calls it, showLoading must leave a LoadingV2Dialog showing,
        // and hideLoading must dismiss that same instance.
        callFromBridgeThread("showLoading", "{}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoadingV2Dialog && dialog.isShowing());
        callFromBridgeThread("hideLoading", "{}");
        assertFalse(dialog.isShowing());
    }

    @Test
    public void settingsPageAskedFromTheBridgeThreadOpens() throws Exception {
        openPage();
        // launchSettingPage ends with an alert dialog showing.
        callFromBridgeThread("launchSettingPage", "{}");
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void backRunsThePageScriptOnceEnabledAndCloseFinishes() throws Exception {
        openPage();
        // Once the page takes over the back key, a back press no longer finishes the activity;
        // only the page's close call does.
        call("enableOnBackpressed", "{\"\":true}");
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        call("close", "{}");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void actionButtonsAreShownAndRunTheirScript() throws Exception {
        openPage();
        // Each button gets one child in the menu, including the second button, which has no
        // script. Clicking the first runs its "rules()" script in the page.
        call("setActionButtons", "{\"buttons\":[{\"type\":1,\"src\":\"Rules\",\"javascript\":\"rules()\"},{\"type\":1,\"src\":\"Help\"}]}");
        ViewGroup menu = activity.findViewById(R.id.ll_menu_container);
        assertEquals(2, menu.getChildCount());
        menu.getChildAt(0).performClick();
        assertEquals("rules()", lastScript());
    }

    @Test
    public void moreButtonListsTheButtonsLastSet() throws Exception {
        openPage();
        // The second call replaces the first list: it has two rows, so row 1 exists and runs
        // "help()" from the latest set.
        call("setActionButtons", "{\"moreType\":true,\"buttons\":[{\"text\":\"Rules\",\"javascript\":\"rules()\"}]}");
        call("setActionButtons", "{\"moreType\":true,\"buttons\":[{\"text\":\"Rules\"},{\"text\":\"Help\",\"javascript\":\"help()\"}]}");
        ((ViewGroup) activity.findViewById(R.id.ll_menu_container)).getChildAt(0).performClick();
        ViewGroup rows = (ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView();
        rows.getChildAt(1).performClick();
        assertEquals("help()", lastScript());
    }

    @Test
    public void pageWhoseRendererWasKilledIsLoadedAgainInANewWebView() throws Exception {
        openPage();
        // A renderer that was killed rather than crashed: the client must report it handled
        // (true), and quanWebView must then hold a different WebView.
        RenderProcessGoneDetail killed = new RenderProcessGoneDetail() {
            public boolean didCrash() { return false; }
            public int rendererPriorityAtExit() { return 0; }
        };
        assertTrue(shadowOf(webView).getWebViewClient().onRenderProcessGone(webView, killed));
        assertNotSame(webView, quanWebView.getWebView());
    }

    @Test
    public void lastPageInfoAfterTwoPages() throws Exception {
        openPage();
        String first = "https://pages.example.test/first.html";
        // The first URL is put in history and finished, then a navigation to the second page is
        // overridden and finished. The tracker then names the first URL as the last page.
        shadowOf(webView).pushEntryToHistory(first);
        pageFinished();
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://pages.example.test/second.html");
        pageFinished();
        assertEquals(first, PageTracker.getInstance().getLastPageName());
        // name and id go under the same hidden key; the id (none) comes last and removes it
        call("getLastPageInfo", "{}");
        assertEquals(answer("{}"), lastScript());
    }
}
