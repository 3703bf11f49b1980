package com.polestar.core.adcore.ad.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

/**
 * Stand-in for the ad core's splash "click eye" (the small window a CSJ splash shrinks into): it keeps the bound
 * splash and whether the window is ready; the animation takes the splash view off the screen and reports its end.
 */
public class ClickEyeManager {
    private static final ClickEyeManager INSTANCE = new ClickEyeManager();

    private CSJSplashAd splashAd;
    private View splashView;
    private View decorView;
    private boolean clickEyeReady;

    public static ClickEyeManager getInstance() {
        return INSTANCE;
    }

    public void bindSplash(CSJSplashAd splashAd, View splashView, View decorView) {
        this.splashAd = splashAd;
        this.splashView = splashView;
        this.decorView = decorView;
    }

    public boolean isClickEyeReady() {
        return clickEyeReady;
    }

    public void setClickEyeReady(boolean clickEyeReady) {
        this.clickEyeReady = clickEyeReady;
    }

    public void reset() {
        splashAd = null;
        splashView = null;
        decorView = null;
        clickEyeReady = false;
    }

    /** errCode 0: started; -1: nothing to animate. */
    public void startClickEyeAnimation(View view, ViewGroup container, AnimationCallback callback) {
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
