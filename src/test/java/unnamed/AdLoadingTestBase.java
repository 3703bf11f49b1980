/*
 * Holds the setup the ad loading tests share. Before each test it builds an activity whose content
 * is a FrameLayout, which is given to the AdWorkerParams as the banner container. Every AdWorker
 * made here reports to one IAdListener that writes a word per event into events, so a test can
 * check the whole order in one assertion. Workers come either from position config JSON registered
 * with AdConfigManager or from a given list of loaders. The helpers then drive them and tap what
 * is shown, running the main looper after each step.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.loader.AdLoader;
import com.polestar.core.adcore.ad.loader.config.AdConfigManager;
import com.polestar.core.adcore.core.AdWorker;
import com.polestar.core.adcore.core.AdWorkerParams;
import com.polestar.core.adcore.core.IAdListener;
import com.polestar.core.base.common.ad.SceneAdRequest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** What the ad loading tests share: an activity with an ad container, the app's listener that records, AdWorkers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class AdLoadingTestBase {
    /**
     * Filled in call order by listener, and tests compare it with the expected list.
     */
    final List<String> events = new ArrayList<>();
    final IAdListener listener = new IAdListener() {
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
    ActivityController<Activity> controller;
    Activity activity;
    FrameLayout container;
    AdWorkerParams params = new AdWorkerParams();

    @Before
    public void setUpActivity() {
        Utils.init(RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        // Each test's params use this container, so banner ads land in the activity's content.
        params.setBannerContainer(container);
    }

    static PositionConfigBean.PositionConfigItem item(String json) {
        // Parses one position config item; Gson's lenient reading accepts single quotes and
        // unquoted names.
        return new Gson().fromJson(json, PositionConfigBean.PositionConfigItem.class);
    }

    /** An AdWorker of a position whose config, as the ad server sends it, holds the given items. */
    AdWorker worker(String items) {
        // The position name comes from the items' hash code, so different item strings usually get
        // their own position config, and the same string always maps to the same name.
        String pos = "pos" + items.hashCode();
        AdConfigManager.getInstance().setPositionConfig(pos, new Gson().fromJson("{adConfig:[" + items + "]}", PositionConfigBean.class));
        // The SceneAdRequest names the position just registered, so the worker finds this config.
        return new AdWorker(activity, new SceneAdRequest(pos), params, listener);
    }

    /** An AdWorker running the given loaders (made as their network's factory makes them). */
    AdWorker worker(List<AdLoader> loaders) {
        AdWorker worker = new AdWorker(activity, new SceneAdRequest("given"), params, listener);
        // The given loaders are set on the worker directly, with no position config behind
        // "given".
        worker.setLoaders(loaders);
        return worker;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Loads and shows the position's ad. */
    void loadAndShow(AdWorker worker) {
        worker.z();
        // Each step is followed by idle, so work it posted to the main thread is done before the
        // next step.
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

    /** Lets the rendered native ad show, taps it, then closes it by its "×". */
    void clickAndCloseRenderedAd() {
        // Moves the clock 200 ms so a view bound after a delay is in place before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        View close = viewWithText("\u00d7");
        ((View) close.getParent().getParent()).performClick();
        close.performClick();
        idle();
    }

    /** The view showing the given text in the activity (a render's close "×"). */
    View viewWithText(String text) {
        ArrayList<View> found = new ArrayList<>();
        // Matches views whose text contains the given text, ignoring case.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // If no view shows the text, get(0) throws and the test fails.
        return found.get(0);
    }
}
