/**
 * Stand-in for the Sigmob ad SDK's splash ad: loadAd answers on the main looper; show puts a plain view
 * into the container whose attaching reports the show and whose click reports the click; the splash closes
 * when its countdown (COUNTDOWN_MS) has run out.
 */
package com.sigmob.windad.Splash;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class WindSplashAD {
    private static final long COUNTDOWN_MS = 5000;
    private final String placementId;
    private final WindSplashADListener listener;
    private boolean ready;

    public WindSplashAD(WindSplashAdRequest request, WindSplashADListener listener) {
        placementId = request.placementId;
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            listener.onSplashAdLoadSuccess(placementId);
        });
    }

    public void loadAd(String bidToken) {
        loadAd();
    }

    public boolean isReady() {
        return ready;
    }

    public void show(ViewGroup container) {
        ready = false;
        container.addView(new FrameLayout(container.getContext()) {
            {
                setClickable(true);
            }

            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                listener.onSplashAdShow(placementId);
            }

            @Override
            public boolean performClick() {
                listener.onSplashAdClick(placementId);
                return super.performClick();
            }
        }, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // onSplashAdSkip is never called here because there is no skip button, unlike the SDK's
        // splash, which the user can skip.
        new Handler(Looper.getMainLooper()).postDelayed(() -> listener.onSplashAdClose(placementId), COUNTDOWN_MS);
    }

    public void destroy() {
    }
}
