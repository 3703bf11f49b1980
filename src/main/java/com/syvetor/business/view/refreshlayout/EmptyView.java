/*
 * Stacks three centred placeholders, each 96 dp square: a ProgressBar, the empty picture and the
 * error picture. Exactly one of them shows, and loading shows first.
 */
package com.syvetor.business.view.refreshlayout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.syvetor.business.R;

/**
 * What a list shows while it has no rows: a loading spinner, the empty picture or the error picture.
 */
public class EmptyView extends FrameLayout {
    private final View loadingView;
    private final View emptyView;
    /**
     * Protected so that subclasses can attach a retry listener to the error picture.
     */
    protected final View errorView;

    public EmptyView(Context context) {
        super(context);
        loadingView = new ProgressBar(context);
        emptyView = new View(context);
        emptyView.setBackgroundResource(R.drawable.business_placeholder_empty);
        errorView = new View(context);
        errorView.setBackgroundResource(R.drawable.business_placeholder_error);
        // Converts dips to pixels: at density 3.0 each placeholder is 288 px square.
        int size = (int) (96 * getResources().getDisplayMetrics().density);
        for (View view : new View[]{loadingView, emptyView, errorView}) {
            addView(view, new LayoutParams(size, size, Gravity.CENTER));
        }
        showLoading();
    }

    public void showEmpty() {
        show(emptyView);
    }

    public void showLoading() {
        show(loadingView);
    }

    public void showError() {
        show(errorView);
    }

    /**
     * Each call makes exactly one child visible and sets the other two to GONE.
     */
    private void show(View shown) {
        loadingView.setVisibility(shown == loadingView ? VISIBLE : GONE);
        emptyView.setVisibility(shown == emptyView ? VISIBLE : GONE);
        errorView.setVisibility(shown == errorView ? VISIBLE : GONE);
    }
}
