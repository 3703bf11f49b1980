/**
 * Stand-in for the Baidu ad SDK's feed ad object: empty texts and no video; registering views makes
 * their clicks reach the listener and fires the exposure on the main looper.
 */
package com.baidu.mobads.sdk.api;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XAdNativeResponse implements NativeResponse {
    XAdNativeResponse() {
    }

    @Override
    public void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener) {
        List<View> views = new ArrayList<>();
        if (clickViews != null) {
            views.addAll(clickViews);
        }
        if (creativeViews != null) {
            views.addAll(creativeViews);
        }
        // Click and creative views share one click listener, which replaces any click listener
        // already set on them.
        for (View view : views) {
            view.setOnClickListener(v -> listener.onAdClick());
        }
        // Exposure is posted once per registration, whether or not the views are ever shown.
        new Handler(Looper.getMainLooper()).post(listener::onADExposed);
    }

    public void preloadVideoMaterial() {
    }

    @Override
    public void recordImpression(View view) {
    }

    @Override
    public String getECPMLevel() {
        // Fixed "0" here; the text getters below return empty strings and the list getter returns
        // a new empty list.
        return "0";
    }

    @Override
    public int getStyleType() {
        return 0;
    }

    @Override
    public void biddingSuccess(String ecpm) {
    }

    @Override
    public void biddingFail(String winnerEcpm, HashMap<String, Object> info) {
    }

    @Override
    public String getBaiduLogoUrl() {
        return "";
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getDesc() {
        return "";
    }

    @Override
    public String getIconUrl() {
        return "";
    }

    @Override
    public String getImageUrl() {
        return "";
    }

    @Override
    public List<String> getMultiPicUrls() {
        return new ArrayList<>();
    }

    @Override
    public int getAdActionType() {
        return 0;
    }

    @Override
    public String getBrandName() {
        return "";
    }

    @Override
    public String getVideoUrl() {
        return "";
    }

    @Override
    public int getDuration() {
        return 0;
    }
}
