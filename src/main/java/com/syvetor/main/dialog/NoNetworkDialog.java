/*
 * Chooses the activity behind the context, or else the top activity, to show the message on.
 * Either way the callback hears of a close: at once when no dialog can be shown, or on dismiss
 * when one is.
 */
package com.syvetor.main.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.main.R;

import unnamed.NoNetworkCallback;

/**
 * Tells the user there is no network; the callback is told when the dialog closes.
 */
public class NoNetworkDialog {

    public static void showNoNetworkDialog(Context context, NoNetworkCallback callback) {
        Activity activity = ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            activity = ActivityUtils.getTopActivity();
        }
        // A finishing activity counts the same as none: no dialog is shown and onClose runs at
        // once.
        if (activity == null || activity.isFinishing()) {
            // A null callback is allowed, both here and in the dismiss listener.
            if (callback != null) {
                callback.onClose();
            }
            return;
        }
        // OK has no listener and only dismisses. The dismiss listener then calls onClose, as it
        // does for the back key or an outside tap.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.no_network_message)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(dialog -> {
                    if (callback != null) {
                        callback.onClose();
                    }
                })
                .show();
    }
}
