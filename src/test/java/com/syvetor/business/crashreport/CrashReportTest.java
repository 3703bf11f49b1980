/*
 * Robolectric tests of CrashReporter2 and its neighbors. setUp swaps in a no-op default handler
 * and starts the reporter in front of it; tearDown stops the reporter and restores the handler
 * saved at setUp. Crashes are raised on real threads, and crashNotification polls the shadow
 * NotificationManager for the report.
 */
package com.syvetor.business.crashreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.util.Log;

import com.android.volley.VolleyError;
import com.syvetor.Waits;
import com.syvetor.business.R;
import com.syvetor.business.net.ApiJsonRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

import unnamed.AdDebugConfig;

/** The crash handler the app installs, its notification and dialog, logging, memory summary. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {
    /**
     * Ignores every crash, so one raised in a test ends here.
     */
    final Thread.UncaughtExceptionHandler platform = (thread, e) -> { };
    /**
     * The default handler found at setUp, restored in tearDown.
     */
    Thread.UncaughtExceptionHandler before;
    Application app;
    ShadowNotificationManager notifications;

    /**
     * The app's start has put the handler in place (behind the analytics SDK's); as in a new process,
     * it is put in front of the platform's handler, so that a crash in one test can't reach the
     * handlers that earlier starts in this JVM left.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        notifications = shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE));
        before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(platform);
        CrashReporter2.getInstance().start();
    }

    @After
    public void tearDown() {
        AdDebugConfig.setDebug(false);
        // stop runs before the restore, so the saved handler is the last one set as default.
        CrashReporter2.getInstance().stop();
        Thread.setDefaultUncaughtExceptionHandler(before);
    }

    /** Waits for the crash notification (the handler runs on the crashed thread). */
    Notification crashNotification() throws InterruptedException {
        // Waits.until's result is ignored; a notification that never comes shows up as null.
        Waits.until(() -> notifications.getNotification(CrashReportConstants.NOTIFICATION_ID) != null);
        return notifications.getNotification(CrashReportConstants.NOTIFICATION_ID);
    }

    @Test
    public void handlerFollowsTheEnabledSetting() {
        // the enabled setting's key is hidden (""): missing means enabled, as at the app's start
        assertSame(CrashReporter2.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("", false).commit();
        // Writing false takes the reporter out at once, leaving platform; writing true puts it
        // back.
        assertSame(platform, Thread.getDefaultUncaughtExceptionHandler());
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("", true).commit();
        assertSame(CrashReporter2.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
    }

    @Test
    public void crashIsCaughtAndOffersTheReportDialog() throws Exception {
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        crashing.start();
        // join returns only after the thread, and its uncaught-exception handler, have finished.
        crashing.join();
        Intent report = shadowOf(crashNotification().contentIntent).getSavedIntent();
        // The content intent targets CrashReportDialog and carries the crash text, including
        // exception class and message.
        assertEquals(CrashReportDialog.class.getName(), report.getComponent().getClassName());
        String crashInfo = report.getStringExtra(CrashReporter2.EXTRA_CRASH_INFO);
        assertTrue(crashInfo.contains("IllegalStateException: boom"));

        ActivityController<CrashReportDialog> dialog = Robolectric.buildActivity(CrashReportDialog.class, report);
        try {
            dialog.create();
            fail();
        } catch (NullPointerException expected) {
            // the dialog cancels notification 1008 through a service looked up under a hidden (empty) name
        }
        // Even though create throws, crashInfo is already read from the intent, and the cancel
        // button still finishes the activity.
        assertEquals(crashInfo, dialog.get().crashInfo);
        dialog.get().findViewById(R.id.cancel_report).performClick();
        assertTrue(dialog.get().isFinishing());
    }

    @Test
    public void loggerIsGatedByItsLevel() {
        ShadowLog.clear();
        // the level setting is hidden (""): it matches the first level name, ASSERT
        Logger.error("t", "e");
        // println answers -1 when a priority is gated out and a positive count when it is written.
        assertEquals(-1, Logger.println(Log.ERROR, "t", "e"));
        assertTrue(Logger.println(Log.ASSERT, "t", "a") > 0);
        // Only the ASSERT line reaches the log: the error call and the ERROR println are both
        // dropped.
        assertEquals(1, ShadowLog.getLogs().stream().filter(l -> l.msg.equals("e") || l.msg.equals("a")).count());
    }

    @Test
    public void debugNetworkLogEndsInTheCrashHandler() throws Exception {
        // Debug mode makes the request log its failure; tearDown switches it off again.
        AdDebugConfig.setDebug(true);
        // a failed request's log file is named from its URL cut between hidden ("") markers: that throws on the writer's thread
        new ApiJsonRequest("http://host/api", null, r -> { }, e -> { }).deliverError(new VolleyError("down"));
        // The report text names StringIndexOutOfBoundsException, so the writer thread's exception
        // went through the reporter.
        assertTrue(shadowOf(crashNotification().contentIntent).getSavedIntent()
                .getStringExtra(CrashReporter2.EXTRA_CRASH_INFO).contains("StringIndexOutOfBoundsException"));
    }

    @Test
    public void memorySummaryHasNoSource() {
        // the activity service and the memory method are named by hidden strings: no summary
        assertNull(new MemoryUtil(app).getMemorySummary());
    }
}
