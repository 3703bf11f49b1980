/*
 * Holds number helpers: a digit-only check, a file-size formatter, the maximum of an int array and
 * fixed-precision rounding. The size formatter divides by 1024 until the value falls below 1 in
 * the next unit. It rounds half-up to the requested number of digits and appends a suffix from
 * StringDecoder.decode. The three formatDecimal methods pass their value to String.format with
 * patterns from the same decoder.
 */
package com.syvetor.base.utils;

import java.math.BigDecimal;

import com.syvetor.vipgift.StringDecoder;

public class NumberUtils {

    public static boolean isNumeric(String str) {
        if (str == null) {
            return false;
        }
        int sz = str.length();
        for (int i = 0; i < sz; i++) {
            // Character.isDigit also accepts non-ASCII digits; signs and decimal points fail, and
            // an empty string returns true because the loop never runs.
            if (Character.isDigit(str.charAt(i)) == false) {
                return false;
            }
        }
        return true;
    }


    public static String formatFileSize(double fileByteSize, int digit) {
        double b = fileByteSize;
        double k = fileByteSize / 1024;
        // Below 1024 the raw double is appended without rounding, for example "512.0" followed by
        // the suffix.
        if (k < 1) return b + StringDecoder.decode(new byte[]{}, new byte[]{});
        double m = k / 1024;
        if (m < 1)
            return new BigDecimal(Double.toString(k)).setScale(digit,
                    BigDecimal.ROUND_HALF_UP).toPlainString() + StringDecoder.decode(new byte[]{}, new byte[]{});
        double g = m / 1024;
        // Example: 1,536,000 bytes gives k = 1500, then m ≈ 1.4648, then g below 1, so m is
        // printed; with digit 2 that is "1.46" plus the suffix.
        if (g < 1)
            return new BigDecimal(Double.toString(m)).setScale(digit,
                    BigDecimal.ROUND_HALF_UP).toPlainString() + StringDecoder.decode(new byte[]{}, new byte[]{});
        double t = g / 1024;
        if (t < 1)
            return new BigDecimal(Double.toString(g)).setScale(digit,
                    BigDecimal.ROUND_HALF_UP).toPlainString() + StringDecoder.decode(new byte[]{}, new byte[]{});
        // Unlike the branches above, this one builds the BigDecimal from the exact binary double
        // rather than from Double.toString.
        return new BigDecimal(t).setScale(digit, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static int maxOf(int[] a) {
        // The first element seeds the maximum, so an empty array throws
        // ArrayIndexOutOfBoundsException.
        int max = a[0];
        for (int val : a) {
            if (val > max) {
                max = val;
            }
        }
        return max;
    }


    public static String formatDecimal1(double value) {
        return String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
    }

    public static String formatDecimal2(double value) {
        return String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
    }

    public static String formatDecimal3(double value) {
        return String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
    }

    public static double roundOneDecimal(double value) {
        // new BigDecimal(double) keeps the exact binary value, so 0.15, stored as 0.14999…, rounds
        // to 0.1, not 0.2.
        return new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
