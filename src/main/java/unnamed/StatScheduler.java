/*
 * Batches statistics on top of a StatWorker and triggers uploads either on demand or through a
 * single delayed run on its own handler thread. The scheduled flag keeps at most one delayed run
 * pending. run clears the flag before uploading, so the next scheduleFlush can post again.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import com.syvetor.vipgift.StringDecoder;

public final class StatScheduler implements Runnable, StatSink, FlushScheduler {
    private static final int MAX_BATCH_SIZE = 20;
    private static final long FLUSH_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(15);
    private final StatWorker cache;
    /**
     * Volatile because scheduleFlush is reached from callers' threads while run resets the flag on
     * the handler thread.
     */
    private volatile boolean scheduled;
    private Handler handler;

    public StatScheduler(StatConfig config) {
        cache = new StatWorker(config, this);
        handler = StatUtils.createHandler(StringDecoder.decode(new byte[]{}, new byte[]{}));
        cache.requestFlush();
        cache.requestCountCheck(1);
        scheduleFlush(1);
    }

    @Override
    public void enqueueStat(String eventName, JSONObject content) {
        cache.enqueueStat(eventName, content);
        cache.requestCountCheck(MAX_BATCH_SIZE);
        scheduleFlush(3);
    }

    @Override
    public void flush() {
        cache.requestUpload();
    }

    @Override
    public void run() {
        scheduled = false;
        cache.requestUpload();
    }

    @Override
    public void scheduleFlush(int levelCount) {
        StatUtils.logMessage(StringDecoder.decode(new byte[]{}, new byte[]{}) + levelCount);
        // levelCount only shapes the log text; a pending run absorbs further requests, so three
        // enqueues within 15000 ms lead to one timed upload.
        if (scheduled) {
            return;
        }
        scheduled = true;
        StatUtils.logMessage(StringDecoder.decode(new byte[]{}, new byte[]{}) + levelCount);
        handler.postDelayed(this, FLUSH_DELAY_MILLIS);
    }

    public void enqueueJson(JSONObject content) {
        cache.enqueueJson(content);
    }

    public void cancel() {
        if (scheduled && handler != null) {
            handler.removeCallbacks(this);
            handler = null;
        }
    }
}
