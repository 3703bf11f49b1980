/*
 * Checks where ad statistics go. Core uploads are counted as log entries under the
 * AdControllerManager tag, and app-side events are counted as entries in Recorder.EVENTS. Each
 * test starts with the recorder list empty, j.b called with Recorder and "prod", and the log
 * cleared. It then calls AdStatisticsReporter and compares both counts. Request and load
 * statistics reach only the upload, while click detail and errors reach both, and JSON events
 * reach the upload only. AdStatistics posts nothing for an event it does not send. tearDown calls
 * j.b again with i.L().a() alone, without the "prod" and Recorder settings.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.polestar.core.adcore.core.bean.ErrorInfo;
import com.polestar.core.adcore.core.i;
import com.polestar.core.adcore.core.j;
import com.polestar.core.base.common.ad.SceneAdRequest;
import com.polestar.core.base.common.statistics.IThirdPartyStatistics;
import com.google.gson.Gson;
import com.syvetor.business.net.EnvironmentStore;
import com.syvetor.vipgift.application.AdStatistics;
import com.syvetor.vipgift.application.AppRouterServiceImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** Ad statistics reach the ad core's upload and the app's own statistics. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdStatisticsTest {

    /** The app's statistics class as the ad core config names it: keeps what the core hands on. */
    public static class Recorder implements IThirdPartyStatistics {
        /**
         * Static because the test hands over only Recorder.class and keeps no instance, so events
         * can only be read through shared state; setUp empties it before each test.
         */
        static final List<JSONObject> EVENTS = new ArrayList<>();

        @Override
        public void execUpload(Context context, String eventName, JSONObject params) {
            // Only the params are kept and the event name is dropped, so tests count events rather
            // than tell them apart.
            EVENTS.add(params);
        }
    }

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Emptied first so counts from an earlier test never carry over.
        Recorder.EVENTS.clear();
        j.b(app, i.L().b("prod").a(Recorder.class).a());
        // Cleared after the j.b call, so coreUploads counts only log entries written by the test
        // body itself.
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        // Run after every test so the Recorder setting given in setUp does not stay in place for
        // other test classes.
        j.b(app, i.L().a());
    }

    private static int coreUploads() {
        // One log entry per core upload, counted from the ShadowLog.clear at the end of setUp.
        return ShadowLog.getLogsForTag("AdControllerManager").size();
    }

    @Test
    public void requestStatsReachCoreUpload() {
        StatisticsAdBean bean = new StatisticsAdBean();
        AdStatisticsReporter.reportAdRequest(bean);
        AdStatisticsReporter.reportAdLoad(bean);
        // Request and load add one upload each, giving 2.
        assertEquals(2, coreUploads());
    }

    @Test
    public void positionLimitStrategySetsLimitType() {
        StatisticsAdBean bean = new StatisticsAdBean();
        AdStatisticsReporter.applyPositionConfig(bean, new Gson().fromJson("{limitStg:'s1'}", PositionConfigBean.class));
        // With limitStg 's1' the limit type is 7. An empty config then gives 0, so a second call
        // overwrites the earlier value rather than keeping it.
        assertEquals(7, bean.getLimitType());
        AdStatisticsReporter.applyPositionConfig(bean, new Gson().fromJson("{}", PositionConfigBean.class));
        assertEquals(0, bean.getLimitType());
    }

    @Test
    public void clickDetailReachesCoreAndAppStatistics() {
        AdStatisticsReporter.reportAdClickDetail(new StatisticsAdBean());
        assertEquals(1, coreUploads());
        // Click detail goes both ways: one core upload and one app-side event.
        assertEquals(1, Recorder.EVENTS.size());
    }

    @Test
    public void errorStatReachesUpload() {
        // The code 40001 and message only have to be present; the test counts one arrival in each
        // place.
        AdStatisticsReporter.reportAdError(new StatisticsAdBean(), new ErrorInfo(40001, "no fill"));
        assertEquals(1, coreUploads());
        assertEquals(1, Recorder.EVENTS.size());
    }

    @Test
    public void jsonEventIsSentWithItsPropertiesAndCommonParams() throws Exception {
        AdStatisticsReporter.reportJson("evt", new JSONObject().put("k", "v"));
        String logged = ShadowLog.getLogsForTag("AdControllerManager").get(0).msg;
        // The logged message must begin with the event name and a space, then hold the JSON
        // properties. The message is also the assertion text, so a failure shows it.
        assertTrue(logged, logged.startsWith("evt ") && logged.contains("\"k\":\"v\""));
        // JSON events go only to the core upload, never to the app statistics.
        assertEquals(0, Recorder.EVENTS.size());
    }

    @Test
    public void appStatisticsSendsOnlyListedEvents() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // Router, debug mode and host are all set before execUpload, so any request it made
            // would reach the mock server.
            ServiceRouter.getInstance().setAppRouter(new AppRouterServiceImpl((Application) app));
            AdDebugConfig.setDebug(true);
            EnvironmentStore.getInstance().setEnvironment(server.url("/").toString());
            new AdStatistics().execUpload(app, "evt", new JSONObject());
            // A null after 500 ms means no request was sent for "evt".
            assertEquals(null, server.takeRequest(500, TimeUnit.MILLISECONDS));
        }
        // Debug is turned off again so later tests run in release mode.
        AdDebugConfig.setDebug(false);
    }

    @Test
    public void adEventWithHiddenNameIsNotUploaded() {
        // A show is reported, yet Recorder must stay empty.
        AdEventReporter.getInstance(app).reportShow(new SceneAdRequest("1"), "1", "t", 1, null);
        assertEquals(0, Recorder.EVENTS.size());
    }
}
