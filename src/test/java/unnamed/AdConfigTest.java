/*
 * Checks the ad config fetch and event report, the ad-source and position lookups and the bid
 * request against a MockWebServer set as the network base URL. The success and failure callbacks
 * of each request both add to one answers list. await runs the main looper until something
 * arrives, and each test tells which callback ran from the type of what it finds. Each test
 * enqueues its replies before making the request, so the server answers in that order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.loader.cache.AdLoaderCache;
import com.polestar.core.adcore.ad.loader.config.AdSourceIDConfig;
import com.polestar.core.adcore.core.i;
import com.polestar.core.adcore.core.j;
import com.polestar.core.base.net.NetUrls;
import com.syvetor.Waits;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Ad config fetch and event report, ad-source configs, position to ad id, Sigmob bid request. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdConfigTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Success and failure results both go in here, and their type tells which callback ran.
     */
    private final List<Object> answers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server.start();
        // Each test's requests go to this server's root.
        NetUrls.setBaseUrl(server.url("/").toString());
        j.b(RuntimeEnvironment.getApplication(), i.L().b("prod").p("ch").a());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Runs the main looper (where volley and the loaders answer) until the condition holds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Fails the test when the condition is still false after the wait.
        assertTrue(Waits.until(condition));
    }

    @Test
    public void configDataOfThePeriodIsGiven() throws Exception {
        // The config object sits under one key of the reply; the success callback is handed that
        // inner object, so x reads back as 1.
        server.enqueue(new MockResponse().setBody("{\"\":{\"x\":1}}"));
        AdConfigApi.getInstance().requestConfig("p1", answers::add, answers::add);
        await(() -> !answers.isEmpty());
        assertEquals(1, ((JSONObject) answers.get(0)).getInt("x"));
        // The expected path joins the "prod" and "ch" strings given at setup with the position id
        // "p1".
        assertEquals("/prodchp1", server.takeRequest().getPath());
    }

    @Test
    public void answerWithoutDataIsAnError() throws Exception {
        server.enqueue(new MockResponse().setBody("{}"));
        // A null position is accepted; the reply holds no data, so the error callback gets a
        // VolleyError.
        AdConfigApi.getInstance().requestConfig(null, answers::add, answers::add);
        await(() -> !answers.isEmpty());
        assertTrue(answers.get(0) instanceof com.android.volley.VolleyError);
    }

    @Test
    public void eventIsPosted() throws Exception {
        server.enqueue(new MockResponse().setBody("{}"));
        AdConfigApi.getInstance().reportEvent("p1", "ad1", "show");
        // Waits at most Waits.SECONDS for the report to reach the server.
        RecordedRequest request = server.takeRequest(Waits.SECONDS, TimeUnit.SECONDS);
        assertEquals("POST", request.getMethod());
        // The event name is sent in the JSON body.
        assertEquals("show", new JSONObject(request.getBody().readUtf8()).getString(""));
    }

    @Test
    public void sourceConfigsComeFromTheLoaderCacheOnceLoaded() {
        AdSourceIDConfig config = new AdSourceIDConfig();
        // The config must be in the loader cache before init for the lookup to find it.
        AdLoaderCache.getAdSourceIdConfigs().put("src1", config);
        AdSourceConfigCache.init();
        // The very object stored is returned, and an unknown id gives null.
        assertSame(config, AdSourceConfigCache.getInstance().getConfig("src1"));
        assertEquals(null, AdSourceConfigCache.getInstance().getConfig("other"));
    }

    @Test
    public void positionGivesItsFirstAdId() throws Exception {
        // Gson's default reading is lenient, so unquoted names and single quotes parse, and the
        // two items keep their order.
        PositionConfigBean config = new Gson().fromJson("{adConfig:[{adId:'a1'},{adId:'a2'}]}", PositionConfigBean.class);
        new AdPositionLoader("pos", listener()).loadAd(config);
        await(() -> !answers.isEmpty());
        // Only the first item's id, a1, is delivered.
        assertEquals("a1", answers.get(0));
    }

    @Test
    public void emptyPositionGivesTheFallbackOrFails() throws Exception {
        AdPositionLoader loader = new AdPositionLoader("pos", listener());
        // An empty config with no fallback fails with code -1, stored as an Integer.
        loader.loadAd(new PositionConfigBean());
        await(() -> !answers.isEmpty());
        // Set only after the first failure, so that load could not use it; the second load of the
        // same empty config then gives "fb".
        loader.setFallbackAdId("fb");
        loader.loadAd(new PositionConfigBean());
        await(() -> answers.size() == 2);
        assertEquals(-1, answers.get(0));
        assertEquals("fb", answers.get(1));
    }

    private AdPositionLoader.AbstractAdLoadListener listener() {
        return new AdPositionLoader.AbstractAdLoadListener() {
            @Override
            public void onLoaded(String adid) {
                answers.add(adid);
            }

            @Override
            public void onLoadFailed(int errorCode, String errorMessage) {
                answers.add(errorCode);
            }
        };
    }

    @Test
    public void bidRequestIsAnsweredWithThePrice() throws Exception {
        // A bid reply with one seat bid holding one bid, whose price is kept as the string "8.8".
        server.enqueue(new MockResponse().setBody("{\"bidid\":\"b1\",\"seatbid\":[{\"bid\":[{\"price\":\"8.8\",\"nurl\":\"w\"}]}]}"));
        AdRequestClient.getInstance().requestBid("app1", "place1", "token1", callback());
        await(() -> !answers.isEmpty());
        BidResponse bid = (BidResponse) answers.get(0);
        assertEquals("8.8", bid.bidItems.get(0).bidDetails.get(0).price);
        // The request body carries the token and, in the first imp entry, the placement id.
        JSONObject sent = new JSONObject(server.takeRequest().getBody().readUtf8());
        assertEquals("token1", sent.getString("sdktoken"));
        assertEquals("place1", sent.getJSONArray("imp").getJSONObject(0).getString("placementid"));
    }

    @Test
    public void failedBidRequestIsAFailure() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        AdRequestClient.getInstance().requestBid("app1", "place1", "token1", callback());
        await(() -> !answers.isEmpty());
        // A failure adds "failed: " plus the message, a String, so the entry is not null even if
        // the message is.
        assertNotNull(answers.get(0));
        assertTrue(!(answers.get(0) instanceof BidResponse));
    }

    private com.polestar.core.base.net.ResponseCallback<BidResponse> callback() {
        return new com.polestar.core.base.net.ResponseCallback<BidResponse>() {
            @Override
            public void onSuccess(BidResponse result) {
                answers.add(result);
            }

            @Override
            public void onFailure(String message) {
                answers.add("failed: " + message);
            }
        };
    }
}
