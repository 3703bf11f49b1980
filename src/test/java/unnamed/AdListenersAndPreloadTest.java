/*
 * Shows a native ad and checks the order of its listener events. It also checks how
 * CompositeAdListener passes each event on, and how AdPreloader limits loads at once and keeps,
 * hands out, releases and expires loaders. It uses the base class's activity, container and
 * recording listener, and closes the activity after each test unless the test already destroyed
 * it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.loader.config.AdConfigManager;
import com.polestar.core.adcore.core.bean.ErrorInfo;
import com.polestar.core.base.common.ad.SceneAdRequest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * A native ad's render reports to the loader's listener; listener fan-out; the preloading pool. Runs the real
 * Application: it starts InstallWatcher before any ad is shown, as the app does.
 */
@Config(application = com.syvetor.vipgift.application.VipgiftApplication.class)
public class AdListenersAndPreloadTest extends AdLoadingTestBase {

    @After
    public void closeActivity() {
        // A test may destroy the activity itself, and this check avoids destroying it a second
        // time.
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void ksNativeAdRenderReportsExposureAndClick() {
        loadAndShow(worker("{sourceType:'KuaiShou',adType:4,adId:'1004'}"));
        View close = viewWithText("\u00d7");
        ((View) close.getParent().getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        close.performClick();
        // the presenter's probe for a base method goes by a hidden name: the views are bound at once and again 200 ms later
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "showed", "closed"), events);
    }

    @Test
    public void compositeForwardsToItsPrimaryAndEachListener() {
        List<String> second = new ArrayList<>();
        AdEventLogListener other = new AdEventLogListener() {
            public void onAdClicked() { second.add("clicked"); }
            public void onAdShowFailed(ErrorInfo info) { second.add("showFailed" + info.getCode()); }
            public void onStimulateFail(ErrorInfo info) { second.add("stimulateFailed"); }
        };
        // The null in the list is passed over without a throw; the empty-bodied listeners take
        // part but record nothing.
        CompositeAdListener all = new CompositeAdListener(listener, Arrays.asList(other, null, new NoOpAdListener(), new AdEventLogListener()));
        all.onAdClicked();
        // The no-argument failure reaches the other listener as an ErrorInfo whose code is -500,
        // which gives "showFailed-500".
        all.onAdShowFailed();
        all.onStimulateFail(new ErrorInfo());
        // a plain listener gets no detailed failure
        assertEquals(Arrays.asList("clicked", "showFailed"), events);
        assertEquals(Arrays.asList("clicked", "showFailed-500", "stimulateFailed"), second);
    }

    static String position(String id) {
        // Each position gets one item whose ad id equals the position id, and the id is returned
        // so it can be collected.
        AdConfigManager.getInstance().setPositionConfig(id, new Gson().fromJson("{adConfig:[{sourceType:'GDT',adType:3,adId:'" + id + "'}]}", PositionConfigBean.class));
        return id;
    }

    @Test
    public void fiveLoadAtOnceTheRestWaitAndLoadedAdsAreKept() {
        AdPreloader preloader = AdPreloader.getInstance();
        List<String> ids = new ArrayList<>();
        for (int n = 1; n <= 6; n++) {
            ids.add(position("pre" + n));
        }
        // Six positions: five start at once and pre6 waits for a slot.
        preloader.loadAll(activity, ids);
        // with no activity on screen a waiting load is not started when a slot frees
        controller.pause().stop().destroy();
        idle();
        for (String id : ids.subList(0, 5)) {
            assertNotNull(preloader.getLoader(id));
        }
        assertNull(preloader.getLoader("pre6"));
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        // With a live activity again, loading pre7 lets the waiting pre6 start; only pre6 is
        // checked.
        preloader.load(activity, new SceneAdRequest(position("pre7")));
        idle();
        assertNotNull(preloader.getLoader("pre6"));
        // a kept loader is not loaded again; taken, it is gone; released only by its own
        Object kept = preloader.getLoader("pre1");
        // pre1 is already kept, so this load leaves the same loader in place for takeLoader.
        preloader.load(activity, new SceneAdRequest("pre1"));
        idle();
        assertSame(kept, preloader.takeLoader("pre1"));
        assertNull(preloader.getLoader("pre1"));
        // The loader passed is pre3's, not pre2's, so nothing is released.
        preloader.releaseLoader("pre2", preloader.getLoader("pre3"));
        assertNotNull(preloader.getLoader("pre2"));
        preloader.releaseLoader("pre2", preloader.getLoader("pre2"));
        assertNull(preloader.getLoader("pre2"));
        preloader.setCacheDuration(0);
        try {
            // A cache time of 0 makes the kept pre3 expire on read; the finally restores 45
            // because all tests share the preloader.
            assertNull(preloader.getLoader("pre3"));
        } finally {
            preloader.setCacheDuration(45);
        }
    }
}
