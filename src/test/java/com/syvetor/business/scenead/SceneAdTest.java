/*
 * Tests the scene-ad launch path: AdLaunchRouter picks a handler by scene, handlers start either
 * the SenceAdLaunchActivity trampoline or a web page, and the trampoline reads its extras into
 * fields, dispatches and finishes. Started intents are read in order from the application shadow,
 * so a test can follow the trampoline to the screen it opens next.
 */
package com.syvetor.business.scenead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.polestar.core.adcore.core.AdCoreManager;
import com.syvetor.business.statistics.StatKeys;
import com.syvetor.vipgift.StringDecoder;
import com.syvetor.web.CommonDialogWebViewActivity;
import com.syvetor.web.CommonWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Scene-ad trampoline, scene handlers and intent-extra injection. */
@RunWith(RobolectricTestRunner.class)
public class SceneAdTest {

    /**
     * The one extra and key name the scene code reads, as StringDecoder gives it for empty input.
     */
    private static final String HIDDEN = StringDecoder.decode(new byte[]{}, new byte[]{});
    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens a screen as the app does: BaseActivity fills its @Autowired fields from the intent. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs create through resume, so field injection and any finish in onCreate have
        // happened on return.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void screenFieldsAreFilledFromExtras() {
        SenceAdLaunchActivity screen = open(SenceAdLaunchActivity.class, new Intent(app, SenceAdLaunchActivity.class).putExtra(HIDDEN, "{}"));
        // type and param are read under one hidden (empty) extra name, so both get its value
        assertEquals("{}", screen.type);
        assertEquals("{}", screen.param);
    }

    @Test
    public void trampolineDispatchesAndFinishes() throws Exception {
        JSONObject param = new JSONObject();
        param.put(HIDDEN, true); // the scene's withdraw flag: the ad core's target screen opens
        SenceAdLaunchActivity screen = open(SenceAdLaunchActivity.class, new Intent(app, SenceAdLaunchActivity.class).putExtra(HIDDEN, param.toJSONString()));
        assertTrue(screen.isFinishing());
        // The trampoline forwards to the target screen set in the ad core's params.
        assertEquals(AdCoreManager.getParams().getTargetActivityClass().getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void adSceneOpensTrampolineWithTriggerPoint() throws Exception {
        SceneAdRequest2 request = new SceneAdRequest2();
        request.params = new JSONObject();
        // A string "true", not a boolean, is what the handler receives as trigger point.
        request.params.put(StatKeys.TRIGGER_POINT, "true");
        new AdSceneHandler().handle(app, request);
        Intent started = nextStarted();
        assertEquals(SenceAdLaunchActivity.class.getName(), started.getComponent().getClassName());
        // Started from the application context, so the new-task flag is required.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The handler's intent is opened as a real screen, which again finishes and forwards to
        // the ad core target.
        assertTrue(open(SenceAdLaunchActivity.class, started).isFinishing());
        assertEquals(AdCoreManager.getParams().getTargetActivityClass().getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void urlSceneOpensWebPage() {
        SceneAdRequest2 request = new SceneAdRequest2();
        request.params = new JSONObject();
        request.params.put(HIDDEN, "http://localhost/scene");
        new UrlSceneHandler().handle(app, request);
        Intent started = nextStarted();
        assertEquals(CommonWebViewActivity.class.getName(), started.getComponent().getClassName());
        // The URL travels under the dialog web page's KEY_URL extra, though a
        // CommonWebViewActivity is opened.
        assertEquals("http://localhost/scene", started.getStringExtra(CommonDialogWebViewActivity.KEY_URL));
    }

    @Test
    public void sceneHandlerChosenByScene() {
        AdLaunchRouter router = new AdLaunchRouter();
        // A null request, a request with no scene, and an unknown scene all give null rather than
        // a default handler.
        assertNull(router.createHandler(null));
        SceneAdRequest2 request = new SceneAdRequest2();
        assertNull(router.createHandler(request));
        request.scene = "other";
        assertNull(router.createHandler(request));
        // the three scene names are hidden (all empty): the first, the app scene, takes them
        request.scene = HIDDEN;
        assertTrue(router.createHandler(request) instanceof AppSceneHandler);
    }
}
