/*
 * Schedules one-shot and repeating alarms by integer id and calls a listener when each one fires.
 * Every alarm is a broadcast PendingIntent that carries its id and uses this instance's action,
 * and the constructor registers an inner receiver for that action, so firings come back to the
 * same instance. The scheduling methods add to the id-keyed entries table after the system accepts
 * an alarm. The receiver then removes one-shot entries or re-arms repeating ones before calling
 * the listener. Each method also times itself and prints the elapsed milliseconds only above a
 * fixed threshold.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.SparseArray;

import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class AlarmScheduler {
    /**
     * Default read from the fired intent when the id extra is absent. The receiver then finds no
     * entry unless an alarm was scheduled with this id.
     */
    public static final int INVALID_ID = -1;
    private static final String EXTRA_ALARM_ID = StringDecoder.decode(new byte[]{}, new byte[]{});
    private AlarmManager alarmManager = null;
    private AlarmReceiver receiver = null;
    /**
     * Keyed by alarm id, and scheduling an existing id overwrites its entry. It is not
     * synchronized: callers of the scheduling methods read and write it, and so does the receiver
     * on the main thread.
     */
    private SparseArray<AlarmEntry> entries = new SparseArray<>();
    private Context context;
    private String action;

    public interface AlarmListener {
        /** 回调在主线程中 */
        void onAlarm(int id);
    }

    /**
     * Registers the receiver at once, so each instance holds one registration on the given context
     * for as long as that context lives. The registry passes the application context and a
     * distinct action per tag.
     */
    public AlarmScheduler(Context context, String action) {
        this.context = context;
        alarmManager = (AlarmManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        receiver = new AlarmReceiver();
        this.action = action;
        registerReceiver();
    }

    private void registerReceiver() {
        long startTime = System.currentTimeMillis();
        IntentFilter alarmFilter = new IntentFilter();
        alarmFilter.addAction(action);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 a receiver registered at runtime must declare whether it is exported. A
            // non-exported receiver still gets these alarms because this app creates the pending
            // intents.
            context.registerReceiver(receiver, alarmFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, alarmFilter);
        }
        long endTime = System.currentTimeMillis();
        long funtionCostTime = endTime - startTime;
        if (funtionCostTime > 1686041002178L) {
            System.out.println(funtionCostTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    /**
     * Cancels each stored pending intent with the system but leaves the table as it is.
     * isScheduled therefore keeps returning true for those ids until cancel(id) removes them or a
     * one-shot alarm fires.
     */
    public void cancelAll() {
        long startTime = System.currentTimeMillis();
        for (int i = 0; i < entries.size(); i++) {
            AlarmEntry entry = entries.valueAt(i);
            alarmManager.cancel(entry.pendingIntent);
        }
        long endTime = System.currentTimeMillis();
        long funtionCostTime = endTime - startTime;
        if (funtionCostTime > 1686041002178L) {
            System.out.println(funtionCostTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void scheduleAlarm(int id, long delay, boolean wakeUp, AlarmListener listener) {
        long startTime = System.currentTimeMillis();
        // Checked before anything is created, so a null listener schedules nothing; the timing
        // check runs and then the exception is thrown.
        if (listener == null) {
            IllegalArgumentException illegalArgumentException = new IllegalArgumentException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            long endTime = System.currentTimeMillis();
            long funtionCostTime = endTime - startTime;
            if (funtionCostTime > 1686041002178L) {
                System.out.println(funtionCostTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            throw illegalArgumentException;
        }

        try {
            Intent intent = new Intent(action);
            intent.putExtra(EXTRA_ALARM_ID, id);

            PushAutoTrackHelper.hookIntentGetBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // The request code is the id and the intent differs only in its extras. Scheduling the
            // same id again therefore returns the same pending intent, updated in place, and the
            // new alarm replaces the earlier one. FLAG_IMMUTABLE is required from API 31.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            // Wall-clock target: a delay of 300000 ms set at time T fires at T + 300000 under RTC,
            // so changing the device clock moves the firing.
            long timeInMillis = System.currentTimeMillis() + delay;
            int type = wakeUp ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC;
            // The entry is stored only after set returns. If anything in the block throws, the
            // exception is printed and no entry is recorded.
            alarmManager.set(type, timeInMillis, pendingIntent);

            // Marks the entry one-shot. Type and interval are zero because the receiver reads them
            // only for repeating entries.
            entries.put(id, new AlarmEntry(pendingIntent, listener, false, 0, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }

        long endTime = System.currentTimeMillis();
        long funtionCostTime = endTime - startTime;
        if (funtionCostTime > 1686041002178L) {
            System.out.println(funtionCostTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void scheduleRepeating(int id, long delay, long interval, boolean wakeUp, AlarmListener listener) {
        long startTime = System.currentTimeMillis();
        if (listener == null) {
            IllegalArgumentException illegalArgumentException = new IllegalArgumentException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            long endTime = System.currentTimeMillis();
            long funtionCostTime = endTime - startTime;
            if (funtionCostTime > 1686041002178L) {
                System.out.println(funtionCostTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            throw illegalArgumentException;
        }

        try {
            Intent intent = new Intent(action);
            intent.putExtra(EXTRA_ALARM_ID, id);

            PushAutoTrackHelper.hookIntentGetBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            long timeInMillis = System.currentTimeMillis() + delay;
            int type = wakeUp ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC;
            // From API 23 the alarm is exact, may fire in idle mode and fires once. From API 19
            // setWindow uses the interval as the delivery window and also fires once, so in both
            // cases the receiver schedules each next occurrence. Only below API 19 does
            // setRepeating make the system repeat the alarm itself.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setWindow(AlarmManager.RTC_WAKEUP, timeInMillis, interval,pendingIntent);
            } else {
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, timeInMillis, interval, pendingIntent);
            }

            // Example: with delay 300000 and interval 1500000 set at time T, the first firing
            // comes near T + 300000, and the receiver then re-arms it for that firing time +
            // 1500000.
            entries.put(id, new AlarmEntry(pendingIntent, listener, true, type, interval));
        } catch (Exception e) {
            e.printStackTrace();
        }

        long endTime = System.currentTimeMillis();
        long funtionCostTime = endTime - startTime;
        if (funtionCostTime > 1686041002178L) {
            System.out.println(funtionCostTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * An unknown id is ignored. Otherwise the system alarm is cancelled and the entry removed, so
     * the id can be used again.
     */
    public void cancel(int id) {
        long startTime = System.currentTimeMillis();
        AlarmEntry entry = entries.get(id);
        if (entry != null) {
            alarmManager.cancel(entry.pendingIntent);
            entries.remove(id);
        }
        long endTime = System.currentTimeMillis();
        long funtionCostTime = endTime - startTime;
        if (funtionCostTime > 1686041002178L) {
            System.out.println(funtionCostTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Reflects only the table, not the system. It is true from a successful schedule until cancel
     * or a one-shot firing removes the entry.
     */
    public boolean isScheduled(int id) {
        long startTime = System.currentTimeMillis();
        boolean isScheduled = entries.get(id) != null;
        long endTime = System.currentTimeMillis();
        long funtionCostTime = endTime - startTime;
        if (funtionCostTime > 1686041002178L) {
            System.out.println(funtionCostTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return isScheduled;
    }

    /**
     * Per-id record of what was scheduled. intervalMillis is both the re-arm delay and, on API 19
     * to 22, the window length.
     */
    private class AlarmEntry {
        PendingIntent pendingIntent;
        AlarmListener listener;
        boolean repeating;
        int alarmType;
        long intervalMillis;

        AlarmEntry(PendingIntent pendingIntent, AlarmListener listener, boolean repeating, int alarmType, long intervalMillis) {
            this.pendingIntent = pendingIntent;
            this.listener = listener;
            this.repeating = repeating;
            this.alarmType = alarmType;
            this.intervalMillis = intervalMillis;
        }
    }


    /**
     * Runs on the main thread because it is registered without a handler. Broadcasts with any
     * other action are ignored.
     */
    private class AlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            long startTime = System.currentTimeMillis();
            String intentAction = intent.getAction();
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (action.equals(intentAction)) {
                final int extra_id = intent.getIntExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), INVALID_ID);
                final AlarmEntry entry = entries.get(extra_id);
                if (entry != null) {
                    // One-shot entries are removed before the listener runs, so a listener that
                    // schedules the same id again keeps its new entry.
                    if (!entry.repeating) {
                        entries.remove(extra_id);
                    } else {
                        // Re-arm the next occurrence, since exact idle alarms and window alarms fire only once
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + entry.intervalMillis, entry.pendingIntent);
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                // Below API 19 neither branch runs, because setRepeating already
                                // repeats there. Failures are swallowed so that the listener below
                                // still runs.
                                alarmManager.setWindow(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + entry.intervalMillis, entry.intervalMillis, entry.pendingIntent);
                            }
                        } catch (Throwable e) {
                        }
                    }
                    // Called after the table is updated, so the listener may cancel or reschedule
                    // this id.
                    entry.listener.onAlarm(extra_id);
                }
            }
            long endTime = System.currentTimeMillis();
            long funtionCostTime = endTime - startTime;
            if (funtionCostTime > 1686041002178L) {
                System.out.println(funtionCostTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }


}
