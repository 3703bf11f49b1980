/*
 * Builds an AlertDialog around a masked text field in the constructor, and show opens it. On OK
 * the text is compared with the debug password string resource: a match runs onOk, any other entry
 * shows a toast.
 */
package com.syvetor.main.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.syvetor.main.R;

/**
 * The gate before the debug panel: asks for the debug password and runs onOk when it is entered.
 */
public class PasswordDialog {

    private final AlertDialog dialog;

    public PasswordDialog(Activity activity, Runnable onOk) {
        EditText input = new EditText(activity);
        // The password variation of class text masks the typed characters.
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.password_dialog_title)
                .setView(input)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    // TextUtils.equals compares contents and accepts nulls. The dialog closes
                    // after OK whether or not the entry matched, and show can open the same dialog
                    // again.
                    if (TextUtils.equals(input.getText().toString(), activity.getString(R.string.debug_password))) {
                        onOk.run();
                    } else {
                        Toast.makeText(activity, R.string.password_dialog_wrong, Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
