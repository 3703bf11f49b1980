package com.polestar.core.base.utils.toast;

import android.content.Context;
import android.widget.Toast;

/** Stand-in for the ad core's toast helper: shows a plain Toast, long when asked. */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(Context context, String text, boolean longTime) {
        Toast.makeText(context, text, longTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
