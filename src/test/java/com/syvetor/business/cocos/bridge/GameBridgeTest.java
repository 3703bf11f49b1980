package com.syvetor.business.cocos.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.loader.config.AdConfigManager;
import com.syvetor.main.MainActivity;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J58–J65: the game, hosted by MainActivity, calls native code through CocosBridgeHandle and gets its answers. */
@RunWith(RobolectricTestRunner.class)
public class GameBridgeTest {
    private ActivityController<MainActivity> main;
    private Cocos2dxGLSurfaceView game;

    @Before
    public void startMainScreen() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        game = Cocos2dxGLSurfaceView.getInstance();
    }

    /** The game's call to native code, made as its script bridge makes it. */
    static String call(String method, String json, String callbackId) throws Exception {
        return Cocos2dxGLSurfaceView.callStaticMethod("com/syvetor/business/cocos/bridge/CocosBridgeHandle", "call", method, json, callbackId);
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int n = 0; n < 300 && !done.getAsBoolean(); n++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void probe() throws Exception {
        for (int k = 0; k < 4; k++) {
            final int kk = k;
            game.queueEvent(() -> game.dispatchEvent("e" + kk));
            Thread.sleep(300);
            System.out.println("PROBE " + k + " " + game.getDispatchedEvents());
        }
    }

    @Test
    public void explore() throws Exception {
        System.out.println("IDLE=" + shadowOf(Looper.getMainLooper()).isIdle() + " next=" + shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime() + " now=" + android.os.SystemClock.uptimeMillis());
        await(() -> !game.getDispatchedEvents().isEmpty());
        System.out.println("IDLE=" + shadowOf(Looper.getMainLooper()).isIdle() + " next=" + shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime() + " now=" + android.os.SystemClock.uptimeMillis());
        System.out.println("EV0=" + game.getDispatchedEvents() + " same=" + (game == org.cocos2dx.lib.Cocos2dxGLSurfaceView.getInstance()) + " svc=" + unnamed.ServiceRouter.getInstance().getCocosService());
        Thread.getAllStackTraces().forEach((t, st) -> { if (t.getName().startsWith("GLThread")) { System.out.println("T " + t + " " + t.getState()); for (StackTraceElement e : st) System.out.println("   " + e); } });
        unnamed.ServiceRouter.getInstance().getCocosService().sendEvent("x");
        await(() -> !game.getDispatchedEvents().isEmpty());
        System.out.println("EV1=" + game.getDispatchedEvents());
        Object th = org.robolectric.util.ReflectionHelpers.getField(game, "mGLThread");
        System.out.println("TH=" + th + " alive=" + ((Thread) th).isAlive() + " q=" + org.robolectric.util.ReflectionHelpers.getField(th, "mEventQueue") + " hasSurface=" + org.robolectric.util.ReflectionHelpers.getField(th, "mHasSurface") + " paused=" + org.robolectric.util.ReflectionHelpers.getField(th, "mPaused")+ " exited=" + org.robolectric.util.ReflectionHelpers.getField(th, "mExited"));
        System.out.println("NET=" + call("getNetworkState", "{}", null));
        System.out.println("ASYNC=" + call("getNetworkStateCompletionHandler", "{}", "cb1"));
        Thread.sleep(300);
        System.out.println("SCRIPTS=" + game.getEvaluatedScripts() + " EVENTS=" + game.getDispatchedEvents());
        System.out.println("CLOSE=" + call("isCloseAd", "{}", null));
        AdConfigManager.getInstance().setPositionConfig("gameBanner", new Gson().fromJson("{adConfig:[{sourceType:'GDT',adType:6,adId:'b1'}]}", PositionConfigBean.class));
        call("loadAdView", "{\"\":\"gameBanner\"}", null);
        await(() -> game.getEvaluatedScripts().size() >= 3);
        System.out.println("SCRIPTS=" + game.getEvaluatedScripts());
        main.pause().stop().destroy();
        System.out.println("AFTER=" + call("getNetworkState", "{}", null));
        System.out.println("EVENTS=" + game.getDispatchedEvents());
    }
}
