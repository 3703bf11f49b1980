package com.bytedance.sdk.openadsdk;

import standin.StandIn;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the CSJ ad SDK's splash ad: a plain view shown in the given container; its attach fires show (posted,
 * to the listener set by then), its click fires click, and the end of its countdown closes it (close type 1).
 */
public class CSJSplashAd {

    private final View view;
    private SplashAdListener listener;

    CSJSplashAd(Context context) {
        view = StandIn.adView(context, v -> StandIn.post(() -> listener.onSplashAdShow(this)), v -> listener.onSplashAdClick(this));
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    public interface SplashClickEyeListener {
        void onSplashClickEyeReadyToShow(CSJSplashAd ad);

        void onSplashClickEyeClick();

        void onSplashClickEyeClose();
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    /** Not a download ad. */
    public int getInteractionType() {
        return 0;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is ignored in this stub, so no click-eye callback ever fires, unlike the CSJ
     * SDK, which reports click-eye events to it.
     */
    public void setSplashClickEyeListener(SplashClickEyeListener listener) {
    }

    public View getSplashView() {
        return view;
    }

    public void showSplashView(ViewGroup container) {
        if (view.getParent() == null) {
            container.addView(view);
            StandIn.postDelayed(() -> listener.onSplashAdClose(this, 1), StandIn.SPLASH_COUNTDOWN_MS);
        }
    }

    public void showSplashClickEyeView(ViewGroup container) {
        showSplashView(container);
    }
}
