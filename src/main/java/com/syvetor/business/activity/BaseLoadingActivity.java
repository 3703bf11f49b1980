/*
 * Keeps one lazily created loading dialog per screen and shows or hides it on request.
 */
package com.syvetor.business.activity;

import android.app.AlertDialog;

import unnamed.DialogUtils;

/**
 * A screen that can show a loading dialog over itself.
 */
public class BaseLoadingActivity extends BaseActivity {

    private AlertDialog loadingDialog;

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = DialogUtils.createLoadingDialog(this);
        }
        // Showing is skipped while the screen is finishing, and repeated calls don't show the
        // dialog twice.
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
