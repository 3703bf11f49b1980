package com.bytedance.sdk.openadsdk;

import standin.StandIn;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the CSJ ad SDK's full-screen video ad: shown as a plain dialog; its dismissal completes the video. */
public class TTFullScreenVideoAd {

    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd() {
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Closing the dialog always counts as a finished video here, so onSkippedVideo never fires,
     * unlike the CSJ SDK, where skipping calls it.
     */
    public void showFullScreenVideoAd(Activity activity) {
        StandIn.showDialog(activity, () -> listener.onAdShow(), () -> listener.onAdVideoBarClick(), () -> {
            listener.onVideoComplete();
            listener.onAdClose();
        });
    }

    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String customScene) {
        showFullScreenVideoAd(activity);
    }
}
