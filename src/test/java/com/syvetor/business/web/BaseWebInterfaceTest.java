/*
 * Drives BaseWebInterface through WebPageTestBase, which opens the app's web page in setUp. call
 * invokes a bridge method by name with a JSON argument and returns its synchronous value.
 * Asynchronous methods answer through a script on the web view, which lastScript captures and
 * tests compare with answer(...). Coverage includes storage items, status bar, launching,
 * notifications, clipboard, saving pictures, network state, the ad dialog overlay and compressed
 * data. Several tests need the page's activity and its content view, which the base class
 * provides.
 */
package com.syvetor.business.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.BarUtils;
import com.syvetor.base.utils.LzCompressor;
import com.syvetor.business.utils.PrefsHelper;
import com.syvetor.business.view.AdDialogView;
import com.syvetor.main.MainActivity;
import com.syvetor.web.WebPageTestBase;

import java.io.File;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import unnamed.StoragePaths;

/**
 * A page in the app's web page calls BaseWebInterface through the bridge
 * and gets its answers. Most JSON keys are hidden (""): a page's argument is sent under "", where the
 * code reads it.
 */
public class BaseWebInterfaceTest extends WebPageTestBase {

    @Before
    public void setUp() {
        // Every test needs the page loaded before any call.
        openPage();
    }

    @Test
    public void synchronousCallReturnsItsValue() throws Exception {
        // key and default value are read under the same hidden key
        assertEquals("v", call("getItem", "{\"\":\"v\"}"));
        // A synchronous method answers only through its return value and sends no script.
        assertNull(lastScript());
    }

    @Test
    public void closedPageReleasesItsWebViewAndBridge() throws Exception {
        // Destroying the activity must also destroy its web view.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(webView).wasDestroyCalled());
        call("showAdDialog", "{}");
        // After destroy the bridge no longer adds an ad dialog to the page.
        assertNull(activity.findViewById(android.R.id.content).findViewWithTag(AdDialogView.class.getName()));
    }

    @Test
    public void statusBarHeightAndLightStatusBar() throws Exception {
        call("getStatusBarHeight", "{}");
        // The height is answered asynchronously as a script, matched against utilcode's status bar
        // height.
        assertEquals(answer("{\"\":" + BarUtils.getStatusBarHeight() + "}"), lastScript());
        assertEquals("false", call("isLightStatusBar", "{}"));
        call("enableLightStatusBar", "{}");
        // enableLightStatusBar flips the flag that isLightStatusBar reads.
        assertEquals("true", call("isLightStatusBar", "{}"));
    }

    @Test
    public void launchWithoutPathDoesNothing() throws Exception {
        call("launch", "{}");
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Without a path, launch starts nothing and keeps the page open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void launchAppOfMissingPackageAnswersZero() throws Exception {
        call("launchApp", "{\"\":\"com.example.notinstalled\"}");
        // A package that is not installed is answered with 0.
        assertEquals(answer("{\"\":0}"), lastScript());
    }

    @Test
    public void notificationEnabledIsAnswered() throws Exception {
        call("isNotificationEnabled", "{}");
        // Notifications are enabled by default under Robolectric, so the answer is 1.
        assertEquals(answer("{\"\":1}"), lastScript());
    }

    @Test
    public void mainScreenAnswersLaunchStatusAndHidesItsLoadingOnReady() throws Exception {
        // MainActivity must exist so that the ready call can reach its loading bar.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        call("getLaunchStatus", "{}");
        assertEquals(answer("false"), lastScript());
        call("cocosMainPageReady", "{}");
        // cocosMainPageReady hides the main screen's loading bar.
        assertEquals(View.GONE, main.get().findViewById(com.syvetor.main.R.id.main_loading_bar).getVisibility());
        main.destroy();
    }

    @Test
    public void setItemStoresAndRemoveItemRemoves() throws Exception {
        // Key and value are read under the same empty key, so "v1" is stored under "v1".
        assertEquals("true", call("setItem", "{\"\":\"v1\"}"));
        assertEquals("v1", PrefsHelper.getInstance(app).getString("v1", null));
        call("removeItem", "{\"\":\"v1\"}");
        // removeItem deletes the stored entry, and the read falls back to null.
        assertNull(PrefsHelper.getInstance(app).getString("v1", null));
    }

    @Test
    public void copyEmptyTextLeavesClipboard() throws Exception {
        call("copyToClipboard", "{}");
        // With no text the clipboard gets no clip.
        assertFalse(((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).hasPrimaryClip());
    }

    @Test
    public void base64PictureIsSavedAndAnswered() throws Exception {
        String png = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";
        File dir = new File(StoragePaths.imagesDir);
        // Counts the images directory's files before the save, so exactly one new file can be
        // checked.
        int before = dir.exists() ? dir.list().length : 0;
        call("saveBase64Picture", "{\"\":\"" + png + "\"}");
        // A successful save answers 1.
        assertEquals(answer("{\"\":1}"), lastScript());
        assertEquals(before + 1, dir.list().length);
    }

    @Test
    public void pheadIsJson() throws Exception {
        // The phead string must parse as a non-empty JSON object.
        assertTrue(new JSONObject(call("getPheadString", "{}")).length() > 0);
    }

    @Test
    public void networkStateSyncAndAsync() throws Exception {
        // the type names and the key are hidden
        assertEquals("{\"\":\"\"}", call("getNetworkState", "{}"));
        call("getNetworkStateCompletionHandler", "{}");
        assertEquals(answer("{\"\":\"\"}"), lastScript());
    }

    @Test
    public void encryptWithoutAccountAnswersEmpty() throws Exception {
        // Encrypting without an account answers an empty string.
        assertEquals("", call("et", "{\"\":\"text\"}"));
    }

    @Test
    public void adDialogShownOnThePageAnswersItsButtonAndCloses() throws Exception {
        call("showAdDialog", "{\"title\":\"T\",\"btnTopText\":\"Get\"}");
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The dialog is added as the last child of the page's content view.
        View dialog = content.getChildAt(content.getChildCount() - 1);
        assertTrue(dialog instanceof AdDialogView);
        assertEquals(View.VISIBLE, dialog.getVisibility());
        dialog.findViewById(com.syvetor.business.R.id.tv_btn).performClick();
        // Clicking the button answers with the button's text.
        assertEquals(answer("{\"\":\"Get\"}"), lastScript());
        call("closeAdDialog", "{}");
        // closeAdDialog hides the view without removing it, so the same view is reused for the
        // next show.
        assertEquals(View.GONE, dialog.getVisibility());
        call("showAdDialog", "{\"title\":\"T\",\"adPosition\":\"p1\"}");
        // An adPosition makes the banner container visible.
        assertEquals(View.VISIBLE, dialog.findViewById(com.syvetor.business.R.id.fl_banner_container).getVisibility());
    }

    @Test
    public void compressedDataIsBase64OfTheTimestampedJson() throws Exception {
        String ret = call("saveDateForCompress", "{\"a\":1}");
        // The return is Base64 (NO_WRAP) of LZ-compressed UTF-8 JSON; decoding and decompressing
        // gives the argument back with a timestamp.
        JSONObject json = new JSONObject(new String(LzCompressor.decompress(Base64.decode(ret, Base64.NO_WRAP)), "UTF-8"));
        assertEquals(1, json.getInt("a"));
        // The timestamp is stored under the empty key and must be positive.
        assertTrue(json.getLong("") > 0);
    }
}
