/*
 * Returns TextFormatUtil.cleanText for the input and prints a timing line only past a fixed
 * elapsed-time threshold.
 */
package unnamed;

import com.syvetor.base.utils.TextFormatUtil;
import com.syvetor.vipgift.StringDecoder;

public class TextConverter {

    /**
     * Any input checks, such as for null, are left to cleanText.
     */
    public static String convert(String input) {
        long startTime = System.currentTimeMillis();
        try {
            return TextFormatUtil.cleanText(input);
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1686041002277L) {
                System.out.println((elapsed) + StringDecoder.decode(new byte[] {
                }, new byte[] {

                }));
            }
        }
    }
}
