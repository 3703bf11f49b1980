/**
 * Stand-in for the GDT ad SDK's interstitial (half or full screen) ad: loading answers on the main
 * looper; showing opens a plain Dialog whose tap is the click and whose dismissal ends the video and closes.
 */
package com.qq.e.ads.interstitial2;

import standin.StandIn;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.cfg.VideoOption;

import java.util.HashMap;
import java.util.Map;

public class UnifiedInterstitialAD {
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener, Map<String, String> extra, String token) {
        this(activity, posId, listener);
    }

    public void loadAD() {
        // Always succeeds without any request, unlike the GDT SDK, which fetches from its server
        // and may answer onNoAD.
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onADReceive();
            listener.onVideoCached();
        });
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    public void show(Activity activity) {
        // A plain dialog stands in for the SDK's ad page.
        boolean shown = StandIn.showDialog(activity, listener::onADClicked, () -> {
            if (mediaListener != null) {
                mediaListener.onVideoComplete();
            }
            listener.onADClosed();
        });
        if (shown) {
            listener.onADOpened();
            listener.onADExposure();
        }
    }

    public void showFullScreenAD(Activity activity) {
        show(activity);
    }

    /**
     * Ignored here; the SDK applies these options.
     */
    public void setVideoOption(VideoOption option) {
    }

    public void setMediaListener(UnifiedInterstitialMediaListener listener) {
        mediaListener = listener;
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
}
