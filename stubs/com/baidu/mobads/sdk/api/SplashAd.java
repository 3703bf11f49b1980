/**
 * Stand-in for the Baidu ad SDK's splash ad: load answers on the main looper; show puts a plain view
 * into the container whose attaching reports the present and whose click reports the click; the splash is
 * dismissed when its countdown (COUNTDOWN_MS) has run out.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;

public class SplashAd {
    private static final long COUNTDOWN_MS = 5000;
    private final SplashInteractionListener listener;

    public SplashAd(Context context, String adPlaceId, RequestParameters parameters, SplashInteractionListener listener) {
        this.listener = listener;
    }

    public void setAppSid(String appSid) {
    }

    /**
     * Always succeeds in this stub, whereas a real load can end in onAdFailed.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    public void show(ViewGroup container) {
        container.addView(new FrameLayout(container.getContext()) {
            {
                setClickable(true);
            }

            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                listener.onAdPresent();
            }

            @Override
            public boolean performClick() {
                listener.onAdClick();
                return super.performClick();
            }
        }, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        new Handler(Looper.getMainLooper()).postDelayed(listener::onAdDismissed, COUNTDOWN_MS);
    }

    public void destroy() {
    }

    public String getECPMLevel() {
        return "0";
    }

    public void biddingSuccess(String ecpm) {
    }

    public void biddingFail(String winnerEcpm, HashMap<String, Object> info) {
    }
}
