/*
 * These tests drive the RewardVideoLoader singleton against a MockWebServer whose URL becomes the
 * environment's base address. The test instance is registered on the default EventBus, so the
 * success flag of each posted RewardEvent is appended to rewards. setUp installs the app router,
 * starts the server, turns ad debug mode on and registers, and tearDown undoes the last three.
 * Each test then checks either the recorded flags or, for a signed-in user, the report requests
 * caught on the default Volley queue.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.gson.Gson;
import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.loader.config.AdConfigManager;
import com.syvetor.Waits;
import com.syvetor.business.net.EnvironmentStore;
import com.syvetor.business.net.RequestQueueFactory;
import com.syvetor.business.utils.PrefsHelper;
import com.syvetor.vipgift.StringDecoder;
import com.syvetor.vipgift.application.AppRouterServiceImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.MockWebServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The launch's reward check. LaunchActivity.upLoadEcpm asks RewardVideoLoader to load the cached position's
 * reward ad through AdWorker, the loaded ad is reported to the app server, and the result is posted as a
 * RewardEvent (which MainActivity receives); here a subscriber stands where MainActivity is.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RewardVideoLoaderTest {
    /**
     * Tests compare this list as a whole, so an extra or missing event fails them, and the order
     * of the flags matters.
     */
    final List<Boolean> rewards = new ArrayList<>();
    final MockWebServer server = new MockWebServer();

    /**
     * With EventBus's default thread mode, this runs on the thread that posts the event.
     */
    @Subscribe
    public void onReward(RewardEvent event) {
        rewards.add(event.isSuccess());
    }

    @Before
    public void setUp() throws Exception {
        ServiceRouter.getInstance().setAppRouter(new AppRouterServiceImpl(RuntimeEnvironment.getApplication()));
        server.start();
        // Debug mode is on for every test; the signed-in test switches it off itself, and tearDown
        // sets it off again.
        AdDebugConfig.setDebug(true);
        EnvironmentStore.getInstance().setEnvironment(server.url("/").toString());
        // JUnit makes a new instance for each test, so unregistering in tearDown keeps earlier
        // instances from collecting later tests' events.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        AdDebugConfig.setDebug(false);
        server.shutdown();
    }

    /**
     * Loading is asynchronous, so asserting without this wait would usually see an empty list.
     */
    void awaitReward() throws InterruptedException {
        Waits.until(() -> !rewards.isEmpty());
    }

    @Test
    public void launchRewardAdIsLoadedThroughAdWorkerAndTheCheckEndsWithARewardEvent() throws Exception {
        // Gson's fromJson reads this lenient JSON, so unquoted keys and single-quoted strings are
        // accepted; the position gets a single ad entry.
        AdConfigManager.getInstance().setPositionConfig("launchPos", new Gson().fromJson(
                "{adConfig:[{sourceType:'KuaiShou',adType:9,adId:'1109'}]}", PositionConfigBean.class));
        RewardVideoLoader.getInstance().loadRewardAd("launchPos");
        awaitReward();
        assertNotNull(RewardVideoLoader.getInstance().adWorker.L());
        // a user without an account id is not reported: no reward
        assertEquals(Arrays.asList(false), rewards);
    }

    @Test
    public void signedInUsersLoadedAdIsReportedToTheAppServer() throws Exception {
        // The reset makes UserManager read the profile written below, and the second reset after
        // the wait leaves a fresh instance for later tests.
        UserManager.resetInstance();
        PrefsHelper prefs = PrefsHelper.getCachePrefs(RuntimeEnvironment.getApplication()); // where UserManager keeps the profile
        prefs.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), "{\"accountId\":\"a1\"}");
        prefs.commit2();
        AdDebugConfig.setDebug(false); // in debug mode the request's device info throws before sending
        List<Request<?>> reports = new CopyOnWriteArrayList<>();
        // Requests are caught as they are queued and cancelled, so nothing is sent. The listener
        // may run off the test thread, hence the CopyOnWriteArrayList.
        RequestQueue.RequestEventListener hold = (request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) { // held here: the default host is not this machine
                reports.add(request);
                request.cancel();
            }
        };
        // The listener is added before loadRewardAd, so the report cannot be queued unseen.
        RequestQueueFactory.getDefaultQueue(RuntimeEnvironment.getApplication()).addRequestEventListener(hold);
        AdConfigManager.getInstance().setPositionConfig("launchPos", new Gson().fromJson(
                "{adConfig:[{sourceType:'KuaiShou',adType:9,adId:'1109'}]}", PositionConfigBean.class));
        RewardVideoLoader.getInstance().loadRewardAd("launchPos");
        // The test waits for the report, not for a reward, because a cancelled request gets no
        // response and no RewardEvent is expected.
        Waits.until(() -> !reports.isEmpty());
        // The default queue is shared, so leaving the listener attached would cancel requests in
        // later tests.
        RequestQueueFactory.getDefaultQueue(RuntimeEnvironment.getApplication()).removeRequestEventListener(hold);
        UserManager.resetInstance();
        assertEquals(1, reports.size());
        assertTrue(rewards.isEmpty());
    }

    @Test
    public void positionWithoutAdPostsNoReward() throws Exception {
        // "noSuchPos" was never given a config.
        RewardVideoLoader.getInstance().loadRewardAd("noSuchPos");
        awaitReward();
        // Even with no ad, exactly one false flag is posted, so the caller still gets a result.
        assertEquals(Arrays.asList(false), rewards);
        assertNull(RewardVideoLoader.getInstance().adWorker.L());
    }

    @Test
    public void finishPostsTheRewardResultAndCancelPostsNone() {
        // No wait is needed here because delivery happens on this posting thread before the call
        // returns.
        RewardVideoLoader.getInstance().finishReward(true, true);
        RewardVideoLoader.getInstance().cancelReward();
        assertEquals(Arrays.asList(true, false), rewards);
    }
}
