/*
 * Adds a retry hook to EmptyView. The listener goes on the error picture only, so taps on the
 * loading or empty view do nothing.
 */
package com.syvetor.business.view.refreshlayout;

import android.content.Context;

/**
 * The list's default empty view: tapping its error picture asks for a retry.
 */
public class SimpleEmptyAutoColorView extends EmptyView {

    public SimpleEmptyAutoColorView(Context context) {
        super(context);
    }

    public void setOnRetryClickListener(OnClickListener listener) {
        errorView.setOnClickListener(listener);
    }
}
