/*
 * Gives web page tests a real page screen, opened from an address, and a way to play the page's
 * side of the bridge. openPage must run first, because it fills controller, activity, quanWebView
 * and webView, which every other helper reads. call and callFromBridgeThread reach the native
 * object registered as "_dsbridge" with the callback name "cb", so an asynchronous reply shows up
 * in lastScript as the string answer builds. POSTs show up on shadow(). Each helper ends by
 * running the main looper, so work the native side posts there is done before the test checks.
 */
package com.syvetor.web;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.syvetor.Waits;
import com.syvetor.business.R;
import com.syvetor.business.utils.RouteNavigator;
import com.syvetor.business.view.QuanWebView;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * Opens a web address as the app does (RouteNavigator → CommonWebViewActivity with its fragment and
 * QuanWebView) and lets a test act as the page: it calls window._dsbridge.call(method, args, callback)
 * through the interface the web view was given, and reads what was sent back to the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebPageTestBase.PostRecordingWebView.class)
public abstract class WebPageTestBase {
    protected static final String URL = "https://pages.example.test/a.html";
    protected final Application app = RuntimeEnvironment.getApplication();
    protected ActivityController<CommonWebViewActivity> controller;
    protected CommonWebViewActivity activity;
    protected QuanWebView quanWebView;
    protected WebView webView;

    /** Robolectric's web view does not record postUrl: this records the last POST (url and body). */
    @Implements(WebView.class)
    public static class PostRecordingWebView extends ShadowWebView {
        /**
         * Overwritten by every postUrl, so only the last POST is kept; both fields stay null until
         * the first one.
         */
        public String postedUrl;
        public byte[] postedData;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            postedUrl = url;
            postedData = postData;
        }
    }

    protected void openPage() {
        // Under Robolectric a started activity is only recorded, so its intent is taken back and
        // the activity is built by hand from it.
        RouteNavigator.navigate(URL, app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // setup() takes the activity through create, start and resume, so its fragment and views
        // exist before the lookup below.
        controller = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup();
        activity = controller.get();
        quanWebView = activity.findViewById(R.id.web_quan_webview);
        webView = quanWebView.getWebView();
        idle();
    }

    protected PostRecordingWebView shadow() {
        // The cast holds only because the class's Config installs PostRecordingWebView as
        // WebView's shadow.
        return (PostRecordingWebView) shadowOf(webView);
    }

    /** The page calls a native method; returns its synchronous answer. */
    protected String call(String method, String argsJson) throws Exception {
        // Runs on the test thread, and the returned object is the native method's synchronous
        // return, cast to String.
        String ret = (String) bridgeCall(method, argsJson).call();
        idle();
        return ret;
    }

    /** The page calls a native method from another thread than the main one, as a WebView's bridge does. */
    protected void callFromBridgeThread(String method, String argsJson) throws Exception {
        FutureTask<Object> task = new FutureTask<>(bridgeCall(method, argsJson));
        new Thread(task).start();
        // Waits at most Waits.SECONDS; a slower call throws TimeoutException, and a throw inside
        // the call comes back wrapped in ExecutionException.
        task.get(Waits.SECONDS, TimeUnit.SECONDS);
        idle();
    }

    private Callable<Object> bridgeCall(String method, String argsJson) throws Exception {
        Object bridge = shadowOf(webView).getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class, String.class);
        // setAccessible lets invoke go through even when the bridge object's class is not public.
        call.setAccessible(true);
        // "cb" is the callback name that answer() writes into the expected script.
        return () -> call.invoke(bridge, method, argsJson, "cb");
    }

    /** The last script sent to the page. */
    protected String lastScript() {
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    /** The script that hands an asynchronous answer to the page's callback. */
    protected static String answer(String value) {
        // For example, answer("ok") gives window["cb"]("ok",true); quote escapes the value and
        // wraps it so it arrives as one script string.
        return "window[\"cb\"](" + org.json.JSONObject.quote(value) + ",true)";
    }

    /** The web view tells its clients that the page finished loading. */
    protected void pageFinished() {
        shadowOf(webView).getWebViewClient().onPageFinished(webView, URL);
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void advance(long seconds) {
        // Unlike idle, this moves the looper's clock forward, so tasks posted with a delay of up
        // to that many seconds also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
