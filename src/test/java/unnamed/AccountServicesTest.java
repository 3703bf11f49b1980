/*
 * Exercises the account, login, profile, page-bridge, gift and coin services against a
 * MockWebServer, with the server environment and ad debug mode set in setUp and reset in tearDown.
 * Callbacks from every service append a short word to one shared list. awaitCalls waits for that
 * list to reach a count and then checks that it has exactly that many entries, so an extra
 * callback also fails a test. ServiceRouter's provider cache and the UserManager instance are
 * cleared before each test, so each test's services are made for that test's application.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.polestar.core.adcore.core.j;
import com.polestar.core.base.net.NetUrls;
import com.polestar.core.base.services.IUserService;
import com.polestar.core.base.services.ServiceLoader;
import com.syvetor.Waits;
import com.syvetor.business.net.EnvironmentStore;
import com.syvetor.business.router.account.IAccountService;
import com.syvetor.business.router.account.alipay.AlipayAuthBean;
import com.syvetor.business.router.account.alipay.AlipayAuthCallback;
import com.syvetor.business.router.account.other.LoginCallback;
import com.syvetor.business.utils.PrefsHelper;
import com.syvetor.business.web.BaseWebInterface;
import com.syvetor.vipgift.StringDecoder;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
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

import wendu.dsbridge.CompletionHandler;

/**
 * Account, login, profile, page login/bind, gift check, coins, withdraw; app server on this
 * machine. In debug mode a request's device info parses a hidden (empty) debug property as a number
 * and throws before sending; a reply's status and error code share one hidden key, which no reply
 * passes: every call ends in its error path.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountServicesTest {

    /**
     * Used below as the prefs key, JSON key and prefs file name that the services under test also
     * read and write.
     */
    private static final String HIDDEN = StringDecoder.decode(new byte[]{}, new byte[]{});
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Lets callbacks add entries from network or main threads while the test thread polls the
     * size.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();
    private MockWebServer server;
    private IAccountService account;
    private Activity activity;

    @SuppressWarnings("unchecked")
    @Before
    public void setUp() throws Exception {
        // one process holds the services of one application: start from this test's application
        Field cache = ServiceRouter.class.getDeclaredField("providerCache");
        cache.setAccessible(true);
        ((Map<String, IProvider>) cache.get(ServiceRouter.getInstance())).clear();
        UserManager.resetInstance();
        server = new MockWebServer();
        server.start();
        AdDebugConfig.setDebug(true);
        // Every app-server request goes to the local MockWebServer, so the tests queue its replies
        // with enqueue.
        EnvironmentStore.getInstance().setEnvironment(server.url("/").toString());
        account = ServiceRouter.getInstance().getAccountService();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        AdDebugConfig.setDebug(false);
        server.shutdown();
    }

    /**
     * Waits until at least count callbacks have arrived, then requires exactly count, with the
     * list text as the failure message. For example, with count 1 and entries [error, error], the
     * test fails and shows both.
     */
    private void awaitCalls(int count) throws InterruptedException {
        Waits.until(() -> calls.size() >= count);
        assertEquals(calls.toString(), count, calls.size());
    }

    private final ServiceCallback serviceCallback = new ServiceCallback() {
        // A null payload is recorded as "event null", which the WeChat logout test expects.
        public void onEvent(PayloadInfo payload) { calls.add("event " + payload); }
        public void onCompleted() { calls.add("completed"); }
        public void onError(String info) { calls.add("error"); }
    };

    private final AccountListener accountListener = new AccountListener() {
        public void onSuccess(AccountInfo accountInfo) { calls.add("success"); }
        public void onError(String message) { calls.add("error"); }
    };

    private final CompletionHandler pageHandler = new CompletionHandler() {
        // The page's answer is recorded as its raw string, so tests compare it with JSON text.
        public void complete(String retValue) { calls.add(retValue); }
        public void complete() { calls.add("complete"); }
        public void setProgressData(String value) { calls.add("progress " + value); }
    };

    @Test
    public void serviceMadeOnceAndTokenKept() {
        // The router hands out the same account service instance each time.
        assertSame(account, ServiceRouter.getInstance().getAccountService());
        // the profile and the token share the hidden key here: the profile is read (and kept) first
        PrefsHelper prefs = PrefsHelper.getCachePrefs(app);
        prefs.putString(HIDDEN, "{\"userId\":\"u1\"}");
        prefs.commit2();
        assertEquals("u1", account.getUserId());
        account.setToken("token-1");
        assertEquals("token-1", account.getToken());
        // A second token replaces the first.
        account.setToken("token-2");
        assertEquals("token-2", account.getToken());
    }

    @Test
    public void idsReadFromCachedProfile() {
        // Before any profile is cached, both ids are null.
        assertNull(account.getAccountId());
        assertNull(account.getUserId());
        PrefsHelper prefs = PrefsHelper.getCachePrefs(app); // where UserManager keeps the profile
        prefs.putString(HIDDEN, "{\"userId\":\"u1\",\"accountId\":\"a1\"}");
        prefs.commit2();
        assertEquals("a1", account.getAccountId());
        assertEquals("u1", account.getUserId());
    }

    @Test
    public void weChatLoginWithoutWeChatFailsAndLogoutAnswers() throws Exception {
        // Both results are checked without waiting, so the login error and the logout event reach
        // the callback before these calls return, in that order.
        account.login(activity, serviceCallback);
        LoginManager.getInstance().logoutWeixin(activity, serviceCallback);
        assertEquals("[error, event null]", calls.toString());
    }

    @Test
    public void alipayLoginServerErrorEndsInError() throws Exception {
        // The 500 makes the Alipay flow end in a single onError, which arrives off the test
        // thread, hence awaitCalls.
        server.enqueue(new MockResponse().setResponseCode(500));
        account.loginWithAlipay(activity, new AlipayAuthCallback() {
            public void onSuccess(AlipayAuthBean authBean) { calls.add("success"); }
            public void onCancel() { calls.add("cancel"); }
            public void onError(String message) { calls.add("error"); }
        });
        awaitCalls(1);
        assertEquals("[error]", calls.toString());
    }

    @Test
    public void sdkLoginRequestReportsFailure() {
        // The start (WEIXIN style) and the failure are reported at once, before loginWithCallback
        // returns.
        LoginManager.getInstance().loginWithCallback("u1", activity, new LoginCallback() {
            public void onLoginStart(LOGIN_STYLE style) { calls.add("start " + style); }
            public void onLoginFailed() { calls.add("failed"); }
        });
        assertEquals("[start WEIXIN, failed]", calls.toString());
    }

    @Test
    public void profileEndsInErrorAndLogoutRefetchesQuietly() throws Exception {
        // The first reply carries a value under the shared key and the second is a 500. Adding the
        // listener starts the profile request, which ends in error and caches no account info.
        JSONObject ok = new JSONObject().put(HIDDEN, new JSONObject().put(HIDDEN, 1));
        server.enqueue(new MockResponse().setBody(ok.toString()));
        server.enqueue(new MockResponse().setResponseCode(500));
        account.addListener(accountListener);
        awaitCalls(1);
        assertEquals("[error]", calls.toString());
        assertNull(account.getAccountInfo());
        account.logout(); // a profile request with no one to tell
        // Time for the refetch, then the main looper is drained; the listener added earlier must
        // still have only its one error.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[error]", calls.toString());
    }

    @Test
    public void pageLoginAnswersZeroOnServerError() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        // Page login needs only the context; on a server error it answers with a JSON object
        // holding 0 under the shared key.
        new BaseWebInterface(app, null, null).login(new JSONObject(), pageHandler);
        awaitCalls(1);
        assertEquals(new JSONObject().put(HIDDEN, 0).toString(), calls.get(0));
    }

    @Test
    public void pageBindOfUnknownTypeAnswersNothing() throws Exception {
        // the bind type names are hidden (empty), and their hash codes are those of real names: none matches
        new BaseWebInterface(app, null, null).bind(new JSONObject().put(HIDDEN, "wechat"), pageHandler);
        // Any answer posted to the main looper would run here; none arrives.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(calls.isEmpty());
    }

    @Test
    public void giftCheckWithServerErrorFails() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        ServiceRouter.getInstance().getMainService().checkLoginWithCallback(new GiftCallback() {
            public void onSuccess(GiftInfo giftInfo) { calls.add("success"); }
            public void onFailure(String message) { calls.add("failure"); }
        });
        awaitCalls(1);
        assertEquals("[failure]", calls.toString());
    }

    @Test
    public void coinsNeedTheUserService() {
        // With no IUserService registered, getCoinConfigs calls neither callback. The finally
        // block registers the earlier service again so other tests keep it.
        IUserService userService = ServiceLoader.getService(IUserService.class);
        ServiceLoader.register(IUserService.class, null);
        try {
            CoinService.getInstance().getCoinConfigs(configs -> calls.add("configs"), error -> calls.add("error"));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(calls.isEmpty());
        } finally {
            ServiceLoader.register(IUserService.class, userService);
        }
    }

    @Test
    public void wxWithdrawNeedsWeChatThenReachesTheServerWithItsOrder() throws Exception {
        // The first withdraw ends in error before reaching the server.
        CoinService.getInstance().requestWxWithdraw("ten", "order-1", resp -> calls.add("ok"), error -> calls.add("error"));
        awaitCalls(1);
        assertEquals("[error]", calls.toString());
        NetUrls.setBaseUrl(server.url("/").toString());
        AdDebugConfig.setDebug(false); // in debug mode the request's device info throws (hidden delay setting)
        j.setBoundForTest(true);
        try {
            CoinService.getInstance().requestWxWithdraw("ten", "order-2", resp -> calls.add("ok"), error -> calls.add("error"));
            RecordedRequest request;
            // Other requests can reach the server first, so requests are taken one by one, each
            // waiting up to Waits.SECONDS, until one whose path contains "withdraw".
            do {
                request = server.takeRequest(Waits.SECONDS, TimeUnit.SECONDS);
            } while (!request.getPath().contains("withdraw"));
            // The withdraw body is JSON carrying the second order key, "order-2".
            assertEquals("order-2", new JSONObject(request.getBody().readUtf8()).getString("orderKey"));
        } finally {
            j.setBoundForTest(false);
        }
    }

    @Test
    public void giftSeenIdsAllWrittenToDisk() throws Exception {
        GiftStateStore.getInstance().markSeen("gift-1");
        GiftStateStore.getInstance().markSeen("gift-2");
        assertTrue(GiftStateStore.getInstance().isSeen("gift-2"));
        // The prefs XML file is read straight from disk, so both ids must have been written there,
        // not only kept in memory.
        String file = new String(Files.readAllBytes(new File(app.getDataDir(), "shared_prefs/" + HIDDEN + ".xml").toPath()));
        assertTrue(file, file.contains("gift-1") && file.contains("gift-2"));
    }
}
