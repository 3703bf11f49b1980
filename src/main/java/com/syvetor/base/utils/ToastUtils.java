/*
 * Builds every toast through makeText(Context, CharSequence, int); the other methods are aliases
 * that either return that toast or show it at LENGTH_SHORT.
 */
package com.syvetor.base.utils;

import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import com.syvetor.base.toast.Api25Toast;

/**
 * Toasts under the names their callers use. On Android 7.1 the toast's handler is wrapped by Api25Toast.
 */
public class ToastUtils {

    public static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        // Only API 25 (N_MR1) gets the handler wrapped; on every other level the toast is returned
        // unchanged.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            Api25Toast.wrapHandler(toast);
        }
        return toast;
    }

    public static Toast makeToast(Context context, CharSequence text, int duration) {
        return makeText(context, text, duration);
    }

    /**
     * Unlike the three-argument overload, this one shows the toast at once and returns nothing.
     */
    public static void makeText(Context context, String text) {
        makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, String text) {
        makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String text) {
        makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
