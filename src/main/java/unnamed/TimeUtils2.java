/*
 * Turns millisecond values into text. formatRelativeTime labels a past timestamp with a minute or
 * hour count, or with an absolute date once it is a day old. formatDuration builds an hours,
 * minutes and seconds string from parts that padTwoDigits zero-pads. Every pattern and fixed label
 * comes from StringDecoder at call time, and the shared unit constants set the branch boundaries.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;

import com.syvetor.vipgift.StringDecoder;

public class TimeUtils2 {

    /**
     * Declared as long so that the products cannot overflow int; a day is 86,400,000 ms.
     */
    public static final long MILLIS_PER_MINUTE = 60L * 1000;
    public static final long MILLIS_PER_HOUR = 60L * MILLIS_PER_MINUTE;
    public static final long MILLIS_PER_DAY = 24L * MILLIS_PER_HOUR;

    /**
     * Age is computed as now minus timestampMs. A future timestamp gives a negative age and takes
     * the first branch, like any age under a minute.
     */
    public static String formatRelativeTime(long timestampMs) {

        final long startTime = System.currentTimeMillis();
        long duration = System.currentTimeMillis() - timestampMs;
        String result;

        if (duration < MILLIS_PER_MINUTE) {
            result = StringDecoder.decode(new byte[]{}, new byte[]{});
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1686041002378L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return result;
        } else if (duration < MILLIS_PER_HOUR) {
            // Truncates rather than rounds: 150,000 ms gives 2 minutes, and this branch yields 1
            // to 59.
            int minuteCount = (int)(duration / MILLIS_PER_MINUTE);
            result = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), minuteCount);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1686041002378L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return result;
        } else if (duration < MILLIS_PER_DAY) {
            // Example: 5,400,000 ms gives 1 hour; this branch yields 1 to 23.
            int hours = (int)(duration / MILLIS_PER_HOUR);
            result = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), hours);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1686041002378L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return result;
        }

        // At one day or older, an absolute date is formatted with a new SimpleDateFormat on each
        // call, using the default locale and time zone.
        result = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{})).format(timestampMs);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002378L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Values below 10, including negatives, go through a format pattern; larger values are
     * converted directly, for example 42 becomes "42".
     */
    public static String padTwoDigits(int num) {

        final long startTime = System.currentTimeMillis();
        String result;

        if (num < 10) {
            result = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), num);
        } else {
            result = Integer.toString(num);
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002378L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public static String formatDuration(long duration) {

        final long startTime = System.currentTimeMillis();
        String result;

        // Zero or negative durations return a fixed string without computing any parts.
        if (duration <= 0) {
            result = StringDecoder.decode(new byte[]{}, new byte[]{});
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1686041002378L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return result;
        }

        // Hours are not wrapped at 24 and can exceed two digits. Example: 3,725,000 ms gives 1
        // hour, then 125,000 ms left gives 2 minutes, and 5,000 ms gives 5 seconds.
        int hours = (int)(duration / MILLIS_PER_HOUR);

        int minutes = (int)((duration % MILLIS_PER_HOUR) / MILLIS_PER_MINUTE);
        // Milliseconds below a full second are dropped.
        int seconds = (int)((duration % MILLIS_PER_MINUTE) / 1000);

        // The fixed Locale.CHINA keeps the output independent of the device locale.
        result = String.format(Locale.CHINA, StringDecoder.decode(new byte[]{}, new byte[]{}), padTwoDigits(hours), padTwoDigits(minutes), padTwoDigits(seconds));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002378L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

}
