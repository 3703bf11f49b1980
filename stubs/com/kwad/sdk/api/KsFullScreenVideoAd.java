package com.kwad.sdk.api;

import standin.StandIn;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Kuaishou ad SDK's full-screen video ad: shown as a plain dialog; its dismissal ends the video and the page. */
public class KsFullScreenVideoAd {

    private FullScreenVideoAdInteractionListener listener;

    KsFullScreenVideoAd() {
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    /** No ecpm is set through the stand-in, so it is 0. */
    public int getECPM() {
        return 0;
    }

    /**
     * Always true in this stub, unlike the Kuaishou SDK, where it turns false once the ad has
     * expired.
     */
    public boolean isAdEnable() {
        return true;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        StandIn.showDialog(activity, () -> listener.onVideoPlayStart(), () -> listener.onAdClicked(), () -> {
            listener.onVideoPlayEnd();
            listener.onPageDismiss();
        });
    }
}
