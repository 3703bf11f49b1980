/*
 * Runs each ad form of two sources end to end from a JSON config item whose sourceType and adType
 * pick the loader. The tests then drive it with clicks, a dislike child, a close view or
 * main-looper time, and compare the listener events in order. The reward forms differ: reward
 * video reports stimulated before rewarded, while full-screen video reports rewarded with no
 * stimulated. The last tests check that an unknown adType gives no loader from either factory, and
 * that the download listener logs an install while AppLog is on.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import com.polestar.core.adcore.ad.source.AdSource;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * CSJ and Kuaishou ads asked for through AdWorker: config item → AdLoaderFactory3 / AdLoaderFactory4 →
 * loader → stand-in SDK → listener.
 */
public class CsjKsAdLoadingTest extends AdLoadingTestBase {

    static void closeAfterCountdown() {
        // Five seconds of main-looper time, enough for a splash countdown to end and report
        // closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    @Test
    public void csjSplashShowsInTheContainerAndClosesAfterItsCountdown() {
        // sourceType 'CSJ' with adType 7 gives the splash; adId is only an identifier here.
        loadAndShow(worker("{sourceType:'CSJ',adType:7,adId:'c7'}"));
        container.getChildAt(0).performClick();
        closeAfterCountdown();
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "closed"), events);
    }

    @Test
    public void csjRewardVideoPlaysRewardsAndCloses() {
        loadAndShow(worker("{sourceType:'CSJ',adType:9,adId:'c9'}"));
        clickAndCloseDialog();
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "videoFinished", "stimulated", "rewarded", "closed"), events);
    }

    @Test
    public void csjFullScreenVideoEndsWithRewardAndClose() {
        loadAndShow(worker("{sourceType:'CSJ',adType:1,adId:'c1'}"));
        clickAndCloseDialog();
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "videoFinished", "rewarded", "closed"), events);
    }

    @Test
    public void csjExpressBannerIsPutInTheContainerAndTakenOutByDislike() {
        loadAndShow(worker("{sourceType:'CSJ',adType:6,adId:'c6'}"));
        ViewGroup banner = (ViewGroup) container.getChildAt(0);
        banner.performClick();
        // The banner's first child acts as dislike: clicking it adds closed and takes the banner
        // out, leaving the container empty.
        banner.getChildAt(0).performClick();
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "closed"), events);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void csjFeedAdIsRenderedInTheContainerClickedAndClosed() {
        loadAndShow(worker("{sourceType:'CSJ',adType:4,adId:'c4'}"));
        // 200 ms lets the feed render before its view is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        container.getChildAt(0).performClick();
        idle();
        // idle runs pending work first, then the close control is found by its × text.
        viewWithText("\u00d7").performClick();
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "closed"), events);
    }

    @Test
    public void ksSplashShowsInTheContainerAndClosesAfterItsCountdown() {
        // Ids for this source are numeric strings, as the factory for it expects them.
        loadAndShow(worker("{sourceType:'KuaiShou',adType:7,adId:'1007'}"));
        container.getChildAt(0).performClick();
        closeAfterCountdown();
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "closed"), events);
    }

    @Test
    public void ksRewardVideoPlaysRewardsAndCloses() {
        loadAndShow(worker("{sourceType:'KuaiShou',adType:9,adId:'1009'}"));
        clickAndCloseDialog();
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "videoFinished", "stimulated", "rewarded", "closed"), events);
    }

    @Test
    public void ksFullScreenVideoEndsWithRewardAndClose() {
        loadAndShow(worker("{sourceType:'KuaiShou',adType:1,adId:'1001'}"));
        clickAndCloseDialog();
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "videoFinished", "rewarded", "closed"), events);
    }

    @Test
    public void ksInterstitialOpensIsClickedAndCloses() {
        loadAndShow(worker("{sourceType:'KuaiShou',adType:2,adId:'1002'}"));
        clickAndCloseDialog();
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "closed"), events);
    }

    @Test
    public void ksFeedIsPutInTheContainerAndClosedByDislike() {
        loadAndShow(worker("{sourceType:'KuaiShou',adType:3,adId:'1003'}"));
        ViewGroup feed = (ViewGroup) container.getChildAt(0);
        feed.performClick();
        // As with the banner, the feed view's first child acts as dislike and adds closed.
        feed.getChildAt(0).performClick();
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "closed"), events);
    }

    @Test
    public void factoriesGiveNoLoaderForAnUnknownAdType() {
        // adType 99 matches no case in either factory, so both return null rather than throwing.
        assertNull(AdLoaderFactory3.createLoader(activity, new AdSource(), item("{adType:99}"), listener, params, "1099"));
        assertNull(AdLoaderFactory4.createLoader(activity, new AdSource(), item("{adType:99}"), listener, params, "1099"));
    }

    @Test
    public void installOfADownloadedAppIsLogged() {
        AppLog.setEnabled(true);
        try {
            new AppDownloadListener(null).onInstalled("com.example.app", "Example");
        } finally {
            // Reset in finally so logging never stays on for other tests.
            AppLog.setEnabled(false);
        }
        // The error-level entry joins package name and app name with no separator:
        // "com.example.app" and "Example" give "com.example.appExample".
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.type == Log.ERROR && "com.example.appExample".equals(log.msg)));
    }
}
