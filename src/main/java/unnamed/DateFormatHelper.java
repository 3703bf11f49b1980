/*
 * Formats dates and millisecond timestamps into strings and compares dates against a string parsed
 * with the default pattern, reusing one SimpleDateFormat per thread for each pattern and locale
 * pair. Every public method goes through the synchronized getFormatter, which finds or builds a
 * ThreadLocal in the shared formatterCache and returns the calling thread's instance. Empty or
 * null patterns fall back to DEFAULT_PATTERN. The date and timestamp methods return an empty
 * string instead of throwing when no formatter could be built or formatting rejects its argument.
 * Each method also times itself and prints the elapsed value with a decoded suffix once it passes
 * a fixed threshold.
 */
package unnamed;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DateFormatHelper {

    public static final String FALLBACK_PATTERN =
            StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Used whenever a caller passes a null or empty pattern, and always by the two fixed-date
     * comparisons.
     */
    public static final String DEFAULT_PATTERN =
            StringDecoder.decode(new byte[]{}, new byte[]{});

    // One ThreadLocal formatter per pattern and locale; cached only when a formatter could be created
    private static Map<String, ThreadLocal<SimpleDateFormat>> formatterCache = new HashMap<String, ThreadLocal<SimpleDateFormat>>();

    /**
     * Synchronized so that two threads cannot race on the unsynchronized HashMap. The key is
     * pattern plus locale's string form, so a null locale gives a key ending in "null", separate
     * from the key for the default locale, even though both format with the default locale.
     */
    private static synchronized SimpleDateFormat getFormatter(final String pattern, final Locale locale) {
        long startTime = System.currentTimeMillis();
        ThreadLocal<SimpleDateFormat> threadLocal = formatterCache.get(pattern + locale);
        if (threadLocal == null) {
            // Each thread that calls get() on this ThreadLocal runs initialValue once and keeps
            // its own instance, since one SimpleDateFormat cannot be shared across threads.
            threadLocal = new ThreadLocal<SimpleDateFormat>() {
                @Override
                protected SimpleDateFormat initialValue() {
                    long startTime2 = System.currentTimeMillis();
                    SimpleDateFormat simpleDateFormat = createFormat();
                    long elapsed2 = System.currentTimeMillis() - startTime2;
                    if (elapsed2 > 1686041002192L) {
                        System.out.println(elapsed2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return simpleDateFormat;
                }

                protected SimpleDateFormat createFormat() {
                    long startTime3 = System.currentTimeMillis();
                    SimpleDateFormat format = null;
                    try {
                        // A null locale falls back to the device default at creation time.
                        if (locale == null) {
                            format = new SimpleDateFormat(pattern, Locale.getDefault());
                        } else {
                            format = new SimpleDateFormat(pattern, locale);
                        }
                    } catch (Exception e) {

                    }
                    long elapsed3 = System.currentTimeMillis() - startTime3;
                    if (elapsed3 > 1686041002192L) {
                        System.out.println(elapsed3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return format;
                }
            };
            // This get() on the current thread builds the first formatter. When it is null,
            // nothing is cached, so the next call with the same key makes a fresh ThreadLocal and
            // tries again.
            if (threadLocal.get() != null) {
                formatterCache.put(pattern + locale, threadLocal);
            }
        }
        // For a cached entry, a thread calling for the first time gets its own new formatter here.
        SimpleDateFormat format = threadLocal.get();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002192L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return format;
    }

    public static String formatTimestamp(long timestamp, String pattern) {
        long startTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(pattern)) {
            pattern = DEFAULT_PATTERN;
        }
        // Unlike formatDate, this path always uses the default locale.
        SimpleDateFormat formatter = getFormatter(pattern, Locale.getDefault());
        String date = "";
        if (formatter == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1686041002192L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return "";
        }
        try {
            // The long is boxed to a Long, which DateFormat.format(Object) treats as milliseconds
            // since the epoch. Only IllegalArgumentException is caught; it leaves date as "".
            date = formatter.format(timestamp);
        } catch (IllegalArgumentException e) {

        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002192L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return date;
    }

    /**
     * Each convenience overload fills in DEFAULT_PATTERN or the default locale and delegates to
     * the three-argument version.
     */
    public static String formatDate(Date date) {
        long startTime = System.currentTimeMillis();
        String formatted = formatDate(date, DEFAULT_PATTERN);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002192L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return formatted;
    }

    public static String formatDate(Date date, String pattern) {
        long startTime = System.currentTimeMillis();
        String formatted = formatDate(date, pattern, Locale.getDefault());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002192L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return formatted;
    }

    public static String formatDate(Date date, Locale locale) {
        long startTime = System.currentTimeMillis();
        String formatted = formatDate(date, DEFAULT_PATTERN, locale);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002192L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return formatted;
    }

    /**
     * Empty pattern is replaced first, so formatDate(d, "", l) formats exactly like formatDate(d,
     * DEFAULT_PATTERN, l).
     */
    public static String formatDate(Date date, String pattern, Locale locale) {
        long startTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(pattern)) {
            pattern = DEFAULT_PATTERN;
        }
        String formatted = "";
        SimpleDateFormat formatter = getFormatter(pattern, locale);
        if (formatter == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1686041002192L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return "";
        }
        try {
            // Only IllegalArgumentException is caught here; any other exception from format
            // propagates to the caller.
            formatted = formatter.format(date);
        } catch (IllegalArgumentException e) {

        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002192L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return formatted;
    }

    public static boolean isAfterFixedDate(Date date) {
        long startTime = System.currentTimeMillis();
        boolean after = false;
        try {
            // Parses a decoded date string with the DEFAULT_PATTERN formatter and returns true
            // only when date is strictly after it; a ParseException yields false.
            after = date.after(getFormatter(DEFAULT_PATTERN, Locale.getDefault()).parse(StringDecoder.decode(new byte[]{}, new byte[]{})));
        } catch (ParseException e) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1686041002192L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002192L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return after;
    }

    public static boolean isBeforeMillis(long millis) {
        long startTime = System.currentTimeMillis();
        boolean before = false;
        try {
            Date date = getFormatter(DEFAULT_PATTERN, Locale.getDefault()).parse(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Strictly earlier only: if the parsed date is 1000 ms and millis is 1000 the result
            // stays false, while 1001 gives true. A null parse result also leaves false.
            if (date != null && date.getTime() < millis) {
                before = true;
            }
        } catch (ParseException e) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1686041002192L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002192L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return before;
    }
}
