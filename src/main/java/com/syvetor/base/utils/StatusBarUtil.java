/*
 * Sets the status bar colour and icon tone of an Activity's window through members looked up by
 * reflection once, in the static initializer, under names produced by StringDecoder.
 * setStatusBarColor first tries a reflected Activity method that takes an int. Otherwise it picks
 * dark icons when luminance is below 50 and goes through setDarkModeCompat. It then either writes
 * the colour into a reflected LayoutParams int field and sets the light-status-bar visibility
 * flag, or falls back to setStatusBarLightMode. A failed lookup leaves the cached member null or
 * 0, and callers check the reflected members for null before using them.
 */
package com.syvetor.base.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.syvetor.vipgift.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class StatusBarUtil {

    private static Method statusBarColorMethod;
    private static Method darkModeMethod;

    /**
     * 是否低于该阀值，低于吧状态栏图标置为暗色
     */
    public static boolean isLuminanceBelow(int color, int threshold) {
        // luminance returns a value in 0..255, so a threshold above 255 is always met and one of 0
        // never is; pure black gives 0, which is below 50.
        return luminance(color) < threshold;
    }

    static {
        // StatusBar Compat
        try {
            // A failed lookup only prints a stack trace and leaves the cached member null, which
            // sends setStatusBarColor and setDarkModeCompat to their fallback branches.
            statusBarColorMethod = Activity.class.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), int.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        try {
            darkModeMethod = Activity.class.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), boolean.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        try {
            extraFlagsField = WindowManager.LayoutParams.class.getField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        try {
            // Reads the static int value of a View constant; if the lookup fails,
            // lightStatusBarFlag stays 0, so setLightStatusBar sets or clears no bits.
            lightStatusBarFlag = View.class.getField(StringDecoder.decode(new byte[]{}, new byte[]{})).getInt(null);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 使用反射设置状态栏颜色
     */
    public static void setStatusBarColor(Activity activity, int color) {
        if (statusBarColorMethod != null) {
            try {
                statusBarColorMethod.invoke(activity, color);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } else {
            // Worked values: white 0xFFFFFF gives (38+75+15)*255>>7 = 255, not below 50, so dark
            // is false; 0x202020 gives 128*32>>7 = 32, so dark is true.
            boolean dark = isLuminanceBelow(color, 50);
            if (extraFlagsField != null) {
                // dark is passed as the fallback switch, so without the reflected boolean method
                // the light-mode fallback runs only when dark icons are wanted; a light colour
                // changes nothing here.
                setDarkModeCompat(activity, dark, dark);
                setWindowStatusColor(activity.getWindow(), color);
            } else {
                setStatusBarDarkMode(activity, dark);
            }
        }
    }

    /**
     * Stores the colour in the reflected LayoutParams field and, above API 22, always sets the
     * light-status-bar flag whatever the colour is; any exception is printed and swallowed.
     */
    public static void setWindowStatusColor(Window window, int color) {
        try {
            setWindowExtraFlags(window, color);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                setLightStatusBar(window.getDecorView(), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否设置状态栏图标为暗色
     */
    public static void setStatusBarDarkMode(Activity activity, boolean dark) {
        setDarkModeCompat(activity, dark, true);
    }

    private static Field extraFlagsField;
    private static int lightStatusBarFlag;

    /**
     * Reads a bit mask from the named LayoutParams field and ORs it into, or clears it from, a
     * second field whose name is decoded; for example old 0b0100 with bits 0b0001 and isVisible
     * true becomes 0b0101 and returns true. It returns false when nothing changed or anything is
     * thrown.
     */
    private static boolean setExtraFlag(WindowManager.LayoutParams params, String name, boolean isVisible) {
        boolean result = false;
        try {
            Field field = params.getClass().getDeclaredField(name);
            field.setAccessible(true);
            int bits = field.getInt(params);
            Field externalField = params.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
            externalField.setAccessible(true);

            int oldFlags = externalField.getInt(params);
            int newFlags = oldFlags;
            if (isVisible) {
                newFlags |= bits;
            } else {
                newFlags &= ~bits;
            }
            if (oldFlags != newFlags) {
                externalField.setInt(params, newFlags);
                result = true;
            }
        } catch (NoSuchFieldException e) {
            result = false;
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            result = false;
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            result = false;
            e.printStackTrace();
        } catch (Throwable e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }


    /**
     * The weights 38, 75 and 15 for red, green and blue sum to 128, so the shift by 7 divides by
     * 128 and keeps the result in 0..255; alpha is masked off. For example 0x808080 gives
     * 128*128>>7 = 128.
     */
    public static int luminance(int color) {
        return (38 * ((color & 0xFF0000) >> 16) + 75 * ((color & 0x00FF00) >> 8) + 15 * (color & 0x0000FF)) >> 7;
    }

    private static void setLightStatusBar(View decor, boolean dark) {
        int original = decor.getSystemUiVisibility();
        int flags = original;
        if (dark) {
            flags |= lightStatusBarFlag;
        } else {
            flags &= ~lightStatusBarFlag;
        }
        // Skips setSystemUiVisibility when the flag bit is already in the requested state.
        if (flags != original) {
            decor.setSystemUiVisibility(flags);
        }
    }


    /**
     * Writes the int colour itself into the reflected field and calls setAttributes only when the
     * stored value differs; does nothing when the field lookup failed.
     */
    private static void setWindowExtraFlags(Window window, int color) {
        WindowManager.LayoutParams attributes = window.getAttributes();
        if (extraFlagsField != null) {
            try {
                int old = extraFlagsField.getInt(attributes);
                if (old != color) {
                    extraFlagsField.set(attributes, color);
                    window.setAttributes(attributes);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Below API 23 this toggles a decoded LayoutParams flag on the attributes object through
     * setExtraFlag, without calling setAttributes; from API 23 on it toggles the visibility flag
     * and resets the reflected field to 0.
     */
    public static void setStatusBarLightMode(Window window, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setExtraFlag(window.getAttributes(), StringDecoder.decode(new byte[]{}, new byte[]{}), dark);
        } else {
            final View decorView = window.getDecorView();
            if (decorView != null) {
                setLightStatusBar(decorView, dark);
                setWindowExtraFlags(window, 0);
            }

        }
    }

    /**
     * The reflected Activity boolean method wins when it was found; otherwise
     * setStatusBarLightMode runs only if fallbackToStatusBarColor is true.
     */
    private static void setDarkModeCompat(Activity context, boolean dark, boolean fallbackToStatusBarColor) {
        if (darkModeMethod != null) {
            try {
                darkModeMethod.invoke(context, dark);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } else if (fallbackToStatusBarColor) {
            setStatusBarLightMode(context.getWindow(), dark);
        }
    }
}
