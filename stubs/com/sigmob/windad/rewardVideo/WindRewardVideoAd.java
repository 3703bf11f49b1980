/**
 * Stand-in for the Sigmob ad SDK's reward video ad: loadAd answers on the main looper; show opens a
 * plain Dialog on the top activity whose tap is the click and whose dismissal ends the play, rewards and closes.
 */
package com.sigmob.windad.rewardVideo;

import standin.StandIn;

import android.os.Handler;
import android.os.Looper;


import java.util.HashMap;

public class WindRewardVideoAd {
    private final String placementId;
    private WindRewardVideoAdListener listener;
    private boolean ready;

    public WindRewardVideoAd(WindRewardAdRequest request) {
        placementId = request.placementId;
    }

    public void setWindRewardVideoAdListener(WindRewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            listener.onRewardAdLoadSuccess(placementId);
        });
    }

    public void loadAd(String bidToken) {
        loadAd();
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Options are ignored; closing the dialog always rewards however briefly it was open, and with
     * no activity no callback runs, not even onRewardAdPlayError.
     */
    public void show(HashMap<String, String> options) {
        if (StandIn.showDialog(null, () -> listener.onRewardAdClicked(placementId), () -> {
            listener.onRewardAdPlayEnd(placementId);
            listener.onRewardAdRewarded(new WindRewardInfo(true), placementId);
            listener.onRewardAdClosed(placementId);
        })) {
            ready = false;
            listener.onRewardAdPlayStart(placementId);
        }
    }

    public void destroy() {
    }
}
