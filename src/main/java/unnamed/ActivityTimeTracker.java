/*
 * Measures how long a session lasts from the moment a chosen activity class is first seen, and
 * keeps a daily counter of that activity's resumes in a PrefsStore. The first start of the target
 * activity creates a RepeatingTaskTimer, and later start and stop callbacks from any activity
 * open, refresh or close the measuring window. Each timer tick, and each stop with index 0, runs
 * SessionReportTask. That task recomputes the duration and saves the counters, hands a
 * SessionStatsEvent to StatsReporter, then posts onTimeout to the main thread to restart or clear
 * the window. The callbacks, the timer and the posted reset all share sessionStartMs,
 * sessionDurationMs and pendingReset.
 */
package unnamed;

import android.app.Activity;

import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.core.AdCoreManager;

import java.util.Calendar;

public class ActivityTimeTracker {
    public static final String LOG_TAG;
    public static final String SECONDARY_TAG;
    public static final String FALLBACK_TAG;
    public static final String[] IGNORED_NAME_FRAGMENTS;
    /**
     * Delay before the first timer tick, used only while the timer has not yet recorded a report;
     * later ticks follow PERIOD_MS.
     */
    private static final int INITIAL_DELAY_MS = 60000;
    private static final int PERIOD_MS = 180000;
    private final String targetClassName;
    private final Runnable tickTask;
    private RepeatingTaskTimer timer;
    /**
     * Zero means no window is open, and onActivityStart tests exactly that to decide whether to
     * begin one.
     */
    private long sessionStartMs;
    private long sessionDurationMs;
    /**
     * Set by onActivityStop just before it forces a report, so the onTimeout posted by that report
     * clears sessionStartMs to 0 instead of restarting it.
     */
    private boolean pendingReset;

    private PrefsStore prefs;
    /**
     * Read and written together with dayOfYear, so the count always belongs to the stored day of
     * the year.
     */
    private int dailyCount;
    private int dayOfYear;

    static {
        byte[] key = new byte[0];
        byte[] data = new byte[0];
        LOG_TAG = StringDecoder.decode(key, data);
        key = new byte[0];
        data = new byte[0];
        SECONDARY_TAG = StringDecoder.decode(key, data);
        key = new byte[0];
        data = new byte[0];
        FALLBACK_TAG = StringDecoder.decode(key, data);
        IGNORED_NAME_FRAGMENTS = new String[0];
    }

    /**
     * Runs from a timer tick and from RepeatingTaskTimer.runTask; it reports first and only then
     * queues the reset.
     */
    private class SessionReportTask implements Runnable {
        @Override
        public void run() {
            long marker = System.currentTimeMillis();
            reportSession();
            // Posting puts the reset after reportSession has read sessionStartMs, so the report
            // sees the full window before onTimeout moves or clears its start.
            MainHandler.postToMainThread(tickTask);
            if (System.currentTimeMillis() - marker > 1686041001954L) {
                System.out.println((System.currentTimeMillis() - marker) + StringDecoder.decode(new byte[0], new byte[0]));
            }
        }
    }

    private void reportSession() {
        long marker = System.currentTimeMillis();
        sessionDurationMs = elapsedSinceStart();
        // Passing false adds no resume to the count, but if the day has changed since the last
        // update the count still becomes 1.
        updateDailyCount(false);
        saveCounters();
        StatsReporter.execute(new com.polestar.core.common.SessionStatsEvent(sessionDurationMs, dailyCount));
        if (System.currentTimeMillis() - marker > 1686041001955L) {
            System.out.println((System.currentTimeMillis() - marker) + StringDecoder.decode(new byte[0], new byte[0]));
        }
    }

    public ActivityTimeTracker(String targetClassName) {
        this.targetClassName = targetClassName;
        // Built once so the same Runnable instance is posted on every report.
        this.tickTask = () -> onTimeout();
        this.sessionStartMs = 0L;
        this.sessionDurationMs = 0L;
        this.pendingReset = false;
        loadCounters();
    }

    /**
     * Runs on the main thread after each report and ends the measured window through
     * resetSessionStart.
     */
    private void onTimeout() {
        long marker = System.currentTimeMillis();
        AppLog.info(LOG_TAG, StringDecoder.decode(new byte[0], new byte[0]));
        resetSessionStart();
        if (System.currentTimeMillis() - marker > 1686041001955L) {
            System.out.println((System.currentTimeMillis() - marker) + StringDecoder.decode(new byte[0], new byte[0]));
        }
    }

    /**
     * A change of day resets the counter only in memory; the stored values change on the next
     * saveCounters. Only the day of the year is compared, so a value stored on day 45 also matches
     * day 45 of the next year.
     */
    private void loadCounters() {
        long marker = System.currentTimeMillis();
        prefs = new PrefsStore(AdCoreManager.getContext(), StringDecoder.decode(new byte[0], new byte[0]));
        dailyCount = prefs.getInt(StringDecoder.decode(new byte[0], new byte[0]));
        dayOfYear = prefs.getInt(StringDecoder.decode(new byte[0], new byte[0]));
        Calendar calendar = Calendar.getInstance();
        int currentDay = calendar.get(Calendar.DAY_OF_YEAR);
        if (dayOfYear != currentDay) {
            dailyCount = 0;
            dayOfYear = currentDay;
        }
        if (System.currentTimeMillis() - marker > 1686041001955L) {
            System.out.println((System.currentTimeMillis() - marker) + StringDecoder.decode(new byte[0], new byte[0]));
        }
    }

    /**
     * Only resumes of the target class add to the daily count, and each one is saved at once.
     */
    public void onActivityResume(Activity activity) {
        long marker = System.currentTimeMillis();
        if (!isTrackedActivity(activity)) {
            if (System.currentTimeMillis() - marker > 1686041001955L) {
                System.out.println((System.currentTimeMillis() - marker) + StringDecoder.decode(new byte[0], new byte[0]));
            }
            return;
        }
        updateDailyCount(true);
        saveCounters();
        if (System.currentTimeMillis() - marker > 1686041001955L) {
            System.out.println((System.currentTimeMillis() - marker) + StringDecoder.decode(new byte[0], new byte[0]));
        }
    }

    /**
     * Example: with dayOfYear 120 and dailyCount 3, a call on day 120 with increment true gives 4
     * and with false keeps 3. A call on day 121 gives dailyCount 1 and dayOfYear 121 either way.
     */
    private void updateDailyCount(boolean increment) {
        long marker = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        int currentDay = calendar.get(Calendar.DAY_OF_YEAR);
        if (dayOfYear == currentDay) {
            if (increment) {
                dailyCount++;
            }
        } else {
            dailyCount = 1;
            dayOfYear = currentDay;
        }
        if (System.currentTimeMillis() - marker > 1686041001955L) {
            System.out.println((System.currentTimeMillis() - marker) + StringDecoder.decode(new byte[0], new byte[0]));
        }
    }

    private void saveCounters() {
        long marker = System.currentTimeMillis();
        prefs.putInt(StringDecoder.decode(new byte[0], new byte[0]), dailyCount);
        prefs.putInt(StringDecoder.decode(new byte[0], new byte[0]), dayOfYear);
        if (System.currentTimeMillis() - marker > 1686041001955L) {
            System.out.println((System.currentTimeMillis() - marker) + StringDecoder.decode(new byte[0], new byte[0]));
        }
    }

    private boolean hasTimer() {
        long marker = System.currentTimeMillis();
        boolean result = (timer != null);
        if (System.currentTimeMillis() - marker > 1686041001955L) {
            System.out.println((System.currentTimeMillis() - marker) + StringDecoder.decode(new byte[0], new byte[0]));
        }
        return result;
    }

    /**
     * Only the target activity can create the timer. Once it exists, the start of any activity
     * refreshes an open window, or opens one if none is open.
     */
    public void onActivityStart(Activity activity, int index) {
        long marker = System.currentTimeMillis();
        if (timer == null) {
            if (isTrackedActivity(activity)) {
                timer = new RepeatingTaskTimer();
                timer.start(new SessionReportTask(), INITIAL_DELAY_MS, PERIOD_MS);
                AppLog.info(LOG_TAG, StringDecoder.decode(new byte[0], new byte[0]));
            }
        }
        // The call that has just created the timer also reaches this branch with sessionStartMs 0,
        // so it opens the first window. Its scheduleNext does nothing because start has already
        // turned scheduling off.
        if (hasTimer()) {
            String simpleName;
            AppLog.info(LOG_TAG, StringDecoder.decode(new byte[0], new byte[0]));
            // A window is already open, so the duration is refreshed only for the log and the
            // start time is kept.
            if (sessionStartMs != 0L) {
                sessionDurationMs = elapsedSinceStart();
                AppLog.info(LOG_TAG, StringDecoder.decode(new byte[0], new byte[0]) + elapsedSeconds() + StringDecoder.decode(new byte[0], new byte[0]));
            } else {
                simpleName = activity.getClass().getSimpleName();
                // Activities whose simple name contains an ignored fragment never open a window.
                if (!isIgnoredName(simpleName)) {
                    sessionStartMs = System.currentTimeMillis();
                    if (timer != null) {
                        timer.scheduleNext();
                    }
                    AppLog.info(LOG_TAG, StringDecoder.decode(new byte[0], new byte[0]));
                } else {
                    AppLog.warn(LOG_TAG, StringDecoder.decode(new byte[0], new byte[0]) + simpleName);
                }
            }
        }
        if (System.currentTimeMillis() - marker > 1686041001955L) {
            System.out.println((System.currentTimeMillis() - marker) + StringDecoder.decode(new byte[0], new byte[0]));
        }
    }

    /**
     * The duration is refreshed on every stop once the timer exists, even when nothing is
     * reported.
     */
    public void onActivityStop(Activity activity, int index) {
        long marker = System.currentTimeMillis();
        if (!hasTimer()) {
            if (System.currentTimeMillis() - marker > 1686041001955L) {
                System.out.println((System.currentTimeMillis() - marker) + StringDecoder.decode(new byte[0], new byte[0]));
            }
            return;
        }
        sessionDurationMs = elapsedSinceStart();
        // Only a stop passed with index 0 closes the window and forces an immediate report.
        if (index == 0) {
            String simpleName = activity.getClass().getSimpleName();
            if (isIgnoredName(simpleName)) {
                AppLog.warn(LOG_TAG, StringDecoder.decode(new byte[0], new byte[0]) + activity.getClass().getSimpleName());
                if (System.currentTimeMillis() - marker > 1686041001955L) {
                    System.out.println((System.currentTimeMillis() - marker) + StringDecoder.decode(new byte[0], new byte[0]));
                }
                return;
            }
            AppLog.info(LOG_TAG, StringDecoder.decode(new byte[0], new byte[0]));
            // The flag must be set before runTask, because runTask reports at once and the
            // onTimeout posted by that report reads it to clear sessionStartMs. runTask also makes
            // the timer schedulable again, so the next window start restarts the tick chain.
            pendingReset = true;
            timer.runTask();
        }
        AppLog.info(LOG_TAG, StringDecoder.decode(new byte[0], new byte[0]) + elapsedSeconds() + StringDecoder.decode(new byte[0], new byte[0]));
        if (System.currentTimeMillis() - marker > 1686041001955L) {
            System.out.println((System.currentTimeMillis() - marker) + StringDecoder.decode(new byte[0], new byte[0]));
        }
    }

    /**
     * Substring test: a fragment that appears anywhere in the simple name counts as a match.
     */
    private boolean isIgnoredName(String str) {
        long marker = System.currentTimeMillis();
        for (String fragment : IGNORED_NAME_FRAGMENTS) {
            if (str.contains(fragment)) {
                if (System.currentTimeMillis() - marker > 1686041001955L) {
                    System.out.println((System.currentTimeMillis() - marker) + StringDecoder.decode(new byte[0], new byte[0]));
                }
                return true;
            }
        }
        if (System.currentTimeMillis() - marker > 1686041001955L) {
            System.out.println((System.currentTimeMillis() - marker) + StringDecoder.decode(new byte[0], new byte[0]));
        }
        return false;
    }

    /**
     * Exact match of the canonical class name against the name given to the constructor.
     */
    private boolean isTrackedActivity(Activity activity) {
        long marker = System.currentTimeMillis();
        boolean result = activity.getClass().getCanonicalName().equals(targetClassName);
        if (System.currentTimeMillis() - marker > 1686041001955L) {
            System.out.println((System.currentTimeMillis() - marker) + StringDecoder.decode(new byte[0], new byte[0]));
        }
        return result;
    }

    /**
     * After a forced report the window is closed by setting the start to 0, and the next
     * onActivityStart opens a new one. After a periodic tick the window restarts at the current
     * time, so each report covers only the time since the previous one.
     */
    private void resetSessionStart() {
        long marker = System.currentTimeMillis();
        if (pendingReset) {
            pendingReset = false;
            sessionStartMs = 0L;
        } else {
            sessionStartMs = System.currentTimeMillis();
        }
        sessionDurationMs = 0L;
        if (System.currentTimeMillis() - marker > 1686041001955L) {
            System.out.println((System.currentTimeMillis() - marker) + StringDecoder.decode(new byte[0], new byte[0]));
        }
    }

    private int elapsedSeconds() {
        long marker = System.currentTimeMillis();
        // Integer division truncates, so 125400 ms gives 125 seconds.
        int seconds = (int) (sessionDurationMs / 1000L);
        if (System.currentTimeMillis() - marker > 1686041001955L) {
            System.out.println((System.currentTimeMillis() - marker) + StringDecoder.decode(new byte[0], new byte[0]));
        }
        return seconds;
    }

    private long elapsedSinceStart() {
        long marker = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - sessionStartMs;
        if (System.currentTimeMillis() - marker > 1686041001955L) {
            System.out.println((System.currentTimeMillis() - marker) + StringDecoder.decode(new byte[0], new byte[0]));
        }
        return elapsed;
    }
}
