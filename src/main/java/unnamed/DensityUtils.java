/*
 * Converts between density-independent pixels and physical pixels using the system display
 * density, read once when the class loads. Both conversions round half up by adding 0.5 before
 * truncating to int.
 */
package unnamed;

import android.content.res.Resources;

import com.syvetor.vipgift.StringDecoder;

public class DensityUtils {

    /**
     * Stays 1 when system resources are unavailable, so each conversion then returns its input
     * rounded.
     */
    private static float sDensity = 1f;

    static {
        Resources resources = Resources.getSystem();
        if (resources != null){
            sDensity = resources.getDisplayMetrics().density;
        }
    }

    public static int dpToPx(float dp) {
        final long startTime = System.currentTimeMillis();
        // Example: at density 2.75, 10 dp gives 27.5 + 0.5 = 28.0, which truncates to 28 px.
        int px = (int)(dp * sDensity + 0.5f);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002286L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return px;
    }

    public static int pxToDp(float px) {

        final long startTime = System.currentTimeMillis();

        // This is the inverse of dpToPx. Example: 28 px at density 2.75 gives about 10.18 + 0.5,
        // which truncates to 10 dp.
        int dp = (int)(px / sDensity + 0.5f);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002286L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return dp;
    }
}
