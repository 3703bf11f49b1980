package com.kwad.sdk.api;

import standin.StandIn;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Kuaishou ad SDK's draw (full-screen video feed) ad: one plain view whose attach fires show and whose click fires click. */
public class KsDrawAd {

    private AdInteractionListener listener;
    private View view;

    KsDrawAd() {
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * No video callback ever fires in this stub, while the Kuaishou SDK reports play start, pause
     * and end.
     */
    public View getDrawView(Context context) {
        if (view == null) {
            view = StandIn.adView(context, v -> listener.onAdShow(), v -> listener.onAdClicked());
        }
        return view;
    }
}
