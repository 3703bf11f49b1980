/*
 * Styles the Android status bar for an activity window and measures its height, so a view can be
 * sized to sit under it. Styling branches on API level. Lollipop and newer lay content out behind
 * the bar and color it directly. KitKat uses the translucent flag, in one path with a
 * StatusBarTint helper. Older versions get no styling, or fullscreen in setTranslucentWindowFlags.
 * The height is resolved once and cached in a static field. It tries a reflective lookup first,
 * then a resource-identifier lookup, then a 36 dp default.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;

import com.syvetor.vipgift.StringDecoder;

public class StatusBarUtils {

    /**
     * Fallback used when neither lookup yields a positive size; it is converted to pixels through
     * DensityUtils.
     */
    private static final int DEFAULT_STATUS_BAR_HEIGHT_DP = 36;
    /**
     * Cached pixel height. It stays zero until the first getStatusBarHeight call with non-null
     * resources, and later calls return it without repeating any lookup.
     */
    private static int statusBarHeight;

    private static int getDefaultStatusBarHeight() {

        final long startTime = System.currentTimeMillis();
        // Example: on a density-3 screen this gives 108 px.
        int height = DensityUtils.dpToPx(DEFAULT_STATUS_BAR_HEIGHT_DP);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002287L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return height;
    }

    /**
     * A null activity or a null window leaves everything unchanged. Below KitKat the method does
     * nothing.
     */
    public static void makeStatusBarTransparent(Activity activity) {

        final long startTime = System.currentTimeMillis();

        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // The translucent flag is cleared first because while it is set, the color
                    // given to setStatusBarColor below is not applied.
                    // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is likewise required for the color to
                    // show.
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(Color.TRANSPARENT);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
            }
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002287L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Delegates to applyStatusBarStyle with the flag inverted into its light argument. Passing
     * false asks for dark icons from M onward and a 0x33000000 scrim (black at alpha 51 of 255,
     * about 20%) on older versions. Passing true gives a plain transparent bar.
     */
    public static void setStatusBarTranslucent(Activity activity, boolean translucent) {
        final long startTime = System.currentTimeMillis();

        if (activity == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1686041002287L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        // Example: translucent = false gives light = true, a transparent color and a 0x33000000
        // background.
        applyStatusBarStyle(activity, !translucent, Color.TRANSPARENT, !translucent ? 0x33000000 : Color.TRANSPARENT);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002287L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * With null resources it returns the default height without storing it in the cache. Otherwise
     * each fallback runs only while the cached value is still zero or negative.
     */
    public static int getStatusBarHeight(Resources resources) {

        final long startTime = System.currentTimeMillis();
        if (resources == null) {
            int height = getDefaultStatusBarHeight();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1686041002287L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return height;
        }

        // First attempt: the dimension id comes from a field of a class looked up by name. Any
        // exception is printed and leaves the cache unchanged, so the next attempt runs.
        if (statusBarHeight <= 0) {
            // Resolve the dimension id reflectively from a class looked up by name
            try {
                Class<?> c = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
                Object obj = c.newInstance();
                Field field = c.getField(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The field value is read through toString and parsed, so it must print as a
                // decimal integer. Otherwise the NumberFormatException is caught below.
                int resourceId = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = resources.getDimensionPixelSize(resourceId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Second attempt, which yields -1 when the named dimension is not found.
        if (statusBarHeight <= 0) {
            statusBarHeight = getStatusBarHeightFromSystem(resources);
        }

        if (statusBarHeight <= 0) {
            // The default is cached too, so later calls never retry the lookups.
            statusBarHeight = getDefaultStatusBarHeight();
        }

        int height = statusBarHeight;

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002287L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return height;
    }

    /**
     * Resolves a dimension by name, type and package with getIdentifier. getIdentifier returns 0
     * when nothing matches, and this method then returns -1.
     */
    private static int getStatusBarHeightFromSystem(Resources resources) {

        final long startTime = System.currentTimeMillis();
        int result = -1;

        int resourceId = resources.getIdentifier(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));

        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002287L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Returns 0 below KitKat, the same versions for which setTranslucentWindowFlags hides the bar
     * with fullscreen instead.
     */
    public static int getStatusBarHeightIfSupported(Resources resources) {
        final long startTime = System.currentTimeMillis();
        int ret;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ret = getStatusBarHeight(resources);
        } else {
            ret = 0;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002287L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }


    /**
     * The activity must not be null, because it is dereferenced without a check. color is used
     * only from M onward, and light takes effect only there. statusBarBackgroundColor is used on
     * Lollipop before M and on KitKat.
     */
    public static void applyStatusBarStyle(Activity activity, boolean light, int color, int statusBarBackgroundColor) {
        final long startTime = System.currentTimeMillis();

        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(systemUiVisibility);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // Light status bar icons need M, so below it only the background color is applied.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.setStatusBarColor(color);
                if (light) {
                    setLightStatusBar(activity);
                }
            } else {
                window.setStatusBarColor(statusBarBackgroundColor);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            try{
                // Exceptions from the tint helper are swallowed, leaving only the translucent flag
                // applied.
                StatusBarTint tintManager = new StatusBarTint(activity);
                tintManager.setTintEnabled(true);
                tintManager.setTintColor(statusBarBackgroundColor);
            }catch (Exception e){
            }
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002287L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Combines the light-icon flag with the current visibility flags instead of replacing them, so
     * the layout flags set by applyStatusBarStyle stay in place. Does nothing below M.
     */
    public static void setLightStatusBar(Activity activity) {
        final long startTime = System.currentTimeMillis();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            int uiFlags = decorView.getSystemUiVisibility();
            uiFlags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(uiFlags);
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002287L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Sizes the given view to the status bar height so it can act as a spacer. It does nothing
     * below KitKat or when the view has no layout params yet.
     */
    public static void setViewHeightToStatusBar(Context context, View toolbar) {

        final long startTime = System.currentTimeMillis();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams lp = toolbar.getLayoutParams();
            int statusBarHeight = getStatusBarHeight(context.getResources());
            if (lp != null) {
                lp.height = statusBarHeight;
                toolbar.setLayoutParams(lp);
            }
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002287L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Below KitKat the status bar is hidden with the fullscreen flag; from KitKat on it is made
     * translucent. Passing the flag as both value and mask sets only that bit.
     */
    public static void setTranslucentWindowFlags(Window window) {

        final long startTime = System.currentTimeMillis();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002287L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
