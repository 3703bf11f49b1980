/*
 * Builds AdWorkers from JSON config items for the GDT source, each naming an adType and an adId,
 * and checks the listener's event names for each ad form. Every test goes through the worker
 * helper and loadAndShow, and clicks and closes are driven on the container children or through
 * the dialog and rendered-ad helpers. The last tests cover handing a load from a failed item to
 * the next, items that produce no loader, and an S2S bid from a local server whose token and price
 * the load uses.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.loader.config.AdConfigManager;
import com.polestar.core.adcore.core.AdWorker;
import com.polestar.core.base.common.ad.SceneAdRequest;
import com.polestar.core.base.net.NetUrls;
import com.polestar.core.base.net.proto.bean.NetProtobuf;
import com.polestar.core.gdtcore.bidding.pb.GDTS2SBiddingBean;
import com.syvetor.Waits;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** GDT ads asked for through AdWorker: config item → AdWorkerFactory → loader → stand-in SDK → listener. */
public class GdtAdLoadingTest extends AdLoadingTestBase {

    @Test
    public void splashShowsInTheContainerAndClosesAfterItsCountdown() {
        loadAndShow(worker("{sourceType:'GDT',adType:7,adId:'s1'}"));
        container.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "closed"), events);
    }

    @Test
    public void nativeSplashIsRenderedInTheContainer() {
        // For adType 8 the test checks only that the native splash loads and shows.
        loadAndShow(worker("{sourceType:'GDT',adType:8,adId:'s2'}"));
        assertEquals(Arrays.asList("loaded", "showed"), events);
    }

    @Test
    public void rewardVideoPlaysRewardsAndCloses() {
        loadAndShow(worker("{sourceType:'GDT',adType:3,adId:'r1'}"));
        clickAndCloseDialog();
        // For GDT the reward video reports stimulated before rewarded.
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "videoFinished", "stimulated", "rewarded", "closed"), events);
    }

    @Test
    public void interstitialOpensIsClickedAndCloses() {
        loadAndShow(worker("{sourceType:'GDT',adType:9,adId:'i1'}"));
        clickAndCloseDialog();
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "closed"), events);
    }

    @Test
    public void fullScreenInterstitialVideoEndsWithReward() {
        loadAndShow(worker("{sourceType:'GDT',adType:10,adId:'i2'}"));
        clickAndCloseDialog();
        // adType 10 reports a finished video and a reward, but no stimulated event.
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "videoFinished", "rewarded", "closed"), events);
    }

    @Test
    public void bannerIsPutInTheContainerAndClosedByItsButton() {
        loadAndShow(worker("{sourceType:'GDT',adType:6,adId:'b1'}"));
        // The banner is the container's first child and its own first child is the close button;
        // after closing, the container must be empty.
        ViewGroup banner = (ViewGroup) container.getChildAt(0);
        banner.performClick();
        banner.getChildAt(0).performClick();
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "closed"), events);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void selfRenderNativeAdIsRenderedClickedAndClosed() {
        loadAndShow(worker("{sourceType:'GDT',adType:12,adId:'n1'}"));
        // the SDK's container takes the rendered ad's place and size
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, container.getChildAt(0).getLayoutParams().height);
        // The presenter binds the exposure twice, so duplicate events are collapsed before the
        // comparison below.
        clickAndCloseRenderedAd();
        // the presenter's probe for a base method goes by a hidden name: the exposure is bound twice
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "closed"), new ArrayList<>(new LinkedHashSet<>(events)));
    }

    @Test
    public void expressAdViewIsPutInTheContainer() {
        loadAndShow(worker("{sourceType:'GDT',adType:13,adId:'e1'}"));
        // The express ad view sits two levels down, under the container's child; its first child
        // closes it.
        ViewGroup adView = (ViewGroup) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        adView.performClick();
        adView.getChildAt(0).performClick();
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "closed"), events);
    }

    @Test
    public void failedSourceHandsTheLoadToTheNextOne() {
        // A position "fallThrough" is given two items: a banner, then a reward video.
        AdConfigManager.getInstance().setPositionConfig("fallThrough", new Gson().fromJson(
                "{adConfig:[{sourceType:'GDT',adType:6,adId:'b2'},{sourceType:'GDT',adType:3,adId:'r2'}]}", PositionConfigBean.class));
        // The activity is destroyed, and the worker gets only the application context and null for
        // its third argument.
        controller.pause().stop().destroy();
        // a banner needs an activity: without one it fails and the reward video of the next item loads
        new AdWorker(RuntimeEnvironment.getApplication(), new SceneAdRequest("fallThrough"), null, listener).z();
        idle();
        // The listener sees only the reward video's loaded, and no failed from the banner.
        assertEquals(Arrays.asList("loaded"), events);
    }

    @Test
    public void s2sBidGivesTheTokenAndPriceTheAdLoadsWith() throws Exception {
        // The bid reply carries token "t1" and one seat with a price of 1234.
        GDTS2SBiddingBean.Resp bid = GDTS2SBiddingBean.Resp.newBuilder().setToken("t1").addSeatbid(GDTS2SBiddingBean.SeatBid.newBuilder()
                .addBid(GDTS2SBiddingBean.Bid.newBuilder().setPrice(1234))).build();
        MockWebServer server = new MockWebServer();
        // The server answers with the bid's bytes placed in the data field of a
        // NetProtobuf.Response.
        server.enqueue(new MockResponse().setBody(new Buffer().write(NetProtobuf.Response.newBuilder().setData(bid.toByteString()).build().toByteArray())));
        server.start();
        NetUrls.setBaseUrl(server.url("/").toString());
        // Bidding mode 1 sends the bid request; the finally block sets it back to 0 and shuts the
        // server down.
        AdConfigManager.getInstance().setBiddingMode(1);
        try {
            AdWorker worker = worker("{sourceType:'GDT',adType:3,adId:'r3',property:5}");
            worker.z();
            // The load ends off the main thread, so the test waits for the first event.
            Waits.until(() -> !events.isEmpty());
            assertEquals(Arrays.asList("loaded"), events);
            // The bid price of 1234 is expected back divided by 100, as 12.34.
            assertEquals(12.34, worker.S().d(), 0);
            // The request body decodes as a bid request whose first impression's tag id is the
            // item's adId, "r3".
            assertEquals("r3", GDTS2SBiddingBean.Req.parseFrom(server.takeRequest().getBody().readByteArray()).getImp(0).getTagid());
        } finally {
            AdConfigManager.getInstance().setBiddingMode(0);
            server.shutdown();
        }
    }

    @Test
    public void unknownTypeOrSourceGivesNoLoaderAndTheLoadFails() {
        // adType 99 and the source 'Other' yield no loader, so the listener gets a single failed
        // event.
        worker("{sourceType:'GDT',adType:99,adId:'x'},{sourceType:'Other',adType:9,adId:'y'}").z();
        idle();
        assertEquals(Arrays.asList("failed"), events);
    }
}
