/**
 * Stand-in for the Baidu ad SDK's full-screen ad page: a plain Dialog on the activity (the given one,
 * else the top one); a tap on its content runs onClick, its dismissal runs onClose.
 */
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ActivityUtils;

final class StandInDialog {
    private StandInDialog() {
    }

    /** Returns false when there is no activity to show on. */
    static boolean show(Context context, Runnable onClick, Runnable onClose) {
        Activity activity = ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            activity = ActivityUtils.getTopActivity();
        }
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
