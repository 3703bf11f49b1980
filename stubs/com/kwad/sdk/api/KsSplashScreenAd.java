package com.kwad.sdk.api;

import standin.StandIn;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Kuaishou ad SDK's splash ad: a plain view whose attach fires show start, whose click fires click,
 * and the end of whose countdown fires show end.
 */
public class KsSplashScreenAd {

    KsSplashScreenAd() {
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        return StandIn.adView(context, v -> {
            listener.onAdShowStart();
            StandIn.postDelayed(listener::onAdShowEnd, StandIn.SPLASH_COUNTDOWN_MS);
        }, v -> listener.onAdClicked());
    }
}
