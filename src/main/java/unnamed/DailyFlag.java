/*
 * Stores the time of a call in the application's shared preferences and later checks whether that
 * stored time falls on the current calendar day. markToday writes and isMarkedToday reads the same
 * preference file and key; while AdCoreManager has no application, the write is skipped and the
 * check returns false.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.core.AdCoreManager;

import java.util.Calendar;

public class DailyFlag {
    /**
     * Decoded once at class load; the writer and the reader must keep sharing these two names.
     */
    private static final String PREFS_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String KEY_DAY = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static void markToday() {
        long start = System.currentTimeMillis();
        if(AdCoreManager.getApplication() != null){
            long today = Calendar.getInstance().getTimeInMillis();
            AdCoreManager.getApplication().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putLong(KEY_DAY, today).apply();
        }
        // reports calls that exceed the duration threshold
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1686041002128L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static boolean isMarkedToday() {
        long start = System.currentTimeMillis();
        Application context = AdCoreManager.getApplication();
        if(context != null){
            // A key that was never written reads as 0, which the next check treats as not marked.
            long markedDayStart = AdCoreManager.getApplication().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getLong(KEY_DAY, 0);
            if (markedDayStart == 0) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1686041002128L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return false;
            }
            Calendar todayCalendar = Calendar.getInstance();
            Calendar markDateCalendar = Calendar.getInstance();
            markDateCalendar.setTimeInMillis(markedDayStart);
            // Compares year and day of year in the default time zone: a mark at 23:50 and a check
            // at 00:10 the next day differ in DAY_OF_YEAR and return false, and a match on the day
            // number alone in another year fails on YEAR.
            boolean sameDay = todayCalendar.get(Calendar.YEAR) == markDateCalendar.get(Calendar.YEAR) && todayCalendar.get(Calendar.DAY_OF_YEAR) == markDateCalendar.get(Calendar.DAY_OF_YEAR);
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1686041002128L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return sameDay;
        }

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1686041002128L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return false;
    }
}
