/*
 * Formats Dates with DateStyle patterns, shifts dates by whole days, and counts the days between
 * two yyyy-MM-dd strings. Each call makes a new SimpleDateFormat in the default locale and time
 * zone, so no formatter is shared between threads.
 */
package com.syvetor.base.utils.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date strings in the styles of DateStyle, and day counts between two such date strings.
 */
public class DateUtils {
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    public static String format(Date date, DateStyle style) {
        return new SimpleDateFormat(style.getValue(), Locale.getDefault()).format(date);
    }

    public static String format(Date date) {
        return format(date, DateStyle.YYYY_MM_DD);
    }

    public static String formatDate(Date date) {
        return format(date, DateStyle.YYYY_MM_DD);
    }

    public static Date shiftDate(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // A shift past the last day of a month carries into the next month, and negative days move
        // the date back.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    /**
     * Days from the date {@code earlier} to the date {@code later} (both yyyy-MM-dd); -1 when either can't be read.
     */
    public static long diffDays(String later, String earlier) {
        SimpleDateFormat format = new SimpleDateFormat(DateStyle.YYYY_MM_DD.getValue(), Locale.getDefault());
        try {
            // Dividing by a day's milliseconds and rounding absorbs a 23- or 25-hour day across a
            // daylight-saving change; for example, 82800000 ms gives 0.958, which rounds to 1.
            return Math.round((format.parse(later).getTime() - format.parse(earlier).getTime()) / (double) DAY_MILLIS);
        } catch (ParseException e) {
            return -1;
        }
    }

    /**
     * Days from {@code earlier} to {@code later}; -1 when {@code later} lies before {@code earlier} (a wrong clock) or can't be read.
     */
    public static int daysBetween(String later, String earlier) {
        long days = diffDays(later, earlier);
        // A later date that lies before the earlier one gives negative days from diffDays, and
        // this method maps those to -1 just like an unreadable string.
        return days < 0 ? -1 : (int) days;
    }
}
