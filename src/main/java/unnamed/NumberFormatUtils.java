/*
 * Static helpers for numeric text and values: a digit-only check, a byte-size formatter that picks
 * a 1024-based unit, a maximum over an int array, and three fixed String.format patterns. Rounding
 * uses BigDecimal with HALF_UP throughout, so halves round away from zero.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

import java.math.BigDecimal;

public class NumberFormatUtils {

    /**
     * An empty string has no characters to reject and so returns true. Character.isDigit accepts
     * any Unicode decimal digit but rejects sign and decimal-point characters, so "-1" and "1.5"
     * return false.
     */
    public static boolean isNumeric(String str) {
        long t=System.currentTimeMillis();
        if (str == null) {
            long t2;
            if((t2=(System.currentTimeMillis()-t))>1686041002124L) {
                System.out.println(t2+StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        } for(int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                long t2;
                if((t2=(System.currentTimeMillis()-t))>1686041002124L) {
                    System.out.println(t2+StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return false;
            }
        }
        long t2;
        if((t2=(System.currentTimeMillis()-t))>1686041002124L) {
            System.out.println(t2+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    /**
     * The value is divided by 1024 repeatedly until the next step would fall below 1, and the
     * value at that level is formatted. For example, 1536 bytes gives kiloBytes 1.5 and megaBytes
     * about 0.0015, so the KB branch returns 1.5 at the requested scale followed by its suffix.
     */
    public static String formatBytes(double bytes, int newScale) {
        long t=System.currentTimeMillis();
        double kiloBytes = bytes / 1024;
        // Values under 1024, including negatives, are returned unrounded via double-to-string
        // concatenation; for example, 500 gives "500.0" followed by the suffix.
        if (kiloBytes < 1) {
            String formatted=bytes + StringDecoder.decode(new byte[]{}, new byte[]{});
            long t2;
            if((t2=(System.currentTimeMillis()-t))>1686041002124L) {
                System.out.println(t2+StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return formatted;
        }
        double megaBytes = kiloBytes / 1024;
        if (megaBytes < 1) {
            // Going through Double.toString rounds the shortest printed form of the double rather
            // than its exact binary value. For example, 2.675 at scale 2 gives 2.68 here.
            BigDecimal decimal = new BigDecimal(Double.toString(kiloBytes));
            decimal = decimal.setScale(newScale, BigDecimal.ROUND_HALF_UP);
            String formatted=decimal.toPlainString() + StringDecoder.decode(new byte[]{}, new byte[]{});
            long t2;
            if((t2=(System.currentTimeMillis()-t))>1686041002124L) {
                System.out.println(t2+StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return formatted;
        }
        double gigaBytes = megaBytes / 1024;
        if (gigaBytes < 1) {
            BigDecimal decimal = new BigDecimal(Double.toString(megaBytes));
            decimal = decimal.setScale(newScale, BigDecimal.ROUND_HALF_UP);
            String formatted=decimal.toPlainString() + StringDecoder.decode(new byte[]{}, new byte[]{});
            long t2;
            if((t2=(System.currentTimeMillis()-t))>1686041002124L) {
                System.out.println(t2+StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return formatted;
        }
        double teraBytes = gigaBytes / 1024;
        if (teraBytes < 1) {
            BigDecimal decimal = new BigDecimal(Double.toString(gigaBytes));
            decimal = decimal.setScale(newScale, BigDecimal.ROUND_HALF_UP);
            String formatted=decimal.toPlainString() + StringDecoder.decode(new byte[]{}, new byte[]{});
            long t2;
            if((t2=(System.currentTimeMillis()-t))>1686041002124L) {
                System.out.println(t2+StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return formatted;
        }
        // This branch builds the BigDecimal from the exact binary value of the double, so a half
        // like 2.675 is seen as 2.67499999… and becomes 2.67 at scale 2. Values of 1024 TB and
        // above stay in this unit.
        BigDecimal decimal = new BigDecimal(teraBytes);
        decimal = decimal.setScale(newScale, BigDecimal.ROUND_HALF_UP);
        String formatted=decimal.toPlainString()+StringDecoder.decode(new byte[]{}, new byte[]{});
        long t2;
        if((t2=(System.currentTimeMillis()-t))>1686041002124L) {
            System.out.println(t2+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return formatted;
    }


    /**
     * The array must hold at least one element: an empty array throws
     * ArrayIndexOutOfBoundsException on ns[0], and a null array throws NullPointerException.
     */
    public  static int     findMax(int[] ns){
        long t=System.currentTimeMillis();
        int max = ns[0];
        int len = ns.length;
        for (int i = 0; i < len; i++) {
            int m = ns[i];
            if (m > max){
                max = m;
            }
        }

        long t2;
        if((t2=(System.currentTimeMillis()-t))>1686041002124L) {
            System.out.println(t2+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return max;
    }

    public static String formatFirstPattern(double value) {
        long t=System.currentTimeMillis();
        // This String.format overload uses the default locale, so the decimal separator in the
        // output can be a comma on some devices. The same holds for the other two format methods.
        String formatted=String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        long t2;
        if((t2=(System.currentTimeMillis()-t))>1686041002124L) {
            System.out.println(t2+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return formatted;
    }

    public static String formatSecondPattern(double value) {
        long t=System.currentTimeMillis();
        String formatted=String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        long t2;
        if((t2=(System.currentTimeMillis()-t))>1686041002124L) {
            System.out.println(t2+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return formatted;
    }

    public static String formatThirdPattern(double value) {
        long t=System.currentTimeMillis();
        String formatted=String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        long t2;
        if((t2=(System.currentTimeMillis()-t))>1686041002124L) {
            System.out.println(t2+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return formatted;
    }

    public static double roundToOneDecimal(double value) {
        long t=System.currentTimeMillis();
        // new BigDecimal(double) keeps the exact binary value. For example, 0.05 is stored
        // slightly above 0.05 and becomes 0.1, while 0.15 is stored slightly below 0.15 and also
        // becomes 0.1. NaN or infinite input makes the constructor throw NumberFormatException.
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
        double rounded=bd.doubleValue();
        long t2;
        if((t2=(System.currentTimeMillis()-t))>1686041002124L) {
            System.out.println(t2+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return rounded;
    }
}
