package com.polestar.core.adcore.ad.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

/**
 * Stand-in for the ad core's splash "click eye" (the small window a CSJ splash shrinks into): it keeps the bound
 * splash view and whether the window is ready; the animation takes the splash view off the screen and reports its
 * end (the splash then shows its own click-eye view in the container).
 */
public class ClickEyeManager {
    private static final ClickEyeManager INSTANCE = new ClickEyeManager();

    private View splashView;
    private boolean clickEyeReady;

    public static ClickEyeManager getInstance() {
        return INSTANCE;
    }

    /** Binds the splash whose view shrinks into the window. */
    public void bindSplash(CSJSplashAd splashAd, View splashView, View decorView) {
        this.splashView = splashView;
    }

    public boolean isClickEyeReady() {
        return clickEyeReady;
    }

    public void setClickEyeReady(boolean clickEyeReady) {
        this.clickEyeReady = clickEyeReady;
    }

    public void reset() {
        splashView = null;
        clickEyeReady = false;
    }

    /** view (else the bound splash view) leaves the screen; errCode 0: started, -1: nothing to animate. */
    public void startClickEyeAnimation(View view, ViewGroup container, AnimationCallback callback) {
        if (view == null) {
            view = splashView;
        }
        if (view == null || container == null) {
            callback.onAnimationStart(-1);
            return;
        }
        callback.onAnimationStart(0);
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        callback.onAnimationEnd();
    }

    public interface AnimationCallback {
        void onAnimationStart(int errCode);

        void onAnimationEnd();
    }
}
