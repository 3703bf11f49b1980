package com.kwad.sdk.api;

import standin.StandIn;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Kuaishou ad SDK's template feed ad: one plain view whose attach fires show and whose click fires
 * click; its one child, the dislike button, fires dislike.
 */
public class KsFeedAd {

    private AdInteractionListener listener;
    private View view;

    KsFeedAd() {
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public void setVideoSoundEnable(boolean enable) {
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getFeedView(Context context) {
        if (view == null) {
            view = StandIn.adView(context, v -> listener.onAdShow(), v -> listener.onAdClicked());
            View dislike = new View(context);
            dislike.setOnClickListener(v -> listener.onDislikeClicked());
            ((FrameLayout) view).addView(dislike, new FrameLayout.LayoutParams(48, 48, Gravity.END));
        }
        return view;
    }
}
