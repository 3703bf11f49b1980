/*
 * Exercises the launch-stage reporter, the config-version sync, the statistics client and Sensors
 * event tracking. Setup starts a local MockWebServer, turns debug on and points EnvironmentStore
 * at the server; teardown undoes all three in reverse order. The stage tests reset
 * EventReporter2's static funnel fields by reflection, because those fields keep their values
 * across tests in one JVM, and read the current stage back the same way. settle lets work from
 * background threads reach the main looper.
 */
package com.syvetor.business.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.syvetor.Waits;
import com.syvetor.business.net.EnvironmentStore;
import com.syvetor.business.utils.SensorsAnalyticsHelper;
import com.syvetor.vipgift.StringDecoder;
import com.tencent.mmkv.MMKV;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import unnamed.AdDebugConfig;

/** Launch funnel, config-version ping, statistics POST and Sensors events. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
    /** The name the code gives its keys and events (hidden, so empty). */
    static final String HIDDEN = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * JUnit builds a new test instance for every test, so each test gets its own server, port and
     * request count.
     */
    final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        AdDebugConfig.setDebug(true);
        // Every request the code under test makes goes to this server, so getRequestCount shows
        // whether anything was sent.
        EnvironmentStore.getInstance().setEnvironment(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        AdDebugConfig.setDebug(false);
        // Clearing the environment keeps a later test from sending to a port that has been shut
        // down.
        EnvironmentStore.getInstance().setEnvironment("");
        server.shutdown();
    }

    /** The funnel of a new launch: nothing sent yet. */
    static void newLaunch() {
        // Sets the stage back to zero and clears both once-only flags, as a fresh launch would
        // have them.
        ReflectionHelpers.setStaticField(EventReporter2.class, "currentStage", 0f);
        ReflectionHelpers.<AtomicBoolean>getStaticField(EventReporter2.class, "stage6Sent").set(false);
        ReflectionHelpers.<AtomicBoolean>getStaticField(EventReporter2.class, "stage7Sent").set(false);
    }

    /**
     * Returns the last stage reached as a float, which is why the assertions compare with zero
     * tolerance.
     */
    static float stage() {
        return ReflectionHelpers.getStaticField(EventReporter2.class, "currentStage");
    }

    /**
     * Runs fifty rounds of idling with 10 ms sleeps, about half a second in all, so background
     * threads can post back and the main looper runs what they posted.
     */
    static void settle() throws InterruptedException {
        for (int n = 0; n < 50; n++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void stage7IsSkippedOnceStage6WasSent() {
        newLaunch();
        EventReporter2.reportStage1();
        EventReporter2.reportStage6();
        EventReporter2.reportStage7("back");
        // The stage stays at 6 because reportStage7 left it unchanged once stage 6 had been sent.
        assertEquals(6f, stage(), 0f);
    }

    @Test
    public void stage7IsSentOnceWhenTheMainPageWasNotReached() {
        newLaunch();
        EventReporter2.reportStage1();
        EventReporter2.reportStage7("back");
        assertEquals(7f, stage(), 0f);
        // In the first run, stages 1 then 7 leave the stage at 7. In the second run, stage 1
        // resets it to 1 and the repeated reportStage7 leaves it at 1, so stage 7 goes out only
        // once.
        EventReporter2.reportStage1();
        EventReporter2.reportStage7("back");
        assertEquals(1f, stage(), 0f);
    }

    @Test
    public void versionPingStopsAtTheDebugDeviceInfo() throws Exception {
        // The stored version is later read with a default of -5; getting -5 back shows nothing was
        // stored, neither -4 nor any other value.
        ConfigVersionSync.INSTANCE.requestUpdate(-4);
        settle();
        // the device info's debug network type parses a hidden (empty) default: the ping ends in its catch
        assertEquals(0, server.getRequestCount());
        assertEquals(-5, MMKV.defaultMMKV().getInt(ConfigVersionSync.VERSION_KEY, -5));
    }

    @Test
    public void statisticsPostCannotBuildItsBodyInDebug() {
        // The failure comes synchronously from postStatistics itself, before any request, and not
        // through its error callback.
        assertThrows(NumberFormatException.class,
                () -> StatisticsClient.Companion.getInstance().postStatistics(7, reply -> { }, error -> { }));
    }

    @Test
    public void eventsReachSensorsButNotUnderAHiddenName() throws Exception {
        Map<String, JSONObject> tracked = new ConcurrentHashMap<>();
        // The callback records every event's properties by name and returns true only for the
        // first event of each name.
        SensorsDataAPI.sharedInstance().setTrackEventCallBack((name, props) -> tracked.put(name, props) == null);
        SensorsDataAPI.sharedInstance().enableDataCollect();
        // the switch is a task on the SDK's queue: an app has one thread for it, here earlier apps' threads take too
        Waits.until(() -> SensorsDataAPI.getConfigOptions().isDataCollectEnable());
        // ReportSender runs before the level event; the last assertion checks that it tracked
        // nothing under the hidden name.
        ReportSender.INSTANCE.report();
        SensorsAnalyticsHelper.trackEvent("level_event", new JSONObject().put("level", 3));
        // The check polls because tracking happens on the SDK's own thread, not on the test
        // thread.
        Waits.until(() -> tracked.containsKey("level_event"));
        assertEquals(3, tracked.get("level_event").getInt("level"));
        assertFalse(tracked.containsKey(HIDDEN));
    }
}
