/*
 * Tests that showing an ad sends its ecpm and show-count reports, and checks the first-day cutoff,
 * rate limiting and the frequency switch. setUp queues twenty empty JSON replies on a
 * MockWebServer, points NetUrls at it and runs activate, so every report the ad core sends is
 * recorded there. reports drains the recorded bodies and values picks the values of one report id.
 * ShownLoader lets show() run the core's show path with no real ad behind it. A test that swaps a
 * shared service puts the original back in a finally block.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;

import com.google.gson.Gson;
import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.loader.AdLoader;
import com.polestar.core.adcore.ad.loader.config.GlobalConfigBean;
import com.polestar.core.adcore.core.AdCoreManager;
import com.polestar.core.adcore.core.AdWorker;
import com.polestar.core.base.common.ad.SceneAdRequest;
import com.polestar.core.base.net.NetUrls;
import com.polestar.core.base.services.IUserService;
import com.polestar.core.base.services.ServiceLoader;
import com.polestar.core.privacyAgreement.PrivacyAgreementListener;
import com.syvetor.Waits;
import com.syvetor.business.statistics.AdRewardStatistics;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

/** Ecpm and show-count reports of shown ads, and the frequency control. */
@RunWith(RobolectricTestRunner.class)
public class EcpmReportTest {

    /** A loader of the given position type and ecpm, shown as the ad core shows its loaders. */
    static class ShownLoader extends AdLoader {
        /**
         * The config item is parsed from JSON with only adPositionType set, and the source key is
         * "pos" plus the type. For example, ShownLoader(5, 12.5) gets position type 5, key "pos5"
         * and ecpm 12.5.
         */
        ShownLoader(int positionType, double ecpm) {
            super(RuntimeEnvironment.getApplication(), null, new Gson().fromJson("{adPositionType:" + positionType + "}",
                    PositionConfigBean.PositionConfigItem.class), null, null, "pos" + positionType);
            // The ecpm is set once super has built the loader, so any later show reports this
            // price.
            setCurADSourceEcpmPrice(ecpm);
        }

        /**
         * Left empty because these tests only call show and never load.
         */
        @Override
        protected void loadAfterInit() {
        }

        /**
         * Puts up no view, so show(null) works without an activity.
         */
        @Override
        protected void doShow(Activity activity) {
        }
    }

    /** The launch screen's privacy agreement and device activation: the ad core dates the user from the activation. */
    static void activate() {
        // A set-up activity gives the privacy check a window for its dialog; both listener
        // callbacks are ignored because the tests only need the agreement recorded.
        AdCoreManager.checkPrivacyAgreement(Robolectric.buildActivity(Activity.class).setup().get(), new PrivacyAgreementListener() {
            public void onAgree() {
            }

            public void onActionRecord(int code) {
            }
        });
        // Clicking the positive button is the agreement. Idling the main looper runs the work the
        // click posted, so it finishes before the device is activated.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Activation comes after the agreement, and its result callback is not used.
        AdCoreManager.activateDevice(1, bean -> {
        });
    }

    /**
     * JUnit makes a new test instance for each test, so each test gets its own server and queue.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // Each request the core sends uses up one reply, so twenty replies cover the reports of
        // one test.
        for (int n = 0; n < 20; n++) {
            server.enqueue(new MockResponse().setBody("{}"));
        }
        server.start();
        // The base URL ends in "/", so the core's relative paths resolve against the mock server.
        NetUrls.setBaseUrl(server.url("/").toString());
        activate();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * The activation reports the server got: id and value of each, in order. The expected number under each of the ids is
     * waited for up to {@link Waits#SECONDS}; the rest are taken until none comes within a second.
     */
    private List<JSONObject> reports(int expected, int... ids) throws Exception {
        // Bodies are kept in arrival order, so values lists each id's reports oldest first.
        List<JSONObject> bodies = new ArrayList<>();
        long quiet = TimeUnit.SECONDS.toNanos(1);
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(Waits.SECONDS);
        while (true) {
            // expecting stays true while any requested id has fewer than expected values. With no
            // ids, as in reports(0), it is always false.
            boolean expecting = false;
            for (int id : ids) {
                expecting |= values(bodies, id).size() < expected;
            }
            // While expecting, the wait runs to the overall deadline but never drops below the
            // quiet second; otherwise it is just the quiet second. For reports(1, 6), it waits up
            // to Waits.SECONDS for the first id-6 body, then one second for each further body.
            RecordedRequest r = server.takeRequest(expecting ? Math.max(end - System.nanoTime(), quiet) : quiet, TimeUnit.NANOSECONDS);
            // A wait that times out ends the drain and returns everything gathered so far.
            if (r == null) {
                return bodies;
            }
            bodies.add(new JSONObject(r.getBody().readUtf8()));
        }
    }

    /**
     * Each value is read with getString, so a numeric 12.5 comes back as "12.5". A body with no id
     * makes getInt throw.
     */
    private static List<String> values(List<JSONObject> reports, int id) throws Exception {
        List<String> values = new ArrayList<>();
        for (JSONObject body : reports) {
            if (body.getInt("id") == id) {
                values.add(body.getString("value"));
            }
        }
        return values;
    }

    @Test
    public void rewardVideoShowsAreCounted() {
        AdWorker worker = new AdWorker(RuntimeEnvironment.getApplication(), new SceneAdRequest("r1"));
        worker.setLoaders(Collections.singletonList(new ShownLoader(5, 1)));
        AdRewardStatistics.Companion.getInstance().countShow(worker);
        // The counter is read before the second countShow and compared after it, so the test
        // passes whatever count earlier runs left in MMKV.
        int first = MMKV.mmkvWithID("").decodeInt("", 0);
        AdRewardStatistics.Companion.getInstance().countShow(worker);
        assertEquals(first + 1, MMKV.mmkvWithID("").decodeInt("", 0));
    }

    @Test
    public void shownTypeFiveAdReportsItsEcpm() throws Exception {
        new ShownLoader(5, 12.5).show(null);
        // A type-5 show is expected to send exactly one id-6 report carrying its ecpm.
        assertEquals(Collections.singletonList("12.5"), values(reports(1, 6), 6));
    }

    @Test
    public void shownTypeFourAdReportsItsEcpm() throws Exception {
        new ShownLoader(4, 3.5).show(null);
        // A type-4 show reports its ecpm under id 7 instead.
        assertEquals(Collections.singletonList("3.5"), values(reports(1, 7), 7));
    }

    @Test
    public void showsAreCountedAndTheAlarmCountsNothing() throws Exception {
        new ShownLoader(4, 1).show(null);
        new ShownLoader(4, 1).show(null);
        // reportAll runs after the two shows, so any report it added would appear as a third
        // id-10030 value.
        EcpmReportManager.getInstance().reportAll();
        List<JSONObject> reports = reports(2, 5, 10030);
        List<String> typeFour = values(reports, 5);
        // The second show's type-4 count is one more than the first, whatever the starting count
        // was.
        assertEquals(Integer.parseInt(typeFour.get(0)) + 1, Integer.parseInt(typeFour.get(1)));
        List<String> firstDay = values(reports, 10030);
        assertEquals(Integer.parseInt(firstDay.get(0)) + 1, Integer.parseInt(firstDay.get(1)));
        // Exactly two first-day reports, one per show, prove that reportAll added none.
        assertEquals(2, firstDay.size());
    }

    @Test
    public void firstDayCountStopsAfterADay() throws Exception {
        new ShownLoader(2, 1).show(null);
        // While the user counts as new, a single show sends one first-day report.
        assertEquals(1, values(reports(1, 10030), 10030).size());
        // a user the server dated two days ago (the app's clock can't be moved here)
        IUserService standIn = ServiceLoader.getService(IUserService.class);
        // The proxy changes only getUserAttributionTime; every other call is passed to the
        // original service with its arguments.
        ServiceLoader.register(IUserService.class, (IUserService) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IUserService.class},
                (proxy, method, args) -> method.getName().equals("getUserAttributionTime")
                        ? System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2) : method.invoke(standIn, args)));
        try {
            new ShownLoader(2, 1).show(null);
            // reports(0) waits only for a quiet second, which is enough to see that no first-day
            // report comes.
            assertEquals(0, values(reports(0), 10030).size());
        } finally {
            // The original service is put back even if the assertion fails, because ServiceLoader
            // is shared by later tests.
            ServiceLoader.register(IUserService.class, standIn);
        }
    }

    @Test
    public void rateLimitCapsUntilTheWindowPasses() {
        StatsFacade.report(60, 1, 0, null);
        StatsFacade.recordExtra("p1", "a", "");
        // With the config from report(60, 1, 0, null), one recorded item is already enough for
        // track to return 6.
        assertEquals(6, StatsFacade.track("p2", "", "t", false, false));
        StatsFacade.recordExtra("p1", "a", "", 1, "");
        // A second record inside the same window leaves the result at 6.
        assertEquals(6, StatsFacade.track("p2", "", "t", false, false));
        // Moving the shadow clock 61 seconds takes it past the 60-second window, so track returns
        // 0 again.
        ShadowSystemClock.advanceBy(61, TimeUnit.SECONDS);
        assertEquals(0, StatsFacade.track("p2", "", "t", false, false));
    }

    @Test
    public void cappedIdIsRefusedAtFullPercent() {
        StatsFacade.report(0, 0, 100, Collections.singletonList("page"));
        StatsFacade.recordExtra("src", "ad1", "", 20001, "");
        // With percent 100 and "page" on the list, id 20001 recorded for ad1 makes track on "page"
        // return 5.
        assertEquals(5, StatsFacade.track("ad1", "", "page", false, false));
        // The same ad on a page not on the list is not refused.
        assertEquals(0, StatsFacade.track("ad1", "", "other", false, false));
    }

    @Test
    public void frequencySwitchFollowsGlobalConfig() {
        GlobalConfigBean config = new Gson().fromJson("{adFrequencyConfig:{switchStatus:1}}", GlobalConfigBean.class);
        assertTrue(new AdConfigHolder(config).isFrequencyEnabled());
        // A new holder is built after the change, so the second assertion sees switchStatus 0.
        config.adFrequencyConfig.switchStatus = 0;
        assertFalse(new AdConfigHolder(config).isFrequencyEnabled());
    }
}
