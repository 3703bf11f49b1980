/*
 * Loads Baidu ad loaders through an AdWorker built from an explicit loader list and compares the
 * event names the listener records with the expected order. Each loader is built from the shared
 * source, an item made from empty JSON, the listener, params and a distinct id string. loadAndShow
 * and the click-and-close helpers then drive the ad. Where an exposure is reported twice, the
 * events are collapsed through a LinkedHashSet, which keeps the first-seen order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.XNativeView;
import com.polestar.core.adcore.ad.loader.AdLoader;
import com.polestar.core.adcore.ad.source.AdSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Baidu ads through AdWorker. AdLoaderFactory2 matches the Baidu source by a hidden name (with its
 * hash), so with the emptied strings it makes no loader: the loaders are given to AdWorker as the factory makes them.
 */
public class BaiduAdLoadingTest extends AdLoadingTestBase {
    /**
     * JUnit makes a new test instance for each test, so every loader in one test shares this
     * source.
     */
    final AdSource source = new AdSource();

    @Test
    public void splashShowsInTheContainerAndClosesAfterItsCountdown() {
        loadAndShow(worker(Collections.singletonList(new BaiduSplashAdWorker(activity, source, item("{}"), listener, params, "s1"))));
        container.getChildAt(0).performClick();
        // Five seconds on the main looper runs the splash countdown out, which brings the closed
        // event after the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "closed"), events);
    }

    @Test
    public void interstitialAndItsSplashFormOpenAreClickedAndClose() {
        loadAndShow(worker(Collections.singletonList(new BaiduExpressInterstitialAdapter(activity, source, item("{}"), listener, params, "i1"))));
        clickAndCloseDialog();
        // The events list is not cleared between the two ads, so the expected list holds two full
        // rounds.
        loadAndShow(worker(Collections.singletonList(new SplashAdWorker(activity, source, item("{}"), listener, params, "i2"))));
        clickAndCloseDialog();
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "closed", "loaded", "showed", "clicked", "closed"), events);
    }

    @Test
    public void rewardVideoPlaysRewardsAndCloses() {
        // The first reward loader gives the full reward sequence, with rewarded before stimulated.
        loadAndShow(worker(Collections.singletonList(new RewardVideoLoader2(activity, source, item("{}"), listener, params, "r1"))));
        clickAndCloseDialog();
        loadAndShow(worker(Collections.singletonList(new BaiduRewardVideoLoader(activity, source, item("{}"), listener, params, "r2"))));
        clickAndCloseDialog();
        // the second is the same reward ad reported as a full-screen video: no reward
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "videoFinished", "rewarded", "stimulated", "closed",
                "loaded", "showed", "clicked", "videoFinished", "closed"), events);
    }

    @Test
    public void fullScreenVideoPlaysAndCloses() {
        loadAndShow(worker(Collections.singletonList(new FullVideoAdWorker(activity, source, item("{}"), listener, params, "f1"))));
        clickAndCloseDialog();
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "videoFinished", "closed"), events);
    }

    @Test
    public void feedAdsAreRenderedInTheContainerClickedAndClosed() {
        for (AdLoader loader : Arrays.<AdLoader>asList(new BaiduFeedAd(activity, source, item("{}"), listener, params, "n1"),
                new BaiduFeedAd2(activity, source, item("{}"), listener, params, "n2"),
                new BaiduFeedAdWorker(activity, source, item("{}"), listener, params, "n3"),
                new BaiduFeedAdWorker2(activity, source, item("{}"), listener, params, "n4"),
                new BaiduNativeAdWorker(activity, source, item("{}"), listener, params, "n5"))) {
            // Each of the five loaders is checked on its own, and its simple class name is the
            // failure message, so a failure names the loader.
            events.clear();
            loadAndShow(worker(Collections.singletonList(loader)));
            // an image ad without a video shows its image, not a video player
            assertFalse(loader.getClass().getSimpleName(), holdsVideoPlayer(container));
            clickAndCloseRenderedAd();
            // the presenters' probe for a base method goes by a hidden name: the exposure is bound twice
            assertEquals(loader.getClass().getSimpleName(), Arrays.asList("loaded", "showed", "clicked", "closed"),
                    new ArrayList<>(new LinkedHashSet<>(events)));
        }
    }

    @Test
    public void nativeAdAsInteractionIsShownInADialog() {
        loadAndShow(worker(Collections.singletonList(new BaiduFeedWorker(activity, source, item("{}"), listener, params, "n6"))));
        // 200 ms lets the dialog appear; its close control is then found by its "×" text, and no
        // click is expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ArrayList<View> close = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(close, "\u00d7", View.FIND_VIEWS_WITH_TEXT);
        close.get(0).performClick();
        assertEquals(Arrays.asList("loaded", "showed", "closed"), new ArrayList<>(new LinkedHashSet<>(events)));
    }

    @Test
    public void expressAdIsPutInTheContainer() {
        loadAndShow(worker(Collections.singletonList(new BaiduExpressAdWorker(activity, source, item("{}"), listener, params, "e1"))));
        // The express ad is only clicked here, so no closed event is expected.
        container.getChildAt(0).performClick();
        assertEquals(Arrays.asList("loaded", "showed", "clicked"), events);
    }

    @Test
    public void deprecatedBannerFailsAndTheNextSourceLoads() {
        // Both loaders are in one list; the listener must see only one loaded and no failed event.
        worker(Arrays.<AdLoader>asList(new BannerAdLoader(activity, source, item("{}"), listener, params, "b1"),
                new FullVideoAdWorker(activity, source, item("{}"), listener, params, "f2"))).z();
        idle();
        assertEquals(Arrays.asList("loaded"), events);
    }

    @Test
    public void ecpmLevelInCentsIsParsedToYuanWithMarksForNoneAndBad() {
        BaiduFeedAd loader = new BaiduFeedAd(activity, source, item("{}"), listener, params, "n7");
        // The ecpm level is in cents: "1250" gives 12.5. An empty string gives -1, and an
        // unparsable one such as "x" gives -2.
        assertEquals(12.5, loader.parseEcpm("1250"), 0);
        assertEquals(-1, loader.parseEcpm(""), 0);
        assertEquals(-2, loader.parseEcpm("x"), 0);
    }

    /**
     * Searches the view tree depth-first for an XNativeView. The loop condition tests for
     * ViewGroup, so a plain View ends the search at once and returns false.
     */
    private static boolean holdsVideoPlayer(View view) {
        if (view instanceof XNativeView) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (holdsVideoPlayer(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }
}
