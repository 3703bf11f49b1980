/*
 * Checks server-to-server bidding of the loaders, with setUp pointing NetUrls at a MockWebServer
 * that answers bid requests. Each test first queues a protobuf envelope holding a bid response
 * with answer, then starts the load. It reads the bid request the loader posted and waits for the
 * listener, then checks the outcome and the price. The answer has to be queued before load,
 * because the server replies in enqueue order and the loader posts as soon as z() runs.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.protobuf.ByteString;
import com.polestar.core.adcore.core.AdWorker;
import com.polestar.core.base.net.NetUrls;
import com.polestar.core.base.net.proto.bean.NetProtobuf;
import com.polestar.core.csjcore.bidding.pb.CSJS2SBiddingBean;
import com.polestar.core.kuaishoucore.bidding.pb.KuaiShouS2SBiddingBean;
import com.syvetor.Waits;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** S2S bidding of the CSJ and Kuaishou loaders, through AdWorker, against a bid server on this machine. */
public class CsjKsBiddingTest extends AdLoadingTestBase {
    final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // The core's base URL becomes the mock server, so bid requests land there.
        NetUrls.setBaseUrl(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        // Reset to null so later test classes do not reach a stopped server.
        NetUrls.setBaseUrl(null);
        server.shutdown();
    }

    /** Starts the load of a position whose one config item is the given bidding slot. */
    AdWorker load(String item) {
        AdWorker worker = worker(item);
        // Only z() is called, with no show step, so events holds just the load result.
        worker.z();
        return worker;
    }

    /** The bid server's answer: the core's protobuf envelope around the bid. */
    void answer(ByteString bid) {
        // A code-0 envelope with the bid bytes as data, the form the core reads as a successful
        // reply.
        server.enqueue(new MockResponse().setBody(new Buffer().write(
                NetProtobuf.Response.newBuilder().setCode(0).setData(bid).build().toByteArray())));
    }

    RecordedRequest take() throws InterruptedException {
        return server.takeRequest(Waits.SECONDS, TimeUnit.SECONDS);
    }

    /** Runs the main looper until the listener has heard of the load (volley answers on its own threads). */
    void awaitLoadResult() throws InterruptedException {
        // Polls until events holds something; Waits.until is relied on to run the main looper so
        // the listener callback can fire.
        Waits.until(() -> !events.isEmpty());
    }

    @Test
    public void csjBidLoadsTheAdAtTheBidPrice() throws Exception {
        answer(CSJS2SBiddingBean.Resp.newBuilder().setAdm("adm").setPrice(5.5).build().toByteString());
        AdWorker worker = load("{sourceType:'CSJ',adType:9,adId:'c9',property:5}");
        // The first recorded request is the bid request; its protobuf body must name the slot by
        // adId "c9" and carry a non-empty token.
        CSJS2SBiddingBean.Req bid = CSJS2SBiddingBean.Req.parseFrom(take().getBody().readByteArray());
        assertEquals("c9", bid.getPositionId());
        assertFalse(bid.getToken().isEmpty());
        awaitLoadResult();
        assertEquals(Arrays.asList("loaded"), events);
        // The value read through worker.S().d() must equal the bid's price of 5.5.
        assertEquals(5.5, worker.S().d(), 0);
    }

    @Test
    public void csjBidWonWithoutAnAdSendsItsLossNotices() throws Exception {
        answer(CSJS2SBiddingBean.Resp.newBuilder().setAdm("adm").setPrice(5.5)
                .addLossNoticeUrl(server.url("/loss").toString()).build().toByteString());
        // An empty reply queued for the loss notice, the second request the server sees.
        server.enqueue(new MockResponse());
        load("{sourceType:'CSJ',adType:16,adId:'c16',property:5}");
        // The bid request is taken and dropped so the next take is the loss notice.
        take();
        awaitLoadResult();
        // The loss notice goes to the URL given in the bid, "/loss", and the load fails.
        assertEquals("/loss", take().getPath());
        assertEquals(Arrays.asList("failed"), events);
    }

    @Test
    public void csjBidAnswerWithoutAnAdFailsTheLoad() throws Exception {
        // A status code and description but no adm or price: the load fails.
        answer(CSJS2SBiddingBean.Resp.newBuilder().setStatusCode(20001).setDesc("no fill").build().toByteString());
        load("{sourceType:'CSJ',adType:9,adId:'c9b',property:5}");
        awaitLoadResult();
        assertEquals(Arrays.asList("failed"), events);
    }

    @Test
    public void ksBidLoadsTheAdAtItsEcpm() throws Exception {
        // Result 1 with a single bid of ecpm 1234.
        answer(KuaiShouS2SBiddingBean.Resp.newBuilder().setKsOriginResponse(KuaiShouS2SBiddingBean.KsOriginResponse.newBuilder()
                .setResult(1).addAdBids(KuaiShouS2SBiddingBean.AdBids.newBuilder().setEcpm(1234))).build().toByteString());
        AdWorker worker = load("{sourceType:'KuaiShou',adType:9,adId:'1009',property:5}");
        KuaiShouS2SBiddingBean.Req bid = KuaiShouS2SBiddingBean.Req.parseFrom(take().getBody().readByteArray());
        // posId is the numeric adId, 1009.
        assertEquals(1009, bid.getAdImpInfo(0).getPosId());
        assertFalse(bid.getSdkToken().isEmpty());
        awaitLoadResult();
        assertEquals(Arrays.asList("loaded"), events);
        // An ecpm of 1234 gives 12.34, a division by 100; the delta allows for floating point.
        assertEquals(12.34, worker.S().d(), 1e-9);
    }

    @Test
    public void ksBidAnswerWithoutBidsFailsTheLoad() throws Exception {
        // Result 40003 with an error message and no bids fails the load.
        answer(KuaiShouS2SBiddingBean.Resp.newBuilder().setKsOriginResponse(KuaiShouS2SBiddingBean.KsOriginResponse.newBuilder()
                .setResult(40003).setErrorMsg("no ad")).build().toByteString());
        load("{sourceType:'KuaiShou',adType:9,adId:'1019',property:5}");
        awaitLoadResult();
        assertEquals(Arrays.asList("failed"), events);
    }
}
