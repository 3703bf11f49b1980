/*
 * Builds its layout in code: a vertical column with a spinner above the message text, with the
 * cancel behaviour set by the caller.
 */
package com.syvetor.business.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The loading dialog that covers a page while it loads: a spinner and the page's message.
 */
public class CoverPageLoadingDialog extends Dialog {

    public CoverPageLoadingDialog(Activity activity, String message, boolean cancelable, boolean canceledOnTouchOutside) {
        super(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(new ProgressBar(activity));
        TextView text = new TextView(activity);
        text.setText(message);
        content.addView(text);
        setContentView(content);
        // cancelable governs the back key, and canceledOnTouchOutside governs taps outside the
        // dialog.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
    }
}
