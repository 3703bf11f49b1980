/*
 * Classifies the running device: tablet or TV from the app's resource configuration, notch or
 * punch hole from the default display's cutout rectangles, and maker from Build.MANUFACTURER or
 * Build.BRAND. Everything goes through the application context from Utils.getApp(), so no Activity
 * is needed. The two cutout checks share hasCutout and differ only in whether a rectangle must
 * touch the screen's edge.
 */
package com.syvetor.base.qmui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.view.Display;
import android.view.DisplayCutout;

import com.blankj.utilcode.util.Utils;

/**
 * Kind of device (tablet, TV), screen cutout shape and maker of this device.
 */
public class RomChecker {

    public static boolean isTablet() {
        // Masking keeps only the size bits, so both LARGE and XLARGE count as a tablet.
        int size = Utils.getApp().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isTv() {
        int mode = Utils.getApp().getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK;
        return mode == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /** A cutout that reaches the screen's edge. */
    public static boolean isNotchScreen() {
        return hasCutout(true);
    }

    /** A cutout that lies inside the screen, away from its edges. */
    public static boolean isPunchHoleScreen() {
        return hasCutout(false);
    }

    public static boolean isHuawei() {
        return isMaker("huawei") || isMaker("honor");
    }

    public static boolean isVivo() {
        return isMaker("vivo");
    }

    public static boolean isOppo() {
        return isMaker("oppo");
    }

    private static boolean isMaker(String name) {
        // Either field may match, with case ignored; for example, a device whose brand is honor
        // counts as Huawei.
        return name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND);
    }

    private static boolean hasCutout(boolean atEdge) {
        // Display.getCutout exists only from Android Q, so earlier systems report no cutout of
        // either kind.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return false;
        }
        DisplayManager manager = (DisplayManager) Utils.getApp().getSystemService(Context.DISPLAY_SERVICE);
        Display display = manager.getDisplay(Display.DEFAULT_DISPLAY);
        DisplayCutout cutout = display.getCutout();
        if (cutout == null) {
            return false;
        }
        Point size = new Point();
        display.getRealSize(size);
        for (Rect rect : cutout.getBoundingRects()) {
            // A rectangle touching any side of the real screen counts as at the edge; for example,
            // on a 1080x2400 screen a rect of left 500, top 0 is a notch, while left 500, top 40,
            // right 580, bottom 120 touches nothing and is a punch hole.
            boolean touchesEdge = rect.left <= 0 || rect.top <= 0 || rect.right >= size.x || rect.bottom >= size.y;
            if (touchesEdge == atEdge) {
                return true;
            }
        }
        return false;
    }
}
