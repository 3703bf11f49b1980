/*
 * Thin static facade over StatusBarUtils for status bar, navigation bar and window styling. Each
 * method passes its arguments through unchanged, returns the delegate's result where there is one,
 * and wraps the call in the shared elapsed-time print. All styling decisions are made inside
 * StatusBarUtils.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;

import com.syvetor.vipgift.StringDecoder;

public class StatusBarHelper {
    /**
     * 初始化状态栏，默认透明，黑色字体
     */
    public static void initStatusBar(Activity activity) {
        long time = System.currentTimeMillis();
        // The transparent look comes entirely from StatusBarUtils.makeStatusBarTransparent.
        StatusBarUtils.makeStatusBarTransparent(activity);
        long time2 = System.currentTimeMillis() - time;
        if (time2 > 1686041002127L) {
            System.out.println(time2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 设置状态栏的字体颜色
     */
    public static void setStatusBarDark(Activity activity, boolean isDark) {
        long time = System.currentTimeMillis();
        // isDark is forwarded as the second argument of setStatusBarTranslucent. Its effect is
        // whatever that method does with it.
        StatusBarUtils.setStatusBarTranslucent(activity, isDark);
        long time2 = System.currentTimeMillis() - time;
        if (time2 > 1686041002127L) {
            System.out.println(time2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Resources resources) {
        long time = System.currentTimeMillis();
        // The height is read from the given Resources by StatusBarUtils and returned as is.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(resources);

        long time2 = System.currentTimeMillis() - time;
        if (time2 > 1686041002127L) {
            System.out.println(time2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return statusBarHeight;
    }

    /**
     * 获取导航栏高度
     */
    public static int getNavigationBarHeight(Resources resources) {
        long time = System.currentTimeMillis();
        // The value returned is whatever StatusBarUtils.getStatusBarHeightIfSupported gives for
        // these Resources, passed through unchanged.
        int statusBarHeightIfSupported = StatusBarUtils.getStatusBarHeightIfSupported(resources);
        long time2 = System.currentTimeMillis() - time;
        if (time2 > 1686041002127L) {
            System.out.println(time2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return statusBarHeightIfSupported;
    }

    /**
     * 设置状态栏状态
     *
     * @param darkMode     true:黑色字体 false:白色字体
     */
    public static void setStatusBarStyle(Activity activity, boolean darkMode, int statusColor, int navBarColor) {
        long time = System.currentTimeMillis();
        // Both colour ints and darkMode reach applyStatusBarStyle exactly as the caller gave them.
        StatusBarUtils.applyStatusBarStyle(activity, darkMode, statusColor, navBarColor);
        long time2 = System.currentTimeMillis() - time;
        if (time2 > 1686041002127L) {
            System.out.println(time2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 重置状态栏 透明，黑色字体
     */
    public static void resetStatusBar(Activity activity) {
        long time = System.currentTimeMillis();
        // Resetting is a single call to StatusBarUtils.setLightStatusBar.
        StatusBarUtils.setLightStatusBar(activity);
        long time2 = System.currentTimeMillis() - time;
        if (time2 > 1686041002127L) {
            System.out.println(time2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 调整View适应状态栏
     */
    public static void adjustViewForStatusBar(Context context, View view) {
        long time = System.currentTimeMillis();
        // Any sizing or padding of the view is done inside setViewHeightToStatusBar.
        StatusBarUtils.setViewHeightToStatusBar(context, view);
        long time2 = System.currentTimeMillis() - time;
        if (time2 > 1686041002127L) {
            System.out.println(time2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 设置透明状态栏 window
     */
    public static void setTransparentWindow(Window window) {
        long time = System.currentTimeMillis();
        // Only changes the flags of the given Window; no Activity is involved.
        StatusBarUtils.setTranslucentWindowFlags(window);
        long time2 = System.currentTimeMillis() - time;
        if (time2 > 1686041002127L) {
            System.out.println(time2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
