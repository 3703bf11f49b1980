/*
 * These tests build Sigmob loaders (splash, reward video, interstitial and native) directly and
 * hand them to an AdWorker through the inherited worker helper. Each listener callback's name is
 * then recorded in events. The display tests load and show, then click and close, and compare the
 * whole callback sequence. The two bidding tests point NetUrls at a MockWebServer that answers
 * either with a price or with a no-bid reason.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.polestar.core.adcore.ad.loader.AdLoader;
import com.polestar.core.adcore.core.AdWorker;
import com.polestar.core.base.net.NetUrls;
import com.polestar.core.sigmobcore.SigmobSource;
import com.syvetor.Waits;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONObject;
import org.junit.Test;

/**
 * Sigmob ads through AdWorker. AdLoaderFactory5 matches the Sigmob source by a hidden name (with its
 * hash), so with the emptied strings it makes no loader: the loaders are given to AdWorker as the factory makes them.
 */
public class SigmobAdLoadingTest extends AdLoadingTestBase {
    /**
     * One source, built from an app id and a key, is shared by every loader that a test creates.
     */
    final SigmobSource source = new SigmobSource("app1", "key1");

    @Test
    public void splashShowsInTheContainerAndClosesAfterItsCountdown() {
        loadAndShow(worker(Collections.singletonList(new SplashAdWorker4(activity, source, item("{}"), listener, params, "s1"))));
        container.getChildAt(0).performClick();
        // Advancing the main looper five seconds runs the tasks scheduled within that span, so the
        // splash countdown ends and "closed" is recorded without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The click happens before the countdown ends, so "clicked" comes before "rewarded" and
        // "closed".
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "rewarded", "closed"), events);
    }

    @Test
    public void rewardVideoPlaysRewardsAndCloses() {
        AdWorker worker = worker(Collections.singletonList(new RewardVideoAdWorker6(activity, source, item("{}"), listener, params, "r1")));
        loadAndShow(worker);
        clickAndCloseDialog();
        worker.a(activity); // the played ad is no longer ready
        idle();
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "videoFinished", "stimulated", "rewarded", "closed", "showFailed"), events);
    }

    @Test
    public void interstitialVideoPlaysAndCloses() {
        loadAndShow(worker(Collections.singletonList(new InterstitialAdWorker(activity, source, item("{}"), listener, params, "i1"))));
        clickAndCloseDialog();
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "videoFinished", "rewarded", "closed"), events);
    }

    @Test
    public void nativeAdIsRenderedInTheContainerClickedAndClosed() {
        loadAndShow(worker(Collections.singletonList(new SigmobNativeAdWorker(activity, source, item("{}"), listener, params, "n1"))));
        clickAndCloseRenderedAd();
        // Rendering can repeat callbacks, so the LinkedHashSet drops duplicates and keeps
        // first-seen order; only the order of distinct events is checked.
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "closed"), new ArrayList<>(new LinkedHashSet<>(events)));
    }

    @Test
    public void bidPriceBecomesTheEcpmOfTheAdLoadedWithTheBid() throws Exception {
        MockWebServer server = new MockWebServer();
        // The single queued response carries the price as the string "8.8".
        server.enqueue(new MockResponse().setBody("{\"bidid\":\"b1\",\"seatbid\":[{\"bid\":[{\"price\":\"8.8\"}]}]}"));
        server.start();
        // The bid request goes to this server because the base URL is set here, after start().
        NetUrls.setBaseUrl(server.url("/").toString());
        AdLoader loader = new SigmobNativeAdWorker(activity, source, item("{property:5}"), listener, params, "n2");
        worker(Collections.singletonList(loader)).z();
        // The first callback marks the end of the asynchronous bid and load.
        Waits.until(() -> !events.isEmpty());
        assertEquals(Arrays.asList("loaded"), events);
        // The price "8.8" from the response becomes the loader's ecpm 8.8; with a delta of 0 the
        // match must be exact.
        assertEquals(8.8, loader.getEcpm(), 0);
        // The request body's imp[0].placementid must equal the loader's position id "n2".
        // takeRequest waits up to Waits.SECONDS for it.
        assertEquals("n2", new JSONObject(server.takeRequest(Waits.SECONDS, TimeUnit.SECONDS).getBody().readUtf8())
                .getJSONArray("imp").getJSONObject(0).getString("placementid"));
        server.shutdown();
    }

    @Test
    public void noBidHandsTheLoadToTheNextSource() throws Exception {
        MockWebServer server = new MockWebServer();
        // A body with "nbr" and no seatbid is a no-bid. The native loader then gives way to the
        // interstitial loader next in the list, which yields the single "loaded" event.
        server.enqueue(new MockResponse().setBody("{\"nbr\":\"2\"}"));
        server.start();
        NetUrls.setBaseUrl(server.url("/").toString());
        worker(Arrays.<AdLoader>asList(new SigmobNativeAdWorker(activity, source, item("{property:5}"), listener, params, "n3"),
                new InterstitialAdWorker(activity, source, item("{}"), listener, params, "i2"))).z();
        Waits.until(() -> !events.isEmpty());
        assertEquals(Arrays.asList("loaded"), events);
        server.shutdown();
    }
}
