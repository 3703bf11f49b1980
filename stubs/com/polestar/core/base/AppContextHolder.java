/*
 * Caches the Application found by reflection; null, uncached, when lookup fails.
 */
package com.polestar.core.base;

import android.annotation.SuppressLint;
import android.content.Context;

/** Stand-in for the ad core's application context holder: the running process's Application. */
public final class AppContextHolder {

    private static Context context;

    private AppContextHolder() {
    }

    @SuppressLint("PrivateApi")
    public static synchronized Context getContext() {
        if (context == null) {
            try {
                context = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                return null;
            }
        }
        return context;
    }
}
