/**
 * Stand-in for the Baidu ad SDK's full-screen video ad: load answers on the main looper; show opens a
 * plain Dialog whose tap is the click and whose dismissal completes the video and closes.
 */
package com.baidu.mobads.sdk.api;

import standin.StandIn;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class FullScreenVideoAd {
    private final Context context;
    private final FullScreenVideoAdListener listener;

    public FullScreenVideoAd(Context context, String adPlaceId, FullScreenVideoAdListener listener, boolean useSurfaceView) {
        this.context = context;
        this.listener = listener;
    }

    public void setAppSid(String appSid) {
    }

    public void setRequestParameters(RequestParameters parameters) {
    }

    /**
     * Always succeeds in this stub, whereas a real load can end in onAdFailed.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        });
    }

    public void show() {
        if (StandIn.showDialog(context, listener::onAdClick, () -> {
            listener.playCompletion();
            listener.onAdClose(1f);
        })) {
            listener.onAdShow();
        }
    }

    public String getECPMLevel() {
        return "0";
    }

    public void biddingSuccess(String ecpm) {
    }

    public void biddingFail(String winnerEcpm, HashMap<String, Object> info) {
    }

    public interface FullScreenVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdLoaded();

        void onAdSkip(float playScale);
    }
}
