package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the CSJ ad SDK's self-render native ad: empty texts and images, not a download ad; registering
 * views makes their clicks fire the listener's click and fires its show.
 */
public class TTNativeAd {

    TTNativeAd() {
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public String getTitle() {
        return "";
    }

    public String getDescription() {
        return "";
    }

    public String getButtonText() {
        return "";
    }

    public String getIconUrl() {
        return "";
    }

    public List<String> getImageUrls() {
        return new ArrayList<>();
    }

    /** 4 = a download ad; the stand-in's are not. */
    public int getInteractionType() {
        return 0;
    }

    /**
     * onAdShow fires at once on registering in this stub, unlike the CSJ SDK, which fires it only
     * when the ad is seen on screen.
     */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        listener.onAdShow(this);
    }

    public void destroy() {
    }
}
