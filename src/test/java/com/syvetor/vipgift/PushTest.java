/*
 * Tests how push click intents are resolved and handed to the push service. setUp reaches
 * ServiceRouter's private provider map by reflection and saves the push service entry, and a test
 * may replace that entry with a dynamic proxy that records each call. tearDown puts the saved
 * entry back, or removes the key when none was saved, so other tests get the router's own service.
 */
package com.syvetor.vipgift;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.syvetor.business.router.push.IPushService;
import com.syvetor.business.web.BaseWebInterface;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ServiceRouter;

/**
 * Push click parsing and the push service. No push SDK is there: a recording push service
 * is put where ServiceRouter keeps the one it made, so the hand-over can be seen.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * One key is used for every JSON field and intent extra built here.
     */
    private static final String HIDDEN = StringDecoder.decode(new byte[]{}, new byte[]{});
    private final List<String> calls = new ArrayList<>();
    private Map<String, IProvider> providers;
    private IProvider kept;

    @SuppressWarnings("unchecked")
    @Before
    public void setUp() throws Exception {
        Field cache = ServiceRouter.class.getDeclaredField("providerCache");
        cache.setAccessible(true);
        providers = (Map<String, IProvider>) cache.get(ServiceRouter.getInstance());
        kept = providers.get(IPushService.class.getName());
    }

    @After
    public void tearDown() {
        if (kept == null) {
            providers.remove(IPushService.class.getName());
        } else {
            providers.put(IPushService.class.getName(), kept);
        }
    }

    private void recordPushService() {
        providers.put(IPushService.class.getName(), (IPushService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IPushService.class}, (proxy, method, args) -> {
                    // Records the method name plus its first argument, if any; a String return
                    // gets an empty string and any other return type null.
                    calls.add(method.getName() + (args == null ? "" : " " + args[0]));
                    return method.getReturnType() == String.class ? "" : null;
                }));
    }

    private static Intent push(String channel) throws Exception {
        // The channel sits two levels deep: an inner object is serialized into a string field of
        // an outer object, and that outer string becomes the extra.
        String extras = new JSONObject().put(HIDDEN, channel).toString();
        return new Intent().putExtra(HIDDEN, new JSONObject().put(HIDDEN, extras).toString());
    }

    @Test
    public void pushClickHandedToPushService() throws Exception {
        recordPushService();
        // channel and action share one hidden (empty) key, and the channel that counts is the empty one
        assertEquals("", PushIntentResolver.getInstance().resolveIntent(push("")));
        // Exactly one handleAction call reached the service.
        assertEquals("[handleAction ]", calls.toString());
    }

    @Test
    public void pushOfOtherChannelOrBadJsonNotHandled() throws Exception {
        recordPushService();
        // A different channel, a non-JSON extra and a missing extra all give the empty result, and
        // none of them reaches the service.
        assertEquals("", PushIntentResolver.getInstance().resolveIntent(push("other")));
        assertEquals("", PushIntentResolver.getInstance().resolveIntent(new Intent().putExtra(HIDDEN, "not json")));
        assertEquals("", PushIntentResolver.getInstance().resolveIntent(new Intent()));
        assertEquals("[]", calls.toString());
    }

    @Test
    public void noPushSdkFallbackGivesEmptyClientId() {
        // Without the proxy, the router returns its own fallback, the same object each time, and
        // both that service and the web interface report an empty push id.
        IPushService service = ServiceRouter.getInstance().getPushService();
        assertEquals(service, ServiceRouter.getInstance().getPushService());
        assertEquals("", service.getClientId());
        assertEquals("", new BaseWebInterface(RuntimeEnvironment.getApplication(), null, null).getPushInfo(new JSONObject()));
    }
}
