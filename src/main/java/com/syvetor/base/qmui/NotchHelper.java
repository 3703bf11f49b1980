/*
 * Reports whether an Activity's window has a display cutout and how tall the status bar is in
 * pixels; both static methods read fresh values on every call.
 */
package com.syvetor.base.qmui;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.view.WindowInsets;

/**
 * Display cutout (notch) and status bar height of an Activity's window.
 */
public class NotchHelper {

    public static boolean hasNotch(Activity activity) {
        // Cutouts are only reported from Android P on, so older systems and a null activity both
        // count as no notch.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }

    public static int getStatusBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId != 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }
}
