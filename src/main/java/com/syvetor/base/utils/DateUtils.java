/*
 * Formats and parses dates with a fresh SimpleDateFormat on every call. Each pattern comes from
 * StringDecoder.decode, and the device's default time zone and locale apply. The server methods
 * format ServerClock.getInstance().currentTimeMillis() instead of the device clock. The other
 * methods use the current time, a given Date or a given timestamp. No formatter is shared between
 * calls, which matters because SimpleDateFormat is not thread-safe.
 */
package com.syvetor.base.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.syvetor.vipgift.StringDecoder;

public class DateUtils {
    public static String getNowDate() {
        Date now = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return sdf.format(now);
    }

    public static String getServerDate() {
        SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return sdf.format(ServerClock.getInstance().currentTimeMillis());
    }

    public static String getServerTime() {
        SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return sdf.format(ServerClock.getInstance().currentTimeMillis());
    }

    public static String formatDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return sdf.format(date);
    }

    public static String formatDateTime(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return sdf.format(date);
    }

    public static String getNowDateTime() {
        Date now = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return sdf.format(now);
    }

    public static String getNowTime() {
        Date now = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return sdf.format(now);
    }


    public static boolean isSameDay(long when1, long when2) {
        SimpleDateFormat format = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Two instants count as the same day when both format to equal strings, so the result
        // follows the pattern's fields and the default time zone.
        String date1 = format.format(when1);
        String date2 = format.format(when2);
        if (date1.equals(date2)) {
            return true;
        } else {
            return false;
        }
    }


    public static java.util.Date parseDate(String sDate) {
        SimpleDateFormat dateformat = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Parsing with a ParsePosition returns null instead of throwing on text that does not
        // match, and it ignores any text after the match.
        return dateformat.parse(sDate, new ParsePosition(0));
    }


    public static long parseTimeMillis(String sDate) {
        SimpleDateFormat dateformat = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Unparsable input makes parse return null, so getTime() then throws NullPointerException.
        return dateformat.parse(sDate, new ParsePosition(0)).getTime();
    }

    public static String formatTimestamp(long date) {
        SimpleDateFormat dateformat = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return dateformat.format(new Date(date));
    }

    public static String formatMinutesOfDay(long timestamp) {

        // Removing whole UTC days leaves the milliseconds since UTC midnight, and removing whole
        // hours leaves the milliseconds into the hour. The result is therefore the minute within
        // the hour. Example: 90,061,000 ms gives 3,661,000, then 61,000, then "1". Negative input
        // yields a negative minute because division truncates toward zero.
        long dayMilliseconds = timestamp - (timestamp / (1000 * 60 * 60 * 24)) * (1000 * 60 * 60 * 24);
        long minuteMilliseconds = dayMilliseconds - (dayMilliseconds / (1000 * 60 * 60)) * (1000 * 60 * 60);
        long minute = minuteMilliseconds / (1000 * 60);

        return "" + minute;
    }

    public static int daysBetween(Date date1, Date date2) {
        // Counts whole 24-hour blocks, truncated toward zero: a gap of 47 hours gives 1, and a
        // date2 earlier than date1 gives a negative count.
        long diff = (date2.getTime() - date1.getTime()) / (1000 * 60 * 60 * 24);
        return (int) diff;
    }
}
