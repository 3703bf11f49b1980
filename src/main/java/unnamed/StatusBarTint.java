/*
 * The constructor adds a hidden view to the top of the decor view, full width and as tall as the
 * status bar. setTintEnabled shows or hides that view, and setTintColor paints its background.
 * Each instance adds its own view, so creating a second instance stacks a second view.
 */
package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Colours the status bar of a translucent-status window (KitKat) with a view laid under it.
 */
public class StatusBarTint {
    private final View tintView;

    public StatusBarTint(Activity activity) {
        // The cast requires the decor view to be a ViewGroup; FrameLayout params with TOP gravity
        // keep the view pinned to the top edge.
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        tintView = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                StatusBarUtils.getStatusBarHeight(activity.getResources()));
        params.gravity = Gravity.TOP;
        tintView.setLayoutParams(params);
        tintView.setVisibility(View.GONE);
        decorView.addView(tintView);
    }

    public void setTintEnabled(boolean enabled) {
        tintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setTintColor(int color) {
        tintView.setBackgroundColor(color);
    }
}
