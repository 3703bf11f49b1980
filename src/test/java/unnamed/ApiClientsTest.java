/*
 * Drives the app's network clients against a MockWebServer whose URL is set in setUp as both the
 * EnvironmentStore host and the NetUrls base URL. Requests bound for the debug host or the core's
 * base URL are answered by the server and read back with take(). Requests put on the default
 * Volley queue are caught by the hold listener, kept in held and cancelled before sending, so
 * their URL, body and timeout can still be inspected. Every success or failure callback lands in
 * answers and is awaited with answer(). tearDown undoes setUp and the listener in reverse.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.util.Base64;

import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.google.protobuf.ByteString;
import com.polestar.core.base.net.BaseRequest;
import com.polestar.core.base.net.NetUrls;
import com.polestar.core.base.net.StarbabaServerError;
import com.polestar.core.base.net.proto.bean.NetProtobuf;
import com.syvetor.Waits;
import com.syvetor.base.utils.LzCompressor;
import com.syvetor.business.net.EnvironmentStore;
import com.syvetor.business.net.NetRequestParams;
import com.syvetor.business.net.RequestQueueFactory;
import com.syvetor.vipgift.AppConfig;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's API clients, the ad-core-host clients, protobuf and direct OkHttp posts, page URLs. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientsTest {
    /**
     * Started in setUp and shut down in tearDown; JUnit makes a new test object, and so a new
     * server, for every test method.
     */
    final MockWebServer server = new MockWebServer();
    /**
     * Success and failure listeners both add here, so tests tell the outcome apart by the answer's
     * type.
     */
    final BlockingQueue<Object> answers = new LinkedBlockingQueue<>();
    /** Requests put on the app's default queue in release mode (default host): kept and cancelled before sending. */
    final List<Request<?>> held = new ArrayList<>();
    /**
     * Acts at REQUEST_QUEUED, before any dispatch, so cancelling here keeps the request from being
     * sent while its URL and body stay readable.
     */
    final RequestQueue.RequestEventListener hold = (request, event) -> {
        if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
            held.add(request);
            request.cancel();
        }
    };
    Application app;
    /**
     * The mock server's root URL, ending in a slash, used as both hosts.
     */
    String host;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The server must be started before url() can give its address.
        server.start();
        host = server.url("/").toString();
        EnvironmentStore.getInstance().setEnvironment(host);
        NetUrls.setBaseUrl(host);
    }

    /** Keeps (and cancels unsent) what the app's default queue is given from now on. */
    void holdDefaultQueue() {
        // Added only by tests that call this, so other tests' requests on the default queue still
        // go out.
        RequestQueueFactory.getDefaultQueue(app).addRequestEventListener(hold);
    }

    @After
    public void tearDown() throws Exception {
        // Removed first so later tests using the same default queue are not held.
        RequestQueueFactory.getDefaultQueue(app).removeRequestEventListener(hold);
        AdDebugConfig.setDebug(false);
        EnvironmentStore.getInstance().setEnvironment("");
        NetUrls.setBaseUrl(null);
        server.shutdown();
    }

    /** The next answer of a listener; volley answers on the main looper, which is run meanwhile. */
    Object answer() throws InterruptedException {
        // Waits.until is relied on to run the main looper while polling, since Volley delivers
        // answers there; poll then takes the first answer, success or error.
        Waits.until(() -> !answers.isEmpty());
        return answers.poll();
    }

    RecordedRequest take() throws InterruptedException {
        // Returns null if nothing arrives within Waits.SECONDS seconds.
        return server.takeRequest(Waits.SECONDS, TimeUnit.SECONDS);
    }

    static String body(Request<?> request) throws Exception {
        // Volley's body bytes are decoded as UTF-8 so the JSON can be parsed.
        return new String(request.getBody(), "UTF-8");
    }

    @Test
    public void deviceIdRequestGoesToTheDebugHost() throws Exception {
        // With debug on, this request goes to the mock server.
        AdDebugConfig.setDebug(true);
        server.enqueue(new MockResponse().setBody("{}"));
        RequestService.getInstance().requestWithDeviceId(answers::add, answers::add);
        RecordedRequest sent = take();
        assertEquals("GET", sent.getMethod());
        // The path must be the device identity, then "00", then exactly 13 digits.
        assertTrue(sent.getPath().matches("/" + NetRequestParams.getDeviceIdentity(app) + "00[0-9]{13}"));
        // The server's "{}" body is not what the client can parse, so the failure listener gets a
        // ParseError.
        assertTrue(answer() instanceof ParseError);
    }

    @Test
    public void userRequestCarriesTheCommonParamsToTheDefaultHost() throws Exception {
        holdDefaultQueue();
        ApiRequester.getInstance().request(answers::add, answers::add);
        // Exactly one request was queued, and it was held without being sent.
        assertEquals(1, held.size());
        // Without debug the URL is AppConfig.baseUrl followed by "10" and 13 digits.
        assertTrue(held.get(0).getUrl().matches(AppConfig.baseUrl + "10[0-9]{13}"));
        JSONObject params = new JSONObject(body(held.get(0))).getJSONObject("").getJSONObject("");
        // The nested params object must have as many entries as buildBaseDeviceInfo, so no common
        // param is lost or added.
        assertEquals(NetRequestParams.buildBaseDeviceInfo(app).length(), params.length());
    }

    @Test
    public void signedUploadCarriesTheJsonAsBase64OfLz() throws Exception {
        holdDefaultQueue();
        SignedRequestClient.getInstance().sendSignedRequest(new JSONObject("{\"seen\":3}"), answers::add, answers::add);
        String packed = new JSONObject(body(held.get(0))).getJSONObject("").getString("");
        // The packed value is undone in reverse order: Base64 decoding without line wraps, then
        // LzCompressor.decompress. The result must give back the sent JSON with seen equal to 3.
        JSONObject sent = new JSONObject(new String(LzCompressor.decompress(Base64.decode(packed, Base64.NO_WRAP))));
        assertEquals(3, sent.getInt("seen"));
        SignedRequestClient.getInstance().sendRequestWithTimeout(new JSONObject(), answers::add, answers::add);
        // The second held request, from sendRequestWithTimeout, must carry a 5000 ms timeout.
        assertEquals(5000, held.get(1).getTimeoutMs());
    }

    @Test
    public void coinPostReachesTheAdCoreHost() throws Exception {
        // Queued before the call, since the mock server answers in enqueue order.
        server.enqueue(new MockResponse().setBody("{\"coin\":5}"));
        new SecureApiRequest(app).postWithSingleParam("p", answers::add, answers::add);
        // The success listener gets the parsed JSON body, so coin is 5.
        assertEquals(5, ((JSONObject) answer()).getInt("coin"));
        RecordedRequest sent = take();
        assertEquals("POST", sent.getMethod());
        assertEquals("p", new JSONObject(sent.getBody().readUtf8()).getString(""));
    }

    @Test
    public void giftRecordQueryPostsItsPage() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"list\":[]}"));
        new VipGiftRequest(app).postRecordQuery(7, 2, 20, answers::add, answers::add);
        assertTrue(((JSONObject) answer()).has("list"));
        // page, index and size go under hidden keys, all "": the size is what stays
        assertEquals(20, new JSONObject(take().getBody().readUtf8()).getInt(""));
    }

    @Test
    public void adEventPostHasNoUrl() throws Exception {
        new JsonPostClient(app).sendRequest(1, "id", "name", "src", "x", answers::add, answers::add);
        // its base URL is hidden (""): volley refuses the request, nothing is sent
        assertTrue(answer() instanceof VolleyError);
        // No recorded request, so the failure came before any network call.
        assertEquals(0, server.getRequestCount());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    void askProtobuf() {
        // The default Response instance gives the type to parse the reply into; the request
        // message is also a Response with msg "ask", so one type serves both ways.
        BaseRequest.Builder builder = ProtobufRequest.create(app, NetProtobuf.Response.getDefaultInstance())
                .setMessage(NetProtobuf.Response.newBuilder().setMsg("ask").build()).setUrl(host);
        // Method code 1 is Volley's POST; raw types are used because the builder's generic type is
        // not pinned here.
        builder.setMethod(1).setSuccessListener(answers::add).setFailListener(answers::add).build().send();
    }

    void serve(NetProtobuf.Response envelope) {
        // The envelope's serialized bytes are served as the raw response body.
        server.enqueue(new MockResponse().setBody(new Buffer().write(envelope.toByteArray())));
    }

    @Test
    public void protobufAnswerIsParsedFromTheEnvelope() throws Exception {
        // Code 0 with an inner Response as data: the client unwraps data and hands the inner
        // message, msg "inner", to the success listener.
        serve(NetProtobuf.Response.newBuilder().setCode(0)
                .setData(NetProtobuf.Response.newBuilder().setMsg("inner").build().toByteString()).build());
        askProtobuf();
        assertEquals("inner", ((NetProtobuf.Response) answer()).getMsg());
        // The request body parses back to the sent message with msg "ask".
        assertEquals("ask", NetProtobuf.Response.parseFrom(take().getBody().readByteArray()).getMsg());
    }

    @Test
    public void protobufEnvelopeWithACodeIsAServerError() throws Exception {
        // A non-zero code such as 7 turns the reply into a StarbabaServerError carrying the
        // envelope's msg; the empty data is not read as an answer.
        serve(NetProtobuf.Response.newBuilder().setCode(7).setMsg("refused").setData(ByteString.EMPTY).build());
        askProtobuf();
        VolleyError error = (VolleyError) answer();
        assertTrue(error instanceof StarbabaServerError);
        assertEquals("refused", error.getMessage());
    }

    @Test
    public void directPostStopsAtItsHiddenHeaderName() throws Exception {
        try {
            JsonHttpHelper.sendRequest(app, host, new JSONObject(), answers::add, answers::add);
            // Reached only if sendRequest returns without throwing.
            fail();
        } catch (IllegalArgumentException expected) {
            // OkHttp refuses the empty header name under which the signed header goes
            assertEquals(0, server.getRequestCount());
        }
    }

    @Test
    public void pageUrlsFollowTheHost() throws Exception {
        // Without debug the base params equal AppConfig.baseUrl, and a page URL is the URL-encoded
        // base plus the page number; page 3 gives the encoding of baseUrl + "3".
        assertEquals(AppConfig.baseUrl, UrlBuilder.getBaseParams());
        assertEquals(URLEncoder.encode(AppConfig.baseUrl + 3), UrlBuilder.buildPageUrl(3));
        AdDebugConfig.setDebug(true);
        // With debug on, a prefixed URL uses the mock host, so "p" gives host + "p".
        assertEquals(host + "p", UrlBuilder.buildPrefixedUrl("p"));
    }
}
