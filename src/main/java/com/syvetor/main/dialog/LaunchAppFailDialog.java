/*
 * Builds a non-cancelable AlertDialog once, in the constructor. Its only button runs the retry
 * callback, and show may be called again after a retry fails.
 */
package com.syvetor.main.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.syvetor.main.R;

/**
 * Shown when the device activation at launch fails: the user can only retry.
 */
public class LaunchAppFailDialog {

    private final AlertDialog dialog;

    public LaunchAppFailDialog(Activity activity, Runnable onRetry) {
        // Back key and outside taps cannot close the dialog. The retry button closes it and then
        // runs onRetry.
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.launch_fail_title)
                .setMessage(R.string.launch_fail_message)
                .setCancelable(false)
                .setPositiveButton(R.string.launch_fail_retry, (d, which) -> onRetry.run())
                .create();
    }

    public void show() {
        dialog.show();
    }
}
