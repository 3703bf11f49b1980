/*
 * Wrappers over the InputMethodManager system service that check, show or hide the soft keyboard.
 * Each method fetches the service from the given context using a decoded service name.
 */
package com.syvetor.base.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.syvetor.vipgift.StringDecoder;

/**
 * desc   :  关闭，开启软键盘 utils
 */
public class KeyboardUtils {

    /**
     * Return whether soft input is active.
     *
     * @param context The context
     * @return `true`: yes＜br>`false`: no
     */
    public static boolean isKeyboardActive(final Context context) {
        // Returns false when no manager is returned; otherwise it reports whether the manager has
        // an active view.
        InputMethodManager imm =
                (InputMethodManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return imm != null && imm.isActive();
    }

    public static void hideKeyboard(final Context context,
                                   final View view) {
        InputMethodManager imm =
                (InputMethodManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The view only supplies the window token, and the flags are 0.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(final Context context,
                                    final View view) {
        InputMethodManager imm =
                (InputMethodManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Asks the manager to show the keyboard for this view, with no flags.
        imm.showSoftInput(view, 0);
    }

    public static void hideKeyboardIfActive(Context activity, View currentFocus) {
        // Checking first means hideKeyboard runs only when the manager reports an active view.
        if(KeyboardUtils.isKeyboardActive(activity)) {
            hideKeyboard(activity, currentFocus);
        }
    }
}
