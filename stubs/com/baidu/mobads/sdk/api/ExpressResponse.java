/**
 * Stand-in for the Baidu ad SDK's express (template) ad: its view is a plain FrameLayout; render()
 * reports success at the asked size, attaching the view reports the exposure and a click reports the click.
 */
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;

public class ExpressResponse {
    private final RequestParameters parameters;
    private final View adView;
    private ExpressInteractionListener listener;

    ExpressResponse(Context context, RequestParameters parameters) {
        this.parameters = parameters;
        adView = new FrameLayout(context) {
            {
                setClickable(true);
            }

            // Every attach fires onAdExposed again, so detaching and re-attaching the same view
            // repeats the exposure.
            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                if (listener != null) {
                    listener.onAdExposed();
                }
            }

            @Override
            public boolean performClick() {
                if (listener != null) {
                    listener.onAdClick();
                }
                return super.performClick();
            }
        };
    }

    public void setInteractionListener(ExpressInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Answers at once on the calling thread with the requested size. Nothing here ever calls
     * onAdRenderFail or onAdUnionClick.
     */
    public void render() {
        if (listener != null) {
            listener.onAdRenderSuccess(adView, parameters.width, parameters.height);
        }
    }

    public View getExpressAdView() {
        return adView;
    }

    public boolean isAdAvailable() {
        return true;
    }

    public int getStyleType() {
        return 0;
    }

    public void bindInteractionActivity(Activity activity) {
    }

    /**
     * Fixed "0" here, whatever the bid.
     */
    public String getECPMLevel() {
        return "0";
    }

    public void biddingSuccess(String ecpm) {
    }

    public void biddingFail(String winnerEcpm, HashMap<String, Object> info) {
    }

    public interface ExpressInteractionListener {
        void onAdClick();

        void onAdUnionClick();

        void onAdRenderFail(View view, String message, int code);

        void onAdRenderSuccess(View view, float width, float height);

        void onAdExposed();
    }
}
