package com.bytedance.sdk.openadsdk;

import standin.StandIn;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the CSJ ad SDK's express (template) ad: render() answers with a plain view of the requested express size,
 * whose attach fires show and whose click fires click; its one child, the dislike button, fires the dislike callback's
 * choice; as an interaction ad it is shown as a plain dialog.
 */
public class TTNativeExpressAd {

    private final AdSlot adSlot;
    private final View view;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;

    TTNativeExpressAd(Context context, AdSlot adSlot) {
        this.adSlot = adSlot;
        view = StandIn.adView(context, v -> listener.onAdShow(v, 0), v -> listener.onAdClicked(v, 0));
        View dislike = new View(context);
        // A dislike click picks option 0 at once in this stub, with no dialog, unlike the CSJ SDK,
        // which lets the user choose a reason first.
        dislike.setOnClickListener(v -> {
            if (dislikeCallback != null) {
                dislikeCallback.onSelected(0, "", false);
            }
        });
        ((FrameLayout) view).addView(dislike, new FrameLayout.LayoutParams(48, 48, Gravity.END));
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Render never calls onRenderFail in this stub, unlike the CSJ SDK, whose template render can
     * fail.
     */
    public void render() {
        StandIn.post(() -> listener.onRenderSuccess(view, adSlot.expressWidth, adSlot.expressHeight));
    }

    public View getExpressAdView() {
        return view;
    }

    public void showInteractionExpressAd(Activity activity) {
        StandIn.showDialog(activity, () -> listener.onAdShow(view, 0), () -> listener.onAdClicked(view, 0), () -> {
            if (listener instanceof AdInteractionListener) {
                ((AdInteractionListener) listener).onAdDismiss();
            }
        });
    }

    public void destroy() {
    }
}
