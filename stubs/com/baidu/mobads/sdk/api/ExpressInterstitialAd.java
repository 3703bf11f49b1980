/**
 * Stand-in for the Baidu ad SDK's express interstitial ad: load answers on the main looper; show opens
 * a plain Dialog on the activity whose tap is the click and whose dismissal is the close.
 */
package com.baidu.mobads.sdk.api;

import standin.StandIn;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class ExpressInterstitialAd {
    private ExpressInterstitialListener listener;
    private boolean ready;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
    }

    public void setAppSid(String appSid) {
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void setRequestParameters(RequestParameters parameters) {
    }

    /**
     * Always succeeds in this stub; the real SDK loads from its ad server and can instead call
     * onAdFailed or onNoAd.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            listener.onADLoaded();
            listener.onAdCacheSuccess();
            listener.onVideoDownloadSuccess();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity) {
        if (StandIn.showDialog(activity, listener::onAdClick, listener::onAdClose)) {
            ready = false;
            listener.onADExposed();
        }
    }

    public String getECPMLevel() {
        return "0";
    }

    public void biddingFail(String winnerEcpm, HashMap<String, Object> info) {
    }
}
