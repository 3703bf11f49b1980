/*
 * Checks the networking layer: queues from RequestQueueFactory running Volley over OkHttp,
 * ApiJsonRequest posting and answering, the common params of NetRequestParams, host choice between
 * AppConfig.baseUrl and the debug environment, UrlParamMerger and the network state checks. setUp
 * points EnvironmentStore at the MockWebServer root, so debug-mode host lookups resolve to it.
 * tearDown turns debug off and clears the environment, so later tests see the base URL again.
 * Listeners push replies and errors into answers, which answer() takes one at a time.
 */
package com.syvetor.business.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.toolbox.StringRequest;
import com.syvetor.Waits;
import com.syvetor.business.utils.PrefsHelper;
import com.syvetor.vipgift.AppConfig;

import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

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

import unnamed.AdDebugConfig;
import unnamed.NetworkUtils2;
import unnamed.UrlParamMerger;

/** Volley over OkHttp, the app's JSON request, common params, host and envelope, network state. */
@RunWith(RobolectricTestRunner.class)
public class NetStackTest {
    final MockWebServer server = new MockWebServer();
    final BlockingQueue<Object> answers = new LinkedBlockingQueue<>();
    Application app;
    String host;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server.start();
        // Ends in "/", which the host assertions below rely on when appending paths.
        host = server.url("/").toString();
        EnvironmentStore.getInstance().setEnvironment(host);
    }

    @After
    public void tearDown() throws Exception {
        AdDebugConfig.setDebug(false);
        EnvironmentStore.getInstance().setEnvironment("");
        server.shutdown();
    }

    /** The next answer of a listener; the default queue answers on the main looper, which is run meanwhile. */
    Object answer() throws InterruptedException {
        // The wait result is not asserted here; if nothing arrived, poll gives null and the
        // caller's assertion fails.
        Waits.until(() -> !answers.isEmpty());
        return answers.poll();
    }

    @Test
    public void createdQueueAnswersThroughOkHttp() throws Exception {
        server.enqueue(new MockResponse().setBody("pong"));
        RequestQueue queue = RequestQueueFactory.createRequestQueue(app, 2);
        // One queue takes both listeners, so answer() yields either the reply String or a
        // VolleyError.
        queue.add(new StringRequest(server.url("/q").toString(), answers::add, answers::add));
        assertEquals("pong", answer());
        // An okhttp/ User-Agent shows the queue's transport is OkHttp rather than the platform
        // stack.
        assertTrue(server.takeRequest().getHeader("User-Agent").startsWith("okhttp/"));
        // This queue was created by the test and is stopped here; the default queue used below is
        // shared and left running.
        queue.stop();
    }

    @Test
    public void appJsonRequestPostsItsBodyAndTheReplyFailsToDecode() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"a\":1}"));
        RequestQueueFactory.getDefaultQueue(app).add(
                ApiJsonRequest.create(server.url("/j").toString(), new JSONObject("{\"k\":2}"), answers::add, answers::add));
        // FileUtils2.decompressToString reads the reply with a hidden (empty) charset name: no reply text
        assertTrue(answer() instanceof ParseError);
        RecordedRequest sent = server.takeRequest();
        assertEquals("POST", sent.getMethod());
        // The JSON body is sent as the POST body exactly as its toString.
        assertEquals("{\"k\":2}", sent.getBody().readUtf8());
    }

    @Test
    public void serverFailureReachesTheErrorListener() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        RequestQueueFactory.getDefaultQueue(app).add(
                new ApiJsonRequest(server.url("/j").toString(), null, answers::add, answers::add));
        assertTrue(answer() instanceof ServerError);
    }

    @Test
    public void decodedReplyWithoutEnvelopeIsAParseErrorAndAnEnvelopeFailsInTheLogTag() throws Exception {
        ApiJsonRequest request = new ApiJsonRequest(host, null, answers::add, answers::add);
        // Called directly on the test thread, skipping the network, to test envelope handling
        // alone.
        request.deliverResponse(new JSONObject("{}"));
        assertTrue(answer() instanceof ParseError);
        try {
            // status and error code share one hidden key (never 1 and 0 at once): a server error,
            // whose log line CrashLogWriter.extractTag cuts between hidden ("") markers
            request.deliverResponse(new JSONObject("{\"\":{\"\":1}}"));
            // Reached only if the envelope error did not throw.
            fail();
        } catch (StringIndexOutOfBoundsException expected) {
            // Neither listener was called before the exception.
            assertTrue(answers.isEmpty());
        }
    }

    @Test
    public void commonParamsEndWithTheRequestSignature() {
        JSONObject params = NetRequestParams.buildBaseDeviceInfo(app);
        // every hidden key is "": the last value written, the signature, is what stays; its digest name
        // is hidden too, so HashUtils.digest hands back its input: device identity + time stamp
        assertEquals(1, params.length());
        String identity = String.valueOf(NetRequestParams.getDeviceIdentity(app)).toLowerCase();
        // Example: identity "abc" and time 1700000000000 give "abc1700000000000", the 13 digits
        // being a millisecond time stamp.
        assertTrue(params.optString("").matches(identity + "[0-9]{13}"));
        // A null context gives an empty object instead of throwing.
        assertEquals(0, NetRequestParams.buildBaseDeviceInfo(null).length());
    }

    @Test
    public void debugCommonParamsFailOnTheStoredDelay() {
        AdDebugConfig.setDebug(true);
        try {
            NetRequestParams.buildDeviceInfoFull(app);
            fail();
        } catch (NumberFormatException expected) {
            // SettingsManager.getStoredDelay parses its hidden ("") default
        }
    }

    @Test
    public void hostIsTheBaseUrlUnlessTheDebugHostIsSet() throws Exception {
        // With debug off both lookups give the base URL and ignore the environment set in setUp.
        assertEquals(AppConfig.baseUrl, NetRequestParams.resolveAccountKey(false));
        assertEquals(AppConfig.baseUrl, NetRequestParams.getDefaultCode(app));
        AdDebugConfig.setDebug(true);
        // Prefs are cleared so the host below comes from the environment store.
        PrefsHelper.clearAllPrefs(app);
        assertEquals(host, NetRequestParams.getDefaultCode(app));
        // Built as host, then the path prefix, then the name, then two "0" parts: host + "e/s00"
        // at the start.
        assertTrue(NetRequestParams.getSignedValue("s", "e/", true).startsWith(host + "e/s" + "0" + "0"));
        JSONObject body = new JSONObject("{\"k\":1}");
        // assertSame: the wrapper holds the same body instance, not a copy.
        assertSame(body, NetRequestParams.wrapJsonResult(body, true).opt(""));
        // Even in debug mode an empty environment falls back to the base URL.
        EnvironmentStore.getInstance().setEnvironment("");
        assertEquals(AppConfig.baseUrl, NetRequestParams.getDefaultCode(app));
    }

    @Test
    public void urlParamsAreAppended() {
        // The new pair joins the existing query with "&", keeping x=1 first.
        assertEquals("http://h/p?x=1&y=2",
                UrlParamMerger.mergeQueryParams("http://h/p?x=1", Collections.singletonMap("y", "2")));
    }

    @Test
    public void networkStateWithTheHiddenServiceName() {
        // the connectivity service is looked up under a hidden (empty) name: there is none
        assertFalse(NetworkUtils2.isNetworkAvailable(app));
        try {
            // The receiver needs the connectivity service that the lookup did not find, so it
            // throws.
            new NetWorkChangeBroadcastReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            fail();
        } catch (NullPointerException expected) {
            assertNull(app.getSystemService(""));
        }
    }
}
