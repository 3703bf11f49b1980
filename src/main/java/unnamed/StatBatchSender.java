/*
 * Turns a list of stored Stat records into one JSON payload and hands it to the StatConfig for
 * sending. Every payload built by one instance carries the same creation time, read from the
 * elapsed-realtime clock. That clock counts from boot and does not jump when the wall clock is
 * changed.
 */
package unnamed;

import android.os.SystemClock;

import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.statistics.cache.repository.Stat;

import java.util.List;

import org.json.JSONObject;

final class StatBatchSender {

    private final long createdElapsed;
    private final StatConfig store;

    StatBatchSender(StatConfig store) {
        this.store = store;
        // Read once here and then passed to every buildPayload call made by this instance.
        this.createdElapsed = SystemClock.elapsedRealtime();
    }

    void upload(List<Stat> stats) {
        long methodStartMillis = System.currentTimeMillis();
        // Null or empty input stops here, so no empty payload is built or sent.
        if (stats == null || stats.isEmpty()) {
            long methodEndMillis = System.currentTimeMillis();
            if (methodEndMillis - methodStartMillis > 1686041002270L) {
                System.out.println((methodEndMillis - methodStartMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        JSONObject batch = StatUtils.buildPayload(stats, createdElapsed);
        // A null result from buildPayload means this batch is not sent.
        if (batch == null) {
            long methodEndMillis = System.currentTimeMillis();
            if (methodEndMillis - methodStartMillis > 1686041002270L) {
                System.out.println((methodEndMillis - methodStartMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        store.send(batch);
        long methodEndMillis = System.currentTimeMillis();
        if (methodEndMillis - methodStartMillis > 1686041002270L) {
            System.out.println((methodEndMillis - methodStartMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
