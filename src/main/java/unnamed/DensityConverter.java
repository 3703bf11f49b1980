/*
 * Converts between dp and px by passing each value to DensityUtils and returning its int result,
 * around the shared elapsed-time print.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public class DensityConverter {

    /**
     * 根据手机的分辨率从 dip 的单位 转成为 px
     */
    public static int dpToPx(float dpValue) {
        long time = System.currentTimeMillis();
        // Any rounding from float to int is done inside DensityUtils; this wrapper adds none.
        int px = DensityUtils.dpToPx(dpValue);
        long time2 = System.currentTimeMillis() - time;
        if (time2 > 1686041002127L) {
            System.out.println(time2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return px;
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int pxToDp(float pxValue) {
        long time = System.currentTimeMillis();
        int dp = DensityUtils.pxToDp(pxValue);
        long time2 = System.currentTimeMillis() - time;
        if (time2 > 1686041002127L) {
            System.out.println(time2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return dp;
    }
}
