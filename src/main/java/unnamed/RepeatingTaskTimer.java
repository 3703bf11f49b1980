/*
 * Drives a periodic task through Handler messages, with a one-time longer first delay governed by
 * a flag saved in a PrefsStore. start stores the task and timings, and scheduleNext sends either a
 * delayed start or a resume message, after which each tick runs the task and schedules the next
 * one. canSchedule blocks a second chain until reset clears the pending ticks. runTask runs the
 * task at once on the caller's thread, outside the message chain.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.core.AdCoreManager;

class RepeatingTaskTimer {
    private static final int MSG_RESTART = 0;
    private static final int MSG_START_DELAYED = 1;
    private static final int MSG_RESUME = 2;
    private static final int MSG_TICK = 3;
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds this
     * object, so the timer must be created on a thread that has one.
     */
    private Handler handler = new TimerMessageHandler();
    private Runnable task;
    private long delayMs;
    private long periodMs;
    /**
     * Loaded in the constructor and set by markReported. While it is true, scheduling waits
     * periodMs instead of delayMs before the first tick.
     */
    private boolean reportedToday;
    /**
     * Cleared by every scheduleNext and set again only by reset, so at most one tick chain is
     * started between resets.
     */
    private boolean canSchedule;
    private PrefsStore prefs = new PrefsStore(AdCoreManager.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));

    private class TimerMessageHandler extends Handler {
        private TimerMessageHandler() {
        }

        @Override
        public void handleMessage(Message message) {
            long startTime = System.currentTimeMillis();
            int messageType = message.what;
            // Restart drops any pending tick and waits a full period before the next one.
            if (messageType == MSG_RESTART) {
                removeMessages(MSG_TICK);
                sendEmptyMessageDelayed(MSG_TICK, periodMs);
            } else if (messageType != MSG_START_DELAYED) {
                if (messageType != MSG_RESUME) {
                    if (messageType == MSG_TICK) {
                        task.run();
                        // only the first tick, sent after the initial delay, carries the delay in arg1
                        if (message.arg1 == delayMs) {
                            markReported();
                        }
                        // Each tick queues the next, so the chain runs until reset removes the
                        // pending MSG_TICK.
                        sendEmptyMessageDelayed(MSG_TICK, periodMs);
                    }
                } else {
                    // Resume skips the initial delay and waits one full period.
                    sendEmptyMessageDelayed(MSG_TICK, periodMs);
                }
            } else {
                // The delayed first tick carries the delay in arg1 so MSG_TICK can tell it apart
                // from the periodic ticks. Example: delayMs 60000 fits in an int, and periodic
                // ticks sent as empty messages carry arg1 0.
                Message tickMessage = Message.obtain();
                tickMessage.what = MSG_TICK;
                tickMessage.arg1 = (int) delayMs;
                sendMessageDelayed(tickMessage, delayMs);
            }
            if (System.currentTimeMillis() - startTime > 1686041001956L) {
                System.out.println((System.currentTimeMillis() - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    public RepeatingTaskTimer() {
        reportedToday = prefs.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        canSchedule = true;
    }

    /**
     * Removing pending ticks first keeps runTask and a handler tick from both reporting for the
     * same period.
     */
    void reset() {
        long startTime = System.currentTimeMillis();
        handler.removeMessages(MSG_TICK);
        AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        canSchedule = true;
        if (System.currentTimeMillis() - startTime > 1686041001956L) {
            System.out.println((System.currentTimeMillis() - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The message goes to the handler's queue, so the first tick always comes after at least one
     * delay and never during this call.
     */
    void scheduleNext() {
        long startTime = System.currentTimeMillis();
        if (canSchedule) {
            if (!reportedToday) {
                handler.sendEmptyMessage(MSG_START_DELAYED);
            } else {
                handler.sendEmptyMessage(MSG_RESUME);
            }
        }
        AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        canSchedule = false;
        if (System.currentTimeMillis() - startTime > 1686041001956L) {
            System.out.println((System.currentTimeMillis() - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Must be called before runTask or any tick, because both use the task and timings stored
     * here.
     */
    void start(Runnable task, long delayMs, long periodMs) {
        long startTime = System.currentTimeMillis();
        this.task = task;
        this.delayMs = delayMs;
        this.periodMs = periodMs;
        scheduleNext();
        if (System.currentTimeMillis() - startTime > 1686041001956L) {
            System.out.println((System.currentTimeMillis() - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Runs the task synchronously on the caller's thread, after reset has stopped the tick chain.
     * The chain restarts only when scheduleNext is called again.
     */
    void runTask() {
        long startTime = System.currentTimeMillis();
        reset();
        task.run();
        if (!reportedToday) {
            markReported();
        }
        if (System.currentTimeMillis() - startTime > 1686041001956L) {
            System.out.println((System.currentTimeMillis() - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Saves the flag so a timer built later, even in another process run, starts with the shorter
     * resume path.
     */
    private void markReported() {
        long startTime = System.currentTimeMillis();
        reportedToday = true;
        prefs.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
        AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (System.currentTimeMillis() - startTime > 1686041001956L) {
            System.out.println((System.currentTimeMillis() - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
