/*
 * Both switches go through setLight, which reads the decor view's system UI flags and sets or
 * clears only the light-status-bar bit, leaving the other flags as they were. Below API 23, or
 * with a null activity, setLight does nothing and isLightStatusBar answers false.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Turns the status bar's light mode (dark icons) on and off, and tells whether it is on.
 */
public class LightStatusBarUtils {

    public static void enableLightStatusBar(Activity activity) {
        setLight(activity, true);
    }

    public static void disableLightStatusBar(Activity activity) {
        setLight(activity, false);
    }

    public static boolean isLightStatusBar(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        return (activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0;
    }

    private static void setLight(Activity activity, boolean light) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        // Example: with the light bit 0x2000 and current flags 0x0400, turning light on gives
        // 0x2400 and turning it off gives back 0x0400.
        flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(flags);
    }
}
