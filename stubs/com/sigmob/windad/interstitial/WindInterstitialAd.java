/**
 * Stand-in for the Sigmob ad SDK's interstitial ad: loadAd answers on the main looper; show opens a
 * plain Dialog on the top activity whose tap is the click and whose dismissal ends the play and closes.
 */
package com.sigmob.windad.interstitial;

import standin.StandIn;

import android.os.Handler;
import android.os.Looper;


import java.util.HashMap;

public class WindInterstitialAd {
    private final String placementId;
    private WindInterstitialAdListener listener;
    private boolean ready;

    public WindInterstitialAd(WindInterstitialAdRequest request) {
        placementId = request.placementId;
    }

    public void setWindInterstitialAdListener(WindInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            listener.onInterstitialAdLoadSuccess(placementId);
        });
    }

    public void loadAd(String bidToken) {
        loadAd();
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * A dialog stands in for the SDK's full-screen ad, and options are ignored.
     */
    public void show(HashMap<String, String> options) {
        if (StandIn.showDialog(null, () -> listener.onInterstitialAdClicked(placementId), () -> {
            listener.onInterstitialAdPlayEnd(placementId);
            listener.onInterstitialAdClosed(placementId);
        })) {
            ready = false;
            listener.onInterstitialAdPlayStart(placementId);
        }
    }

    public void destroy() {
    }
}
