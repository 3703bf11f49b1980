/*
 * Tracks usage time on the uptime clock and keeps the running total in the cache preferences.
 * startCounting marks a start and schedules run on a private handler thread one minute later. Each
 * run stores a full minute and starts the next interval. stopCounting stores only the unfinished
 * part of an interval and cancels the pending run. getTotalMillis adds the live interval without
 * storing it.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;

import com.syvetor.business.utils.AppSupportUtils;
import com.syvetor.business.utils.PrefsHelper;
import com.syvetor.vipgift.StringDecoder;

public class UsageTimer implements Runnable, UsageTracker {
    private static final int TICK_INTERVAL_MS = 60 * 1000;
    private static final String STORAGE_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    private long startMillis;
    /**
     * Loaded once at construction; accumulate then keeps it in step with the stored value.
     */
    private long totalMillis = PrefsHelper.getCachePrefs(AppSupportUtils.getApplication()).getLong(STORAGE_KEY, 0L);

    private TickHandler tickHandler;

    private UsageTimer() {
        HandlerThread thread = new HandlerThread(StringDecoder.decode(new byte[]{}, new byte[]{}));
        thread.start();
        tickHandler = new TickHandler(thread.getLooper());
    }

    private static class Holder {
        private static final UsageTimer INSTANCE = new UsageTimer();
    }

    public static UsageTimer getInstance() {
        return Holder.INSTANCE;
    }

    public long getTotalMillis() {
        long durationMillis = 0L;
        // A startMillis of 0 means no interval is running. Example: a stored 120000 with an
        // interval started 20000 ms ago gives 140000.
        if (startMillis != 0L) {
            durationMillis = SystemClock.uptimeMillis() - startMillis;
        }
        return PrefsHelper.getCachePrefs(AppSupportUtils.getApplication()).getLong(STORAGE_KEY, 0L) + durationMillis;
    }

    public static class TickHandler extends Handler {
        public TickHandler(Looper looper) {
            super(looper);
        }
    }

    @Override
    public void resume() {
        startCounting();
    }

    @Override
    public void startCounting() {
        startMillis = SystemClock.uptimeMillis();
        tickHandler.postDelayed(this, TICK_INTERVAL_MS);
    }

    @Override
    public void pause() {
        stopCounting();
    }

    @Override
    public void stopCounting() {
        // Example: run fires at 60 s and restarts the interval; stopping 30 s later adds 30000,
        // for 90000 in all. An interval of a minute or more adds nothing here.
        if (startMillis != 0L) {
            long durationMillis = SystemClock.uptimeMillis() - startMillis;
            startMillis = 0L;
            // Full intervals are already stored by run(); only partial ones are added here
            if (durationMillis < TICK_INTERVAL_MS) {
                accumulate(durationMillis);
            }
        }
        tickHandler.removeCallbacks(this);
    }

    @Override
    public void run() {
        // Clearing startMillis before startCounting resets it keeps the stop path from counting
        // the same minute twice.
        startMillis = 0L;
        accumulate(TICK_INTERVAL_MS);
        startCounting();
    }

    private void accumulate(long millis) {
        PrefsHelper prefs = PrefsHelper.getCachePrefs(AppSupportUtils.getApplication());
        totalMillis = totalMillis + millis;
        prefs.putLong(STORAGE_KEY, totalMillis);
        prefs.commit2();
    }
}
