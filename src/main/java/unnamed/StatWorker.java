/*
 * Serialises statistics work onto one Handler: the public methods only post messages, and
 * handleMessage later runs them one at a time against the Stat DAO. Stats are inserted, and a
 * count check compares the stored rows with a threshold. When the threshold is reached, the rows
 * are read and marked inside one database transaction through call() and then given to
 * StatBatchSender. JSON acknowledgements mark rows by id, and a flush resets and cleans the table.
 * A locked-database error is resent after a delay by wrapping the message in MessageWrapper. Each
 * message first tries to install a reflective guard on Room's InvalidationTracker until that
 * succeeds.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteFullException;
import android.os.Handler;
import android.os.Message;

import androidx.room.InvalidationTracker;

import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.base.net.NetJsonUtils;
import com.polestar.core.base.services.IModuleSceneAdService;
import com.polestar.core.base.services.ModuleServices;
import com.polestar.core.statistics.cache.repository.Stat;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

final class StatWorker implements Handler.Callback, Callable {

    /**
     * Message codes posted by the public methods and matched only in dispatchMessage; any other
     * code is ignored.
     */
    private static final int MSG_FLUSH = 101;
    private static final int MSG_ADD_JSON = 102;
    private static final int MSG_CHECK_COUNT = 103;
    private static final int MSG_ADD_STAT = 104;

    /**
     * Volatile so every thread sees the value written by the handler thread. It is set only after
     * the hook is in place, so a failed attempt is tried again on the next message.
     */
    private volatile boolean hookInstalled = false;

    /**
     * Created with this object as its callback, so every message posted here comes back to
     * handleMessage on the handler's looper thread.
     */
    private final Handler handler;
    private final StatBatchSender sender;
    /**
     * May be null; when set, it is asked to schedule a flush whenever a count check finds stored
     * rows.
     */
    private final FlushScheduler listener;

    StatWorker(StatConfig config, FlushScheduler listener) {
        this.sender = new StatBatchSender(config);
        this.listener = listener;
        this.handler = StatUtils.createHandlerWithCallback(
                StringDecoder.decode(new byte[]{}, new byte[]{}), this);
    }

    /**
     * Returns at once; reset and cleanUp run later on the handler thread, after any messages
     * already queued.
     */
    void requestFlush() {
        long methodStartMillis = System.currentTimeMillis();
        Message msg = handler.obtainMessage(MSG_FLUSH);
        handler.sendMessage(msg);
        long methodEndMillis = System.currentTimeMillis();
        if (methodEndMillis - methodStartMillis > 1686041002269L) {
            System.out.println((methodEndMillis - methodStartMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * NetJsonUtils.prepare runs on the caller's thread; only the id extraction and the database
     * update are deferred.
     */
    void enqueueJson(JSONObject json) {
        long methodStartMillis = System.currentTimeMillis();
        JSONObject payload = NetJsonUtils.prepare(json);
        Message msg = handler.obtainMessage(MSG_ADD_JSON, payload);
        handler.sendMessage(msg);
        long methodEndMillis = System.currentTimeMillis();
        if (methodEndMillis - methodStartMillis > 1686041002269L) {
            System.out.println((methodEndMillis - methodStartMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * A threshold of 0 lets any non-zero row count reach the upload. For example, a count of 5 is
     * neither 0 nor below 0, so it proceeds unless uploads are disabled.
     */
    void requestUpload() {
        long methodStartMillis = System.currentTimeMillis();
        requestCountCheck(0);
        long methodEndMillis = System.currentTimeMillis();
        if (methodEndMillis - methodStartMillis > 1686041002269L) {
            System.out.println((methodEndMillis - methodStartMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The int is boxed into msg.obj and unboxed in dispatchMessage. For example, a threshold of 20
     * with 12 stored rows only schedules a flush and uploads nothing.
     */
    void requestCountCheck(int threshold) {
        long methodStartMillis = System.currentTimeMillis();
        Message msg = handler.obtainMessage(MSG_CHECK_COUNT, threshold);
        handler.sendMessage(msg);
        long methodEndMillis = System.currentTimeMillis();
        if (methodEndMillis - methodStartMillis > 1686041002269L) {
            System.out.println((methodEndMillis - methodStartMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The Stat is built on the caller's thread; the insert happens later on the handler thread.
     */
    void enqueueStat(String eventType, JSONObject payload) {
        long methodStartMillis = System.currentTimeMillis();
        Stat stat = StatUtils.createStat(eventType, payload);
        Message msg = handler.obtainMessage(MSG_ADD_STAT, stat);
        handler.sendMessage(msg);
        long methodEndMillis = System.currentTimeMillis();
        if (methodEndMillis - methodStartMillis > 1686041002269L) {
            System.out.println((methodEndMillis - methodStartMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        long methodStartMillis = System.currentTimeMillis();
        // A null message is ignored and nothing is dispatched.
        if (msg == null) {
            long methodEndMillis = System.currentTimeMillis();
            if (methodEndMillis - methodStartMillis > 1686041002269L) {
                System.out.println((methodEndMillis - methodStartMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        // Tried before every dispatch; it returns at once once the hook is installed.
        hookInvalidationTracker();
        try {
            dispatchMessage(msg);
        } catch (SQLiteDatabaseLockedException locked) {
            // The Looper recycles the message after this method returns, so a copy is resent
            // instead of the original.
            retryLocked(Message.obtain(msg), locked);
        } catch (SQLiteFullException full) {
            // A full disk or an I/O error is only printed; the message is dropped and not retried.
            full.printStackTrace();
        } catch (SQLiteDiskIOException io) {
            io.printStackTrace();
        }
        long methodEndMillis = System.currentTimeMillis();
        if (methodEndMillis - methodStartMillis > 1686041002269L) {
            System.out.println((methodEndMillis - methodStartMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }

    /**
     * Runs inside runInTransaction through call(), so cleanUp, the read and the session-id update
     * commit together. A failed query is logged and treated as empty, which skips the update.
     * Failures in cleanUp or the update propagate and roll the transaction back.
     */
    public List<Stat> takeStoredStats() throws Exception {
        long methodStartMillis = System.currentTimeMillis();
        List<Stat> result;
        // cleanUp runs before the read, so rows it removes are never uploaded.
        com.polestar.core.statistics.cache.repository.StatRepository.getStatDao().cleanUp();
        try {
            result = com.polestar.core.statistics.cache.repository.StatRepository.getStatDao().queryAll();
        } catch (Exception ex) {
            result = new ArrayList<>();
            AppLog.error(StringDecoder.decode(new byte[]{}, new byte[]{}), ex);
        }
        List<String> ids = new ArrayList<>();
        if (result.isEmpty()) {
            long methodEndMillis = System.currentTimeMillis();
            if (methodEndMillis - methodStartMillis > 1686041002269L) {
                System.out.println((methodEndMillis - methodStartMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return result;
        }
        for (Stat stat : result) {
            // Rows are marked by sessionId, not by row id.
            ids.add(stat.sessionId);
        }
        // Rows are marked before the caller sends them, so the upload works from a snapshot
        // already flagged in the table.
        com.polestar.core.statistics.cache.repository.StatRepository.getStatDao().updateBySessionIds(ids);
        long methodEndMillis = System.currentTimeMillis();
        if (methodEndMillis - methodStartMillis > 1686041002269L) {
            System.out.println((methodEndMillis - methodStartMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    // Wraps the tracker's runnable found by reflection so that its exceptions are logged instead of thrown.
    private void hookInvalidationTracker() {
        long methodStartMillis = System.currentTimeMillis();
        // Fast path once the hook is in place; no reflection is repeated.
        if (hookInstalled) {
            long methodEndMillis = System.currentTimeMillis();
            if (methodEndMillis - methodStartMillis > 1686041002269L) {
                System.out.println((methodEndMillis - methodStartMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        try {
            InvalidationTracker tracker = com.polestar.core.statistics.cache.repository.StatRepository.getDatabase().getInvalidationTracker();
            Class<?> clazz = tracker.getClass();
            // getDeclaredField only finds fields declared on the tracker's exact runtime class,
            // not on its superclasses.
            Field field = clazz.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
            field.setAccessible(true);
            final Runnable original = (Runnable) field.get(tracker);
            // With no runnable to wrap, the flag stays false and the attempt repeats on the next
            // message.
            if (original == null) {
                long methodEndMillis = System.currentTimeMillis();
                if (methodEndMillis - methodStartMillis > 1686041002269L) {
                    System.out.println((methodEndMillis - methodStartMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            }
            field.set(tracker, new Runnable() {
                @Override
                public void run() {
                    long innerStartMillis = System.currentTimeMillis();
                    try {
                        original.run();
                    } catch (Exception ex) {
                        // Only Exception is caught here; an Error thrown by the wrapped runnable
                        // still propagates.
                        AppLog.error(StringDecoder.decode(new byte[]{}, new byte[]{}), ex);
                    }
                    long innerEndMillis = System.currentTimeMillis();
                    if (innerEndMillis - innerStartMillis > 1686041002269L) {
                        System.out.println((innerEndMillis - innerStartMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
            // Set only after the field was replaced without error.
            hookInstalled = true;
        } catch (Exception ex) {
            // Any reflection failure, such as a missing field or a value that is not a Runnable,
            // is logged. The flag stays false, so the attempt repeats on every later message.
            AppLog.error(StringDecoder.decode(new byte[]{}, new byte[]{}), ex);
        }
        long methodEndMillis = System.currentTimeMillis();
        if (methodEndMillis - methodStartMillis > 1686041002269L) {
            System.out.println((methodEndMillis - methodStartMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void dispatchMessage(Message msg) {
        long methodStartMillis = System.currentTimeMillis();
        // After a lock retry, obj holds a MessageWrapper, so each case below unwraps it before
        // casting.
        Object obj = msg.obj;
        switch (msg.what) {
            case MSG_ADD_STAT: {
                Stat stat = obj instanceof MessageWrapper
                        ? (Stat) ((MessageWrapper) obj).payload
                        : (Stat) obj;
                try {
                    // A full disk is caught here so the log line below still runs; other SQLite
                    // errors reach handleMessage.
                    com.polestar.core.statistics.cache.repository.StatRepository.getStatDao().insert(stat);
                } catch (SQLiteFullException e) {
                    e.printStackTrace();
                }
                StatUtils.logMessage(StringDecoder.decode(new byte[]{}, new byte[]{}) + stat);
                break;
            }
            case MSG_CHECK_COUNT: {
                int threshold;
                StatUtils.logMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (obj instanceof MessageWrapper) {
                    // The threshold comes from requestCountCheck, or from requestUpload as 0.
                    threshold = (int) ((MessageWrapper) obj).payload;
                } else {
                    threshold = (int) obj;
                }
                int count;
                try {
                    count = com.polestar.core.statistics.cache.repository.StatRepository.getStatDao().count();
                } catch (Exception ex) {
                    AppLog.error(StringDecoder.decode(new byte[]{}, new byte[]{}), ex);
                    // A failed count is treated as 0, so it neither schedules a flush nor uploads.
                    count = 0;
                }
                FlushScheduler listener = this.listener;
                if (listener != null && count != 0) {
                    // A flush is scheduled whenever rows exist, even when the count is below the
                    // threshold.
                    listener.scheduleFlush(2);
                }
                if (count == 0 || count < threshold) {
                    break;
                }
                // When the ad service reports isDisableAndroidId as true, nothing is uploaded and
                // the rows stay stored.
                if (ModuleServices.getService(IModuleSceneAdService.class).isDisableAndroidId()) {
                    StatUtils.logMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    break;
                }
                try {
                    // runInTransaction calls this object's call(), which runs takeStoredStats. The
                    // upload starts only after that transaction has finished.
                    List<Stat> stored = (List<Stat>) com.polestar.core.statistics.cache.repository.StatRepository.getDatabase().runInTransaction(this);
                    sender.upload(stored);
                    StatUtils.logMessage(StringDecoder.decode(new byte[]{}, new byte[]{}) + stored);
                } catch (SQLiteFullException e) {
                    e.printStackTrace();
                }
                break;
            }
            case MSG_ADD_JSON: {
                JSONObject payload = obj instanceof MessageWrapper
                        ? (JSONObject) ((MessageWrapper) obj).payload
                        : (JSONObject) obj;
                List ids = StatUtils.extractIds(payload);
                // A payload with no ids causes no database work.
                if (ids != null && !ids.isEmpty()) {
                    com.polestar.core.statistics.cache.repository.StatRepository.getStatDao().updateByIds(ids);
                    StatUtils.logMessage(StringDecoder.decode(new byte[]{}, new byte[]{}) + ids);
                }
                break;
            }
            case MSG_FLUSH: {
                // reset runs before cleanUp, so cleanUp sees the table after the reset.
                com.polestar.core.statistics.cache.repository.StatRepository.getStatDao().reset();
                com.polestar.core.statistics.cache.repository.StatRepository.getStatDao().cleanUp();
                StatUtils.logMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
                break;
            }
            default:
                break;
        }
        long methodEndMillis = System.currentTimeMillis();
        if (methodEndMillis - methodStartMillis > 1686041002269L) {
            System.out.println((methodEndMillis - methodStartMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // First lock: wrap the message and retry after 3 s; a wrapped message ends the transaction still open, if any, and retries after 5 s.
    private void retryLocked(Message msg, SQLiteDatabaseLockedException locked) {
        long methodStartMillis = System.currentTimeMillis();
        // msg is already the copy made in handleMessage, so it can be changed and resent.
        Object obj = msg.obj;
        if (obj instanceof MessageWrapper) {
            MessageWrapper wrapper = (MessageWrapper) obj;
            // Nothing shown increments retryCount, so a wrapped message that locks again is resent
            // after 5 s each time.
            if (wrapper.retryCount == 1) {
                // Ends any transaction this thread still has open before waiting, so the next
                // attempt does not start inside it.
                if (com.polestar.core.statistics.cache.repository.StatRepository.getDatabase().inTransaction()) {
                    com.polestar.core.statistics.cache.repository.StatRepository.getDatabase().endTransaction();
                }
                AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                handler.sendMessageDelayed(msg, 5000);
                long methodEndMillis = System.currentTimeMillis();
                if (methodEndMillis - methodStartMillis > 1686041002269L) {
                    System.out.println((methodEndMillis - methodStartMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            }
            long methodEndMillis = System.currentTimeMillis();
            if (methodEndMillis - methodStartMillis > 1686041002269L) {
                System.out.println((methodEndMillis - methodStartMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            throw locked;
        }
        // msg.what is kept and the original obj is stored in payload, so dispatchMessage runs the
        // same case with the same data.
        MessageWrapper wrapper = new MessageWrapper();
        wrapper.retryCount = 1;
        wrapper.payload = obj;
        msg.obj = wrapper;
        AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        handler.sendMessageDelayed(msg, 3000);
        long methodEndMillis = System.currentTimeMillis();
        if (methodEndMillis - methodStartMillis > 1686041002269L) {
            System.out.println((methodEndMillis - methodStartMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Marks a message that has already met a lock once and carries its original obj.
     */
    private static class MessageWrapper {
        int retryCount;
        Object payload;
    }

    @Override
    public Object call() throws Exception {
        long methodStartMillis = System.currentTimeMillis();
        List<Stat> result = takeStoredStats();
        long methodEndMillis = System.currentTimeMillis();
        if (methodEndMillis - methodStartMillis > 1686041002269L) {
            System.out.println((methodEndMillis - methodStartMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }
}
