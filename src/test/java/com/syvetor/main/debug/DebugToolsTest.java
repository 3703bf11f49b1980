/*
 * Drives the debug entries of a debug build's main screen under Robolectric. Each test opens
 * MainActivity with debug mode on, then either taps a button by its text or shows a debug model
 * directly, walks the resulting dialog lists by item index and answers text dialogs. The helpers
 * share the activity and always act on the latest shown dialog, so every click is followed by
 * idling the main looper; that lets posted work run and new dialogs appear before the next lookup.
 * Setup turns the debug flag on before the activity is built, and teardown destroys the activity
 * before turning it off.
 */
package com.syvetor.main.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.loader.config.AdConfigManager;
import com.polestar.core.debugtools.b;
import com.polestar.core.debugtools.model.DebugModel;
import com.syvetor.Waits;
import com.syvetor.business.net.EnvironmentStore;
import com.syvetor.business.utils.PrefsHelper;
import com.syvetor.business.utils.PropertyStore;
import com.syvetor.main.MainActivity;
import com.syvetor.main.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import unnamed.AdDebugConfig;
import unnamed.ConfigKeys;

/**
 * The debug panel and menu as a debug build's main screen opens them (MainServiceImpl.createDebugItem's
 * buttons), shown by the debug tools stand-in as dialog lists.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugToolsTest {
    /**
     * Robolectric's application for this test; prefs lookups and the launch intent compared after
     * an environment switch both use this same instance.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private Activity main;

    @Before
    public void openMainScreenOfDebugBuild() {
        Utils.init(app); // as utilcode's init provider does on a device (Robolectric starts no provider): it tracks the top screen
        // Debug mode is switched on before setup so that it is already on while the activity is
        // created; teardown switches it off again so later tests start without it.
        AdDebugConfig.setDebug(true);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    @After
    public void endDebug() {
        // Runs the rest of the lifecycle so the activity does not outlive the test; the debug flag
        // is cleared only after that.
        controller.pause().stop().destroy();
        AdDebugConfig.setDebug(false);
    }

    /**
     * Collects every view in the activity window whose text contains the resource string and
     * clicks the first one; if nothing matches, get(0) throws IndexOutOfBoundsException.
     */
    private void tap(int textId) {
        ArrayList<View> found = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(found, main.getString(textId), View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Every helper reads the most recently shown AlertDialog, so after a pick opens a new list,
     * the next pick acts on that new list.
     */
    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Item labels are returned in list order, so their positions are the same indices that pick
     * takes.
     */
    private static List<CharSequence> items() {
        return Arrays.asList(shadowOf(dialog()).getItems());
    }

    /**
     * Clicks the item at the given position of the latest list, then idles so that any dialog it
     * opens becomes the latest.
     */
    private static void pick(int index) {
        shadowOf(dialog()).clickOnItem(index);
        idle();
    }

    /** Types into the latest dialog's text field and presses its positive button. */
    private static void answer(String text) {
        ((EditText) shadowOf(dialog()).getView()).setText(text);
        // The positive button is what submits the typed text; idling afterwards runs the work that
        // the click posted.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Shows a model the debug menu adds and opens it, as DebugMenuLauncher shows its models (the menu itself stops
     * earlier: {@link #debugMenuBuildsTheInfoItemsFirstAndFailsLikeThePanel}).
     */
    private static void show(DebugModel model) {
        b.a(RuntimeEnvironment.getApplication()).a(model).c();
        // The model is the only entry shown, so index 0 opens it and its own items become the
        // latest dialog.
        pick(0);
    }

    // --- panel behind the password

    @Test
    public void rightPasswordBuildsTheInfoItemsWhichFailOnTheHiddenAndroidIdKey() {
        // Tapping the panel button shows the password dialog; the correct password then throws,
        // and the top stack frame places the failure in the info builder rather than in the
        // password check.
        tap(R.string.debug_item_panel);
        NullPointerException e = assertThrows(NullPointerException.class, () -> answer(main.getString(R.string.debug_password)));
        assertTrue(e.getStackTrace()[0].toString().contains("DebugInfoModels.buildDebugModel"));
    }

    @Test
    public void wrongPasswordToastsAndOpensNothing() {
        tap(R.string.debug_item_panel);
        // The password dialog is kept so the test can show that a wrong answer opened no further
        // dialog and only a toast reported it.
        AlertDialog password = dialog();
        answer("x");
        assertEquals(main.getString(R.string.password_dialog_wrong), ShadowToast.getTextOfLatestToast());
        assertSame(password, dialog());
    }

    @Test
    public void devicePageFailsOnTheHiddenAndroidIdKeyItsSdkChecksListTheFlags() {
        // The device page throws while it is being built, so the panel is then built directly and
        // its first entry opened to reach the SDK check list.
        NullPointerException e = assertThrows(NullPointerException.class, () -> DeviceDebugPage.showDebugPanel(main));
        assertTrue(e.getStackTrace()[0].toString().contains("DeviceDebugPage.buildDeviceModel"));
        new DebugPanel(main).showPanel();
        pick(0);
        List<CharSequence> checks = items();
        // The check list has four rows; row 2 lists the failed checks and row 3 the SDKs found.
        assertEquals(4, checks.size());
        // failed SDK checks: none; present ones, each with its name
        assertEquals("", checks.get(2).toString().trim());
        assertTrue(checks.get(3).toString().contains("CSJ"));
    }

    // --- debug menu

    @Test
    public void debugMenuBuildsTheInfoItemsFirstAndFailsLikeThePanel() {
        // Tapping the menu button already throws, because the info items are built before anything
        // is shown; the other menu tests therefore show each model on its own.
        NullPointerException e = assertThrows(NullPointerException.class, () -> tap(R.string.debug_item_menu));
        assertTrue(e.getStackTrace()[0].toString().contains("DebugInfoModels.buildDebugModel"));
    }

    @Test
    public void routeTestPassesTheTypedActionOnAndOpensNothing() {
        // Opens the route model and its first item, submits a JSON object that holds a nested
        // object, and checks that no activity was started for it.
        show(new DebugCreateRoute().getDebugModel(main));
        pick(0);
        answer("{\"\":{\"\":\"x\"}}");
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void environmentChoiceIsStoredPrefsClearedAppRestarted() {
        // A local host is set first, so the later check shows that the chosen environment replaced
        // it.
        EnvironmentStore.getInstance().setEnvironment("http://localhost/");
        PrefsHelper prefs = PrefsHelper.getPrefs(app);
        prefs.putString("k", "v");
        prefs.commit2();
        // Three first-item picks walk the nested environment dialogs down to the first choice.
        tap(R.string.debug_item_env);
        pick(0);
        pick(0);
        pick(0);
        assertEquals(ConfigKeys.configStringQq, EnvironmentStore.getInstance().getHost());
        assertFalse(PrefsHelper.getPrefs(app).contains("k"));
        // The restart is delayed: nothing is started right away, and only after the looper
        // advances two seconds does the launch intent appear with CLEAR_TASK, followed by the
        // process being killed.
        assertNull(shadowOf(main).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(), restart.getComponent());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void propertyEditIsAcceptedButNotStoredWithoutTheStoragePermission() {
        // picked from the model directly: listing it fails on the stored delay's hidden default ("" is no number)
        DebugMenu2.createDebugModel(main).getItems().get(1).select(main);
        // Typing 5 closes the dialog, yet the property store still returns the null default for
        // the key, because nothing was written.
        answer("5");
        assertFalse(dialog().isShowing());
        assertNull(PropertyStore.getInstance().getProperty("", null));
    }

    @Test
    public void dataResetClearsLocalPrefs() {
        PrefsHelper prefs = PrefsHelper.getPrefs(app);
        prefs.putString("k", "v");
        prefs.commit2();
        // The pref committed above should be gone after the menu model's second entry is picked.
        show(DebugMenu.buildDebugModel());
        pick(1);
        assertFalse(PrefsHelper.getPrefs(app).contains("k"));
    }

    @Test
    public void serverResetReachesTheServerAndItsAnswerEndsInTheErrorToast() throws Exception {
        // A local server answers the single reset request with an empty JSON object, which ends in
        // the error toast.
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{}"));
        server.start();
        try {
            EnvironmentStore.getInstance().setEnvironment(server.url("/").toString());
            show(DebugMenu.buildDebugModel());
            pick(0);
            // The request completes off the main thread, so the test waits until two toasts have
            // shown instead of idling once.
            Waits.until(() -> ShadowToast.shownToastCount() >= 2);
            assertEquals(1, server.getRequestCount());
            assertEquals(2, ShadowToast.shownToastCount());
            assertNull(shadowOf(main).getNextStartedActivity());
        } finally {
            // Shutting the server down in finally releases it even when an assertion fails.
            server.shutdown();
        }
    }

    @Test
    public void adJumpTestLoadsAndShowsThePositionsAd() {
        // Registers a position config holding one CSJ ad under the name that is typed later, so
        // the jump test has an ad to load.
        AdConfigManager.getInstance().setPositionConfig("debug1",
                new Gson().fromJson("{adConfig:[{sourceType:'CSJ',adType:9,adId:'c9'}]}", PositionConfigBean.class));
        show(new AdDebugMenu().createAdDebugModel(main));
        pick(0);
        AlertDialog edit = dialog();
        answer("debug1");
        // A showing dialog other than the edit dialog is taken as the ad having been shown.
        assertTrue(ShadowDialog.getLatestDialog() != edit && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void adJumpTestWithEmptyTextLoadsNothing() {
        show(new AdDebugMenu().createAdDebugModel(main));
        pick(0);
        AlertDialog edit = dialog();
        // With empty text, one toast is shown and the edit dialog stays the latest, so no ad
        // dialog was opened.
        answer("");
        assertEquals(1, ShadowToast.shownToastCount());
        assertSame(edit, ShadowDialog.getLatestDialog());
    }

    @Test
    public void adPageButtonOpensDebugAdShowActivity() {
        show(new DebugModelFactory().build2(main));
        // Item 3 of the second factory model is the ad page button, and it starts
        // DebugAdShowActivity.
        pick(3);
        assertEquals(DebugAdShowActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void alipayRefusalReachesTheTestsErrorAnswer() {
        show(new DebugModelFactory().build2(main));
        // The extra idle lets the refusal's follow-up run, so the latest toast carries the error
        // answer as JSON.
        pick(2);
        idle();
        assertEquals("{\"\":0}", ShadowToast.getTextOfLatestToast());
    }

    // --- ad-show page

    @Test
    public void adShowPageBuildsWithItsAdContainer() {
        DebugAdShowActivity page = Robolectric.buildActivity(DebugAdShowActivity.class).setup().get();
        assertNotNull(page.getFeedAdContainer());
        // Ten seconds of looper time show that no delayed task finishes the page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(page.isFinishing());
    }
}
