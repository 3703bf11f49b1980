/**
 * Stand-in for the GDT ad SDK's express ad view: a plain FrameLayout; render() reports render success,
 * attaching it to a window reports the exposure, a click reports the click and its close button (its one
 * child view) reports the close.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;

import java.util.HashMap;
import java.util.Map;

public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        setClickable(true);
        View close = new View(context);
        close.setOnClickListener(v -> listener.onADClosed(this));
        addView(close, new LayoutParams(48, 48));
    }

    public AdData getBoundData() {
        return new AdData() {
            @Override
            public int getECPM() {
                return 0;
            }

            @Override
            public String getECPMLevel() {
                return "0";
            }
        };
    }

    public Map<String, Object> getExtraInfo() {
        return new HashMap<>();
    }

    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String adnId) {
    }

    /**
     * Rendering always succeeds at once here, unlike the SDK, which renders asynchronously and can
     * report onRenderFail.
     */
    public void render() {
        listener.onRenderSuccess(this);
    }

    public void destroy() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        listener.onADExposure(this);
    }

    @Override
    public boolean performClick() {
        listener.onADClicked(this);
        return super.performClick();
    }
}
