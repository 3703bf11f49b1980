/**
 * Stand-in for the GDT ad SDK's banner view: a plain FrameLayout; loadAD answers on the main looper,
 * attaching it to a window reports the exposure, a click reports the click and its close button (the
 * banner's one child view) takes it off the screen and reports the close.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class UnifiedBannerView extends FrameLayout {
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
        setClickable(true);
        View close = new View(activity);
        close.setOnClickListener(v -> {
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
            listener.onADClosed();
        });
        addView(close, new LayoutParams(48, 48));
    }

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener, Map<String, String> extra, String token) {
        this(activity, posId, listener);
    }

    /**
     * The interval is ignored here, unlike the SDK, which rotates banners at it.
     */
    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        // Always answers onADReceive without any request, unlike the GDT SDK, which fetches an ad
        // from its server and may answer onNoAD instead.
        new Handler(Looper.getMainLooper()).post(listener::onADReceive);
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

    public void destroy() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        listener.onADExposure();
    }

    @Override
    public boolean performClick() {
        listener.onADClicked();
        return super.performClick();
    }
}
