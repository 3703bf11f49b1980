package com.polestar.core.base.utils.toast;

import android.content.Context;
import android.widget.Toast;

/** Stand-in for the ad core's short-named toast helper: shows a short plain Toast. */
public final class b {

    private b() {
    }

    public static void a(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
