/**
 * Stand-in for the GDT ad SDK's splash ad: fetchAdOnly answers on the main looper; showAd puts a plain
 * view into the container whose attaching reports present and exposure and whose click reports the click;
 * the splash is dismissed when its countdown (COUNTDOWN_MS) has run out.
 */
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class SplashAD {
    private static final long COUNTDOWN_MS = 5000;
    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.listener = listener;
    }

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay, String token) {
        this(context, posId, listener, fetchDelay);
    }

    /**
     * The ad never expires here, since Long.MAX_VALUE is passed as its expiry, unlike the SDK,
     * which passes a real expiry time.
     */
    public void fetchAdOnly() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onADLoaded(Long.MAX_VALUE));
    }

    public void showAd(ViewGroup container) {
        container.addView(new FrameLayout(container.getContext()) {
            {
                setClickable(true);
            }

            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                listener.onADPresent();
                listener.onADExposure();
            }

            @Override
            public boolean performClick() {
                listener.onADClicked();
                return super.performClick();
            }
        }, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // onADTick is never called here, unlike the SDK, which reports the countdown as it runs.
        new Handler(Looper.getMainLooper()).postDelayed(listener::onADDismissed, COUNTDOWN_MS);
    }

    public int getECPM() {
        return 0;
    }

    public String getECPMLevel() {
        return "0";
    }

    public Map<String, Object> getExtraInfo() {
        return new HashMap<>();
    }

    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String adnId) {
    }
}
