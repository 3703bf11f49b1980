/*
 * Manages at most one tip TextView. showTip adds it to the top centre of the activity's content
 * view and hideTip removes it.
 */
package com.syvetor.business.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syvetor.business.R;

/**
 * A tip laid over the screen while a video ad plays, removed by hideTip.
 */
public class AdTipView {
    private final Activity activity;
    private TextView tipView;

    public AdTipView(Activity activity) {
        this.activity = activity;
    }

    public void showTip(String adId, String tip, String extra) {
        // Removing the old tip first keeps only one tip on screen at a time. The ad id is kept as
        // the view's tag.
        hideTip();
        ViewGroup content = activity.findViewById(android.R.id.content);
        tipView = new TextView(activity);
        tipView.setText(tip);
        tipView.setTag(adId);
        tipView.setBackgroundResource(R.drawable.business_placeholder_tip);
        content.addView(tipView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    public void hideTip() {
        // Works when no tip is shown or the tip has already left its parent, and always clears the
        // field.
        if (tipView != null && tipView.getParent() instanceof ViewGroup) {
            ((ViewGroup) tipView.getParent()).removeView(tipView);
        }
        tipView = null;
    }
}
