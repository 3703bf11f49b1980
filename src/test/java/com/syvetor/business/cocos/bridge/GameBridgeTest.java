/*
 * Robolectric tests that start MainActivity and then act as the game: call reaches
 * CocosBridgeHandle.call by name through Cocos2dxGLSurfaceView.callStaticMethod, and the bridge
 * answers either with the call's return string or with scripts it hands to the game view. settle
 * idles the main looper and then queues a marker on the game's GL thread, so everything queued
 * before has run; scripts and codes read what the game was handed by then. Ad tests first register
 * a position config with AdConfigManager, then load and show it through the bridge.
 */
package com.syvetor.business.cocos.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.loader.config.AdConfigManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.syvetor.Waits;
import com.syvetor.business.cocos.feed_display_support.FeedAdManager;
import com.syvetor.business.utils.PrefsHelper;
import com.syvetor.business.view.FeedAdContainerView;
import com.syvetor.main.MainActivity;
import com.syvetor.vipgift.AppConfig;
import com.syvetor.vipgift.R;
import com.syvetor.vipgift.StringDecoder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The game, hosted by MainActivity, calls native code through CocosBridgeHandle and gets its answers. */
@RunWith(RobolectricTestRunner.class)
public class GameBridgeTest {
    /** The name the code reads the game's values under (hidden, so empty). */
    static final String HIDDEN = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Built fresh for each test; closeMainScreen destroys it unless the test already has.
     */
    private ActivityController<MainActivity> main;
    private Cocos2dxGLSurfaceView game;

    @Before
    public void startMainScreen() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        game = Cocos2dxGLSurfaceView.getInstance();
    }

    @After
    public void closeMainScreen() {
        if (!main.get().isDestroyed()) {
            main.destroy();
        }
    }

    /** The game's call to native code, made as its script bridge makes it (by class and method name). */
    static String call(String method, String json, String callbackId) throws Exception {
        // The class is named in slash form, as the script side names it; the answer is the call's
        // return string.
        return Cocos2dxGLSurfaceView.callStaticMethod("com/syvetor/business/cocos/bridge/CocosBridgeHandle", "call", method, json, callbackId);
    }

    /** The game's JSON: the value under the key the bridge reads. */
    static String keyed(Object value) throws Exception {
        return new JSONObject().put(HIDDEN, value).toString();
    }

    /** Runs the main looper, then waits until the game's GL thread has run what it was handed. */
    void settle() throws InterruptedException {
        // Idling first lets main-thread work queue its GL events ahead of the marker.
        shadowOf(Looper.getMainLooper()).idle();
        CountDownLatch done = new CountDownLatch(1);
        // Queued events run in order, so the marker's count-down means everything queued earlier
        // has run.
        game.queueEvent(done::countDown);
        assertTrue(done.await(Waits.SECONDS, TimeUnit.SECONDS));
    }

    /** The scripts the game was handed. */
    List<String> scripts() throws InterruptedException {
        settle();
        // A copy of the whole list so far; the view keeps adding to it.
        return new ArrayList<>(game.getEvaluatedScripts());
    }

    /** The game page's ad layer over the game view. */
    FeedAdContainerView adLayer() {
        // The page is the first child of main_game_container, and its second child is the ad
        // layer.
        ViewGroup page = (ViewGroup) ((ViewGroup) main.get().findViewById(R.id.main_game_container)).getChildAt(0);
        return (FeedAdContainerView) page.getChildAt(1);
    }

    /** The ad result codes in the scripts (the JSON keys are hidden: each put replaces the last, the code stays). */
    static List<Integer> codes(List<String> scripts) throws Exception {
        List<Integer> codes = new ArrayList<>();
        for (String script : scripts) {
            codes.add(new JSONObject(script).getInt(HIDDEN));
        }
        return codes;
    }

    static void position(String id, String items) {
        // The items use unquoted keys and single quotes, which this Gson call parses into the
        // position's adConfig list.
        AdConfigManager.getInstance().setPositionConfig(id, new Gson().fromJson("{adConfig:[" + items + "]}", PositionConfigBean.class));
    }

    @Test
    public void syncCallAnswersAndCallbackAnswerIsLost() throws Exception {
        assertEquals(keyed(""), call("getNetworkState", "{}", null));
        // the async answer is URL-encoded with a hidden (empty) charset name: it never reaches the game
        assertEquals("", call("getNetworkStateCompletionHandler", "{}", "cb1"));
        assertEquals("[]", scripts().toString());
        // An unknown method and unparseable JSON both answer an empty string rather than throwing.
        assertEquals("", call("noSuchMethod", "{}", null));
        assertEquals("", call("getNetworkState", "not json", null));
    }

    @Test
    public void mainScreenBindsTheBridgeAndLetsItGoOnDestroy() throws Exception {
        // key, value and default are all read under the hidden (empty) key: the game's one string is all three
        assertEquals("true", call("setItem", keyed("v"), null));
        // The stored value reads back through PrefsHelper under that same string.
        assertEquals("v", PrefsHelper.getInstance(main.get()).getString("v", null));
        main.pause().stop().destroy();
        // After destroy, the same kind of call that answered JSON before now answers empty.
        assertEquals("", call("getNetworkState", "{}", null));
    }

    @Test
    public void resumePauseAndATakenBackKeyReachTheGame() throws Exception {
        settle();
        // The game has had one event by the time the screen is up.
        assertEquals(1, game.getDispatchedEvents().size());
        call("enableOnBackpressed", keyed(true), null);
        main.get().onBackPressed();
        // With enableOnBackpressed true, the back key goes to the game and the activity stays.
        assertFalse(main.get().isFinishing());
        main.pause();
        settle();
        // The back key and the pause bring the count from 1 to 3.
        assertEquals(3, game.getDispatchedEvents().size());
    }

    @Test
    public void backKeyNotTakenByTheGameClosesTheScreen() throws Exception {
        main.get().onBackPressed();
        assertTrue(main.get().isFinishing());
        call("enableOnResumeOnPause", "{}", null);
        main.pause();
        settle();
        // After enableOnResumeOnPause with an empty object, the pause adds no event and the count
        // stays 1.
        assertEquals(1, game.getDispatchedEvents().size());
    }

    @Test
    public void gameGetsTheHostAndItsTrackReachesSensors() throws Exception {
        List<String> tracked = new ArrayList<>();
        // Records each event name the analytics SDK tracks.
        SensorsDataAPI.sharedInstance().setTrackEventCallBack((name, props) -> tracked.add(name));
        SensorsDataAPI.sharedInstance().enableDataCollect();
        // the switch is a task on the SDK's queue: an app has one thread for it, here earlier apps' threads take too
        Waits.until(() -> SensorsDataAPI.getConfigOptions().isDataCollectEnable());
        assertEquals(AppConfig.baseUrl, call("getHost", "{}", null));
        call("track", keyed("game_level_up"), null);
        // Tracking runs on the SDK's thread, so the name is polled for before the assert.
        Waits.until(() -> tracked.contains("game_level_up"));
        assertTrue(tracked.contains("game_level_up"));
    }

    @Test
    public void feedAdOverTheGameLoadsShowsAndCloses() throws Exception {
        position("gameBanner", "{sourceType:'GDT',adType:6,adId:'b1'}");
        call("loadAdView", keyed("gameBanner"), null);
        // Only the first two codes are fixed; later scripts are not checked here.
        assertEquals(Arrays.asList(1, 4), codes(scripts()).subList(0, 2));
        FeedAdContainerView ads = adLayer();
        // The banner sits two levels into the ad layer: first child of its first child.
        ViewGroup banner = (ViewGroup) ((ViewGroup) ads.getChildAt(0)).getChildAt(0);
        banner.getChildAt(0).performClick();
        List<Integer> codes = codes(scripts());
        assertEquals(6, (int) codes.get(codes.size() - 1));
        // Clicking the banner's first child ends the codes with 6 and empties the ad layer.
        assertEquals(0, ads.getChildCount());
    }

    @Test
    public void csjSplashOverTheGameLoadsAndShows() throws Exception {
        position("gameSplash", "{sourceType:'CSJ',adType:7,adId:'s1'}");
        call("loadAdView", keyed("gameSplash"), null);
        assertEquals(Arrays.asList(1, 4), codes(scripts()).subList(0, 2));
    }

    @Test
    public void rewardVideoForTheGameLoadsShowsAndCloses() throws Exception {
        position("gameVideo", "{sourceType:'GDT',adType:3,adId:'r1'}");
        call("loadAdSdk", keyed("gameVideo"), "cb2");
        // Loading with a callback id hands the game a single code before showAd.
        assertEquals(Arrays.asList(1), codes(scripts()));
        call("showAd", keyed("gameVideo"), null);
        settle();
        // The video is shown as a dialog; its content's first child is clicked, then the dialog is
        // dismissed.
        Dialog page = ShadowDialog.getLatestDialog();
        ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0).performClick();
        page.dismiss();
        assertEquals(Arrays.asList(1, 4, 3, 7, 8, 9, 6), codes(scripts()));
    }

    @Test
    public void eachClickOnTheVideoCountsOnce() throws Exception {
        com.blankj.utilcode.util.Utils.init(main.get().getApplication()); // the full-screen page goes on the top screen
        position("gameVideo4", "{sourceType:'GDT',adType:3,adId:'r4',adPositionType:5}");
        call("loadAdSdk", keyed("gameVideo4"), "cb4");
        settle();
        call("showAd", keyed("gameVideo4"), null);
        settle();
        android.view.View page = ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // Clicks are counted in the MMKV store with id HIDDEN, under the key HIDDEN.
        com.tencent.mmkv.MMKV counts = com.tencent.mmkv.MMKV.mmkvWithID(HIDDEN);
        page.performClick();
        // The count after the first click is the baseline, so counts stored by earlier clicks or
        // tests don't affect the check.
        int clicks = counts.decodeInt(HIDDEN, 0);
        page.performClick();
        assertTrue(clicks > 0);
        assertEquals(clicks + 1, counts.decodeInt(HIDDEN, 0));
    }

    @Test
    public void videoAdNeedsACallbackIdAndALoadBeforeItShows() throws Exception {
        position("gameVideo3", "{sourceType:'GDT',adType:3,adId:'r3'}");
        call("showAd", keyed("gameVideo3"), null);
        call("loadAdSdk", keyed("gameVideo3"), null);
        // Showing before any load, and loading without a callback id, hand the game nothing.
        assertEquals("[]", scripts().toString());
    }

    @Test
    public void feedAdWithoutAdsFailsAndAHiddenOneIsTakenOff() throws Exception {
        call("loadAdView", keyed("noAds"), null);
        // A position with no registered config answers code 2 alone.
        assertEquals(Arrays.asList(2), codes(scripts()));
        position("gameBanner2", "{sourceType:'GDT',adType:6,adId:'b2'}");
        call("loadAdView", keyed("gameBanner2"), null);
        settle();
        assertEquals(1, adLayer().getChildCount());
        call("hideAdView", keyed("gameBanner2"), null);
        settle();
        // A loaded banner adds one child to the ad layer, and hideAdView removes it.
        assertEquals(0, adLayer().getChildCount());
    }

    @Test
    public void trackGetIsTrueOnlyForAnAdAskedFor() throws Exception {
        position("gameVideo2", "{sourceType:'GDT',adType:3,adId:'r2'}");
        // A FeedAdManager of its own, outside the bridge; loadAd's answer is ignored.
        FeedAdManager videos = new FeedAdManager(main.get());
        JSONObject ad = new JSONObject(keyed("gameVideo2"));
        assertFalse(videos.trackGet(ad));
        videos.loadAd(ad, json -> { });
        assertTrue(videos.trackGet(ad));
        assertTrue(videos.trackPrepare(ad));
        // An object without the key answers false even after a load.
        assertFalse(videos.trackGet(new JSONObject()));
    }

    @Test
    public void isCloseAdAnswersTheFirstRunFlag() throws Exception {
        // the start stores a string under the shared hidden key, so the first-run flag reads false
        assertEquals("false", call("isCloseAd", "{}", null));
    }
}
