/*
 * Tests the stat batch upload, alarms, the half-second ticker, HTTP timing, main-screen sessions,
 * usage time and the once-a-day mark. Time moves through pass, which idles the main looper.
 * passCounting also runs the usage timer's own looper, so its due ticks happen too. Sessions
 * arrive as EventBus events that onSession collects once a test registers. tearDown destroys any
 * main activity, unregisters this test and shuts down the server.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.polestar.core.adcore.core.AdCoreManager;
import com.polestar.core.base.net.NetUrls;
import com.polestar.core.common.SessionStatsEvent;
import com.syvetor.Waits;
import com.syvetor.main.MainActivity;
import com.syvetor.vipgift.StringDecoder;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

/** The SDK stat batch upload, alarms and ticks, HTTP phase timing, session and usage time, the day mark. */
@RunWith(RobolectricTestRunner.class)
public class StatsTimersTest {
    /**
     * The value comes from the same decode call the app uses, so the tests use whatever name the
     * app resolves.
     */
    static final String HIDDEN = StringDecoder.decode(new byte[]{}, new byte[]{});
    final Application app = RuntimeEnvironment.getApplication();
    final MockWebServer server = new MockWebServer();
    final List<SessionStatsEvent> sessions = new ArrayList<>();
    /**
     * Set only by tests that start MainActivity, so tearDown destroys it only when it exists.
     */
    ActivityController<MainActivity> main;

    @After
    public void tearDown() throws Exception {
        if (main != null) {
            main.destroy();
        }
        EventBus.getDefault().unregister(this);
        server.shutdown();
    }

    @Subscribe
    public void onSession(SessionStatsEvent event) {
        sessions.add(event);
    }

    static void pass(Duration time) {
        // Idling for a duration moves Robolectric's clock forward and runs everything posted up to
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** Runs the clock on and lets the usage timer's own thread count what is due. */
    static void passCounting(Duration time) {
        pass(time);
        // The timer's handler is read from its private field tickHandler so its looper can be
        // idled; main-looper idling alone does not run that looper.
        shadowOf(ReflectionHelpers.<Handler>getField(UsageTimer.getInstance(), "tickHandler").getLooper()).idle();
    }

    @Test
    public void twentyStatsAreUploadedAsOneBatchAndAFilteredOneIsNotStored() throws Exception {
        server.enqueue(new MockResponse().setBody("{}"));
        server.start();
        // The shared base URL is saved and restored in the finally block so other tests keep their
        // own.
        String baseUrl = NetUrls.getBaseUrl();
        NetUrls.setBaseUrl(server.url("/").toString());
        try {
            StatManager stats = StatManager.getInstance(app);
            // an event of the hidden name without its (hidden) count field is filtered out
            stats.enqueueStat(HIDDEN, new JSONObject());
            // Twenty stats are expected to go out as one batch request.
            for (int n = 0; n < 20; n++) {
                stats.enqueueStat("ad_show", new JSONObject().put("n", n));
            }
            RecordedRequest batch = server.takeRequest(Waits.SECONDS, TimeUnit.SECONDS);
            assertEquals("/statistics/batch", batch.getPath());
            // The batch holds exactly the twenty ad_show stats, so the filtered event was never
            // stored.
            assertEquals(20, new JSONObject(batch.getBody().readUtf8()).getJSONArray(HIDDEN).length());
        } finally {
            NetUrls.setBaseUrl(baseUrl);
        }
    }

    @Test
    public void alarmNeedsTheAlarmServiceWhoseNameIsHidden() {
        List<Integer> fired = new ArrayList<>();
        AlarmScheduler scheduler = AlarmSchedulerRegistry.getInstance(app).getScheduler("report");
        // Alarm 4 is set for 1000 ms and not repeating; two seconds later it is neither scheduled
        // nor fired.
        scheduler.scheduleAlarm(4, 1000, false, fired::add);
        pass(Duration.ofSeconds(2));
        assertFalse(scheduler.isScheduled(4));
        assertTrue(fired.isEmpty());
        // An empty scheduler name gives no scheduler.
        assertNull(AlarmSchedulerRegistry.getInstance(app).getScheduler(""));
    }

    @Test
    public void tickerTicksEveryHalfSecondForFiveSeconds() {
        List<Integer> ticks = new ArrayList<>();
        TickScheduler.start(ticks::add);
        pass(Duration.ofSeconds(6));
        // Every half second for five seconds gives 10 ticks; the sixth second adds none.
        assertEquals(10, ticks.size());
        // A ticker cancelled at once adds no ticks, so the count stays at 10.
        TickScheduler.start(ticks::add).cancel();
        pass(Duration.ofSeconds(6));
        assertEquals(10, ticks.size());
    }

    @Test
    public void okHttpCallOfTheJsonClientIsTimedByUrl() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // The reply takes 200 ms of real time, while the shadow clock moves 300 ms.
                Thread.sleep(200);
                ShadowSystemClock.advanceBy(Duration.ofMillis(300));
                return new MockResponse().setBody("ok");
            }
        });
        server.start();
        String url = server.url("/timed").toString();
        try (Response response = JsonHttpHelper.getClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals("ok", response.body().string());
        }
        SpanTimer timer = TimerRegistry.getTimer(url);
        // Both readings are 300, not 200, so the timer measures with the shadow clock and not with
        // wall time.
        assertEquals(300, timer.getSpanF());
        assertEquals(300, timer.getElapsed());
    }

    @Test
    public void mainScreenSessionIsReportedAMinuteAfterItStarts() {
        // a fresh install: no report yet today
        AdCoreManager.getContext().getSharedPreferences(HIDDEN, 0).edit().clear().commit();
        EventBus.getDefault().register(this);
        // The start time is taken before setup, so the passes below are measured from when the
        // activity began.
        long started = SystemClock.uptimeMillis();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // The clock stops 100 ms short of a minute after the start, and no session has been posted
        // yet.
        pass(Duration.ofMillis(started + 59_900 - SystemClock.uptimeMillis()));
        assertTrue(sessions.isEmpty());
        // Another 200 ms crosses the one-minute mark, and exactly one session is posted.
        pass(Duration.ofMillis(200));
        assertEquals(1, sessions.size());
        assertTrue(sessions.get(0).dailyCount >= 1);
    }

    @Test
    public void leavingTheMainScreenReportsItsSessionAtOnce() {
        EventBus.getDefault().register(this);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Pausing and stopping the main screen posts its session at once, without waiting for the
        // minute.
        main.pause().stop();
        assertEquals(1, sessions.size());
    }

    @Test
    public void foregroundTimeGainsAMinuteEachMinuteAndTheRestOnLeaving() {
        // another screen than the main one: the main screen's session counters share the (hidden) preference key
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        // The first minute sets the starting total, so time counted before or at setup does not
        // affect the check.
        passCounting(Duration.ofSeconds(60));
        long total = UsageTimer.getInstance().getTotalMillis();
        passCounting(Duration.ofSeconds(60));
        // A full minute in the foreground adds exactly 60000 ms.
        assertEquals(total + 60000, UsageTimer.getInstance().getTotalMillis());
        passCounting(Duration.ofSeconds(30));
        screen.pause().stop();
        passCounting(Duration.ofSeconds(30));
        // 30 seconds before leaving are added on leaving, and the 30 seconds after add nothing:
        // total plus 90000.
        assertEquals(total + 90000, UsageTimer.getInstance().getTotalMillis());
    }

    @Test
    public void aMarkOfAnotherMonthOrYearIsNotToday() {
        DailyFlag.markToday();
        assertTrue(DailyFlag.isMarkedToday());
        Calendar day = Calendar.getInstance();
        day.add(Calendar.MONTH, -1);
        // A mark one month back in the same day field is not today, so the month is compared.
        AdCoreManager.getApplication().getSharedPreferences(HIDDEN, 0).edit().putLong(HIDDEN, day.getTimeInMillis()).commit();
        assertFalse(DailyFlag.isMarkedToday());
        // Going back another eleven months gives the same month a year earlier, which is still not
        // today, so the year is compared too.
        day.add(Calendar.MONTH, -11);
        AdCoreManager.getApplication().getSharedPreferences(HIDDEN, 0).edit().putLong(HIDDEN, day.getTimeInMillis()).commit();
        assertFalse(DailyFlag.isMarkedToday());
    }
}
