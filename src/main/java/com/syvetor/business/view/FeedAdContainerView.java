/*
 * Reparents feed-ad boxes into this overlay. attachAdView adds a box hidden, layoutAdView places
 * it at a window point and sets its visibility, and detachAdView removes it.
 */
package com.syvetor.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * Layer over a page or game that holds its feed ads: an ad box is attached (hidden until laid out),
 * placed at a point of the window, and detached when the ad closes or is hidden.
 */
public class FeedAdContainerView extends FrameLayout {

    public FeedAdContainerView(Context context) {
        super(context);
    }

    public FeedAdContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachAdView(int width, ViewGroup adBox) {
        ViewParent parent = adBox.getParent();
        // A box already attached here is left alone, keeping its position and visibility.
        if (parent == this) {
            return;
        }
        // A view can have only one parent, so the box leaves its old parent before addView.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(adBox);
        }
        // The box stays hidden until layoutAdView places it, so it never shows at its default
        // position.
        adBox.setVisibility(INVISIBLE);
        // A width of zero or less means the full width.
        addView(adBox, new LayoutParams(width > 0 ? width : LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void layoutAdView(ViewGroup adBox, int windowX, int windowY, boolean visible, boolean enabled) {
        // Boxes not attached here are ignored.
        if (adBox.getParent() != this) {
            return;
        }
        int[] location = new int[2];
        // Window coordinates become local ones. With this view at (0, 200) in the window, a box
        // asked for at (40, 500) lands at x 40, y 300.
        getLocationInWindow(location);
        adBox.setX(windowX - location[0]);
        adBox.setY(windowY - location[1]);
        adBox.setVisibility(visible ? VISIBLE : INVISIBLE);
        adBox.setEnabled(enabled);
    }

    public void detachAdView(ViewGroup adBox, boolean visible) {
        if (adBox != null && adBox.getParent() == this) {
            removeView(adBox);
        }
    }
}
