/*
 * An error placeholder that inflates its layout into itself.
 */
package com.syvetor.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.syvetor.business.R;

/**
 * Shown in place of a page that failed to load; tapping it retries.
 */
public class CommonErrorView extends FrameLayout {

    public CommonErrorView(Context context) {
        this(context, null);
    }

    public CommonErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.business_common_error_view, this);
    }

    /**
     * Sets the click listener of the whole view, so it replaces any earlier OnClickListener.
     * Passing null removes the retry action.
     */
    public void setOnRetryClickListener(OnClickListener listener) {
        setOnClickListener(listener);
    }
}
