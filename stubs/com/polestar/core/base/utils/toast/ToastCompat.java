package com.polestar.core.base.utils.toast;

import android.content.Context;
import android.widget.Toast;

/** Stand-in for the ad core's toast maker: a plain Android Toast. */
public final class ToastCompat {

    private ToastCompat() {
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
