/**
 * Stand-in for the Sigmob ad SDK's full-screen ad page: a plain Dialog on the top activity (Sigmob's
 * show calls name none); a tap on its content runs onClick, its dismissal runs onClose.
 */
package com.sigmob.windad;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ActivityUtils;

public final class StandInDialog {
    private StandInDialog() {
    }

    /** Returns false when there is no activity to show on. */
    public static boolean show(Runnable onClick, Runnable onClose) {
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        Dialog dialog = new Dialog(activity);
        FrameLayout content = new FrameLayout(activity);
        content.setOnClickListener(v -> onClick.run());
        dialog.setContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setOnDismissListener(d -> onClose.run());
        dialog.show();
        return true;
    }
}
