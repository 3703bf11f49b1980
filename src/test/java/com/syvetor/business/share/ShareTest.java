/*
 * Checks sharing with debug mode switched on. The share screen reads its JSON extra, answers a
 * WeChat tap with exactly one toast while staying open, and closes on a tap on its background.
 * ShareManager, set up through its chained setters, reports a WeChat share to the listener as a
 * start followed by an error. Each test switches debug on first and off again at its end.
 */
package com.syvetor.business.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.syvetor.business.R;
import com.syvetor.business.scenead.SceneAdTest;
import com.syvetor.vipgift.StringDecoder;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.AdDebugConfig;

/**
 * Sharing through the share screen and ShareManager. WeChat's package name is hidden (empty):
 * it counts as installed only in debug mode (the debug property's default), else as absent.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * The share payload: a title, content and a percent-encoded web URL. Both tests send this
     * exact string, and the first test compares the screen's field against it.
     */
    private static final String SHARE_JSON = "{\"title\":\"T\",\"content\":\"C\",\"webUrl\":\"http%3A%2F%2Flocalhost%2Fs\"}";
    /**
     * Collects one line per listener callback, in call order, so a test can check the whole
     * sequence with a single toString comparison such as "[start WEIXIN, error WEIXIN]".
     */
    private final List<String> answers = new ArrayList<>();
    /**
     * Records each callback as its kind followed by the platform's enum name.
     */
    private final UMShareListener listener = new UMShareListener() {
        public void onStart(SHARE_MEDIA platform) { answers.add("start " + platform); }
        public void onResult(SHARE_MEDIA platform) { answers.add("result " + platform); }
        public void onError(SHARE_MEDIA platform, Throwable t) { answers.add("error " + platform); }
        public void onCancel(SHARE_MEDIA platform) { answers.add("cancel " + platform); }
    };

    @Test
    public void shareScreenTakesItsContentAnswersAWeChatTapAndCloses() {
        AdDebugConfig.setDebug(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), SHARE_JSON);
        ShareActivity screen = SceneAdTest.open(ShareActivity.class, intent);
        assertFalse(screen.isFinishing());
        assertEquals(SHARE_JSON, screen.sharecontent); // taken from its intent
        // Counts toasts before the tap so the check is relative: toasts shown earlier in the same
        // process don't disturb it.
        int toasts = ShadowToast.shownToastCount();
        screen.findViewById(R.id.wechatLayout).performClick();
        assertEquals(toasts + 1, ShadowToast.shownToastCount()); // the share stand-in answers: WeChat not installed
        // The WeChat tap must leave the screen open; only the background tap closes it.
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.shareBgLayout).performClick();
        assertTrue(screen.isFinishing());
        AdDebugConfig.setDebug(false);
    }

    @Test
    public void shareManagerHandsWeChatShareToShareSdk() {
        AdDebugConfig.setDebug(true);
        // A plain activity taken through its lifecycle gives ShareManager a live context without
        // opening the share screen.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Context, JSON, share type and source are all set before share is called. The answers are
        // checked right after, with no looper idling, so both callbacks arrive during this call.
        ShareManager.getInstance().setContext(activity).setShareJson(SHARE_JSON)
                .setShareType(ShareManager.TYPE_WEIXIN).setSource("page").share(listener);
        assertEquals("[start WEIXIN, error WEIXIN]", answers.toString());
        // ShareManager is a shared instance, so release ends this test's use of it before the next
        // test takes it.
        ShareManager.getInstance().release();
        AdDebugConfig.setDebug(false);
    }
}
