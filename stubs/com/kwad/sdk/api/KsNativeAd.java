/*
 * Registration here wires clicks and fires show at once, and the texts, images and video view are
 * empty placeholders.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kwad.components.core.internal.api.KSAdVideoPlayConfigImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Kuaishou ad SDK's self-render native ad: empty texts and images; registering views makes their
 * clicks fire the listener's click and fires its show.
 */
public class KsNativeAd {

    KsNativeAd() {
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        // Show fires synchronously during registration, before the views have been laid out or
        // attached.
        listener.onAdShow(this);
    }

    public String getAppName() {
        return "";
    }

    public String getAdDescription() {
        return "";
    }

    public String getAppIconUrl() {
        return "";
    }

    public String getActionDescription() {
        return "";
    }

    public String getAdSource() {
        return "";
    }

    public int getInteractionType() {
        return 0;
    }

    public List<KsImage> getImageList() {
        return new ArrayList<>();
    }

    /**
     * Each call builds a new empty FrameLayout, and the play config is ignored.
     */
    public View getVideoView(Context context, KSAdVideoPlayConfigImpl config) {
        return new FrameLayout(context);
    }
}
