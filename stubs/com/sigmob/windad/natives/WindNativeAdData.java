/**
 * Stand-in for the Sigmob ad SDK's native ad data: empty texts and no video; binding views makes their
 * clicks reach the event listener and fires the exposure on the main looper.
 */
package com.sigmob.windad.natives;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sigmob.windad.WindAdError;

import java.util.ArrayList;
import java.util.List;

public class WindNativeAdData {
    WindNativeAdData() {
    }

    public void bindViewForInteraction(View container, List<View> clickViews, List<View> creativeViews, View dislikeView, NativeADEventListener listener) {
        List<View> views = new ArrayList<>();
        if (clickViews != null) {
            views.addAll(clickViews);
        }
        if (creativeViews != null) {
            views.addAll(creativeViews);
        }
        for (View view : views) {
            view.setOnClickListener(v -> listener.onAdClicked());
        }
        // Exposure is posted at binding, whether or not the views are on screen, and dislikeView
        // is ignored; the Sigmob SDK reports exposure when the ad is shown.
        new Handler(Looper.getMainLooper()).post(listener::onAdExposed);
    }

    public void bindImageViews(List<ImageView> imageViews, int placeholderResId) {
    }

    public void bindMediaView(ViewGroup mediaLayout, NativeADMediaListener listener) {
    }

    public int getAdPatternType() {
        return 0;
    }

    public String getTitle() {
        return "";
    }

    public String getDesc() {
        return "";
    }

    public String getIconUrl() {
        return "";
    }

    public String getCTAText() {
        return "";
    }

    public void resumeVideo() {
    }

    public void pauseVideo() {
    }

    public void destroy() {
    }

    public interface NativeADMediaListener {
        void onVideoLoad();

        void onVideoError(WindAdError error);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoCompleted();
    }
}
