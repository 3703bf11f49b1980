/*
 * Prepares an Activity window to draw into the display cutout area, and reports the status bar and
 * cutout heights. setupImmersive sets the short-edges cutout mode on Android P and later, then
 * tries a reflection-based window flag that applies only on Android 8.0 and 8.1 when the brand and
 * a system value match decoded strings. The status bar height is read once from NotchHelper and
 * kept in a static field shared by all callers.
 */
package com.syvetor.base.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.syvetor.base.qmui.NotchHelper;
import com.syvetor.vipgift.StringDecoder;

import java.lang.reflect.Method;

public class ImmersiveHelper {

    public static final int FULLSCREEN_FLAG = 1024;
    public static final int LAYOUT_HIDE_NAV_FLAG = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
    public static final int LAYOUT_STABLE_FLAG = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

    /**
     * Each step checks the SDK level itself, so this can be called on any API level, and older
     * versions see no change.
     */
    public static void setupImmersive(Activity activity) {
        enableShortEdgesCutout(activity);
        applyCompatFlags(activity);
    }

    public static void enableShortEdgesCutout(Activity activity) {
        // The layoutInDisplayCutoutMode attribute exists only from API 28, so older devices skip
        // this block entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            // The attributes are written back with setAttributes so that the window applies the
            // changed mode.
            activity.getWindow().setAttributes(params);
        }
    }

    public static void applyCompatFlags(Activity activity) {
        applyHiddenWindowFlags(activity);
    }

    public static void applyHiddenWindowFlags(Activity activity) {
        // Only on Android 8.x, for one brand and a matching system value, a hidden window flag is set by reflection
        if (
                (Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) &&
                Build.BRAND.equals(StringDecoder.decode(new byte[] {}, new byte[] {})) &&
                invokeStringMethod(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {})).equals(StringDecoder.decode(new byte[] {}, new byte[] {}))
        ) {
            // Any reflection failure, such as a missing method, denied access or an exception from
            // the invoked method, is printed, and the window keeps its current flags.
            try {
                Method method = Window.class.getMethod(StringDecoder.decode(new byte[] {}, new byte[] {}), int.class);
                method.invoke(activity.getWindow(), 768);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Reads a string value through a reflected static method, falling back to the default
    private static String invokeStringMethod(String key, String defaultValue) {
        // The class and method are resolved again on every call with no caching, and invoke passes
        // the Class object as the receiver, which a static method ignores.
        try {
            Class<?> systemPropertiesClass = Class.forName(StringDecoder.decode(new byte[] {}, new byte[] {}));
            Method getMethod = systemPropertiesClass.getMethod(StringDecoder.decode(new byte[] {}, new byte[] {}), String.class, String.class);
            return (String) getMethod.invoke(systemPropertiesClass, key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public static boolean hasDisplayCutout(Activity activity) {
        return NotchHelper.hasNotch(activity);
    }

    /**
     * The value -1 means the height has not been read yet; once it is set, nothing resets it, so
     * later calls from any Activity return the first height.
     */
    private static int cachedStatusBarHeight = -1;

    public static int getStatusBarHeight(Activity activity) {
        // A null activity yields 0 and leaves the cache untouched.
        if (activity == null) return 0;
        if (cachedStatusBarHeight == -1)
            cachedStatusBarHeight = NotchHelper.getStatusBarHeight(activity);
        return cachedStatusBarHeight;
    }

    public static int getNotchHeight(Activity activity) {
        // The status bar height serves as the notch height; for example, a notched screen with a
        // 72px status bar gives 72, and a screen without a notch gives 0.
        return hasDisplayCutout(activity) ? getStatusBarHeight(activity) : 0;
    }
}
