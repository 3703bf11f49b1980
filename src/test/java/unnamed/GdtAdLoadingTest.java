package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.loader.config.AdConfigManager;
import com.polestar.core.adcore.core.AdWorker;
import com.polestar.core.adcore.core.AdWorkerParams;
import com.polestar.core.adcore.core.IAdListener;
import com.polestar.core.base.common.ad.SceneAdRequest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** J76–J80, J91: GDT ads asked for through AdWorker: config item → AdWorkerFactory → loader → stand-in SDK → listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GdtAdLoadingTest {
    final List<String> events = new ArrayList<>();
    Activity activity;
    FrameLayout container;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    /** The listener the app gives AdWorker: it records each callback. */
    static IAdListener recorder(List<String> events) {
        return new IAdListener() {
            public void onAdLoaded() { events.add("loaded"); }
            public void onAdFailed(String msg) { events.add("failed"); }
            public void onAdClicked() { events.add("clicked"); }
            public void onAdShowed() { events.add("showed"); }
            public void onAdShowFailed() { events.add("showFailed"); }
            public void onAdClosed() { events.add("closed"); }
            public void onSkippedVideo() { events.add("skipped"); }
            public void onVideoFinish() { events.add("videoFinished"); }
            public void onStimulateSuccess() { events.add("stimulated"); }
            public void onRewardFinish() { events.add("rewarded"); }
        };
    }

    /** An AdWorker of a position whose config (as the ad server sends it) holds the given items. */
    AdWorker worker(String items) {
        String pos = "pos" + items.hashCode();
        AdConfigManager.getInstance().setPositionConfig(pos, new Gson().fromJson("{adConfig:[" + items + "]}", PositionConfigBean.class));
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);
        return new AdWorker(activity, new SceneAdRequest(pos), params, recorder(events));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Loads and shows the position's ad. */
    void loadAndShow(AdWorker worker) {
        worker.z();
        idle();
        worker.a(activity);
        idle();
    }

    /** Taps the full-screen ad page, then closes it. */
    static void clickAndCloseDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        dialog.dismiss();
        idle();
    }

    @Test
    public void j76_splashShowsInTheContainerAndClosesAfterItsCountdown() {
        loadAndShow(worker("{sourceType:'GDT',adType:7,adId:'s1'}"));
        container.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "closed"), events);
    }

    @Test
    public void j76_nativeSplashIsRenderedInTheContainer() {
        loadAndShow(worker("{sourceType:'GDT',adType:8,adId:'s2'}"));
        assertEquals(Arrays.asList("loaded", "showed"), events);
    }

    @Test
    public void j77_rewardVideoPlaysRewardsAndCloses() {
        loadAndShow(worker("{sourceType:'GDT',adType:3,adId:'r1'}"));
        clickAndCloseDialog();
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "videoFinished", "rewarded", "closed"), events);
    }

    @Test
    public void j78_interstitialOpensIsClickedAndCloses() {
        loadAndShow(worker("{sourceType:'GDT',adType:9,adId:'i1'}"));
        clickAndCloseDialog();
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "closed"), events);
    }

    @Test
    public void j78_fullScreenInterstitialVideoEndsWithReward() {
        loadAndShow(worker("{sourceType:'GDT',adType:10,adId:'i2'}"));
        clickAndCloseDialog();
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "videoFinished", "rewarded", "closed"), events);
    }

    @Test
    public void j79_bannerIsPutInTheContainerAndClosedByItsButton() {
        loadAndShow(worker("{sourceType:'GDT',adType:6,adId:'b1'}"));
        ViewGroup banner = (ViewGroup) container.getChildAt(0);
        banner.performClick();
        banner.getChildAt(0).performClick();
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "closed"), events);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void j80_selfRenderNativeAdIsShownInTheContainer() {
        loadAndShow(worker("{sourceType:'GDT',adType:12,adId:'n1'}"));
        assertEquals(Arrays.asList("loaded", "showed"), events);
    }

    @Test
    public void j80_expressAdViewIsPutInTheContainer() {
        loadAndShow(worker("{sourceType:'GDT',adType:13,adId:'e1'}"));
        container.getChildAt(0).performClick();
        assertEquals(Arrays.asList("loaded", "showed", "clicked"), events);
    }

    @Test
    public void failedSourceHandsTheLoadToTheNextOne() {
        AdWorker worker = worker("{sourceType:'GDT',adType:6,adId:'b2'},{sourceType:'GDT',adType:9,adId:'i3'}");
        activity.finish();
        worker.z();
        idle();
        assertEquals(Arrays.asList("loaded"), events);
    }

    @Test
    public void j91_unknownTypeOrSourceGivesNoLoaderAndTheLoadFails() {
        worker("{sourceType:'GDT',adType:99,adId:'x'},{sourceType:'Other',adType:9,adId:'y'}").z();
        idle();
        assertEquals(Arrays.asList("failed"), events);
    }
}
