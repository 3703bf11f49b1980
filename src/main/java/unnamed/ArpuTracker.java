/*
 * Keeps a daily running total of ad eCPM values and derives an ARPU figure from it, restoring and
 * saving that state as a JSON snapshot in an MMKV store. Each ad report flows from report through
 * recordEcpm and deliverDecimal into accumulateEcpm, which does all updates under the write lock.
 * The shown count, accumulated eCPM, ARPU and cache day form one shared state that is cleared when
 * the cache day is no longer today. The report callback receives the new ARPU string only when
 * isFirstShowToday holds and the value has changed.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.ad.loader.AdLoader;
import com.polestar.core.base.utils.MmkvProvider;
import com.tencent.mmkv.MMKV;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Built only through getInstance, so one tracker owns the in-memory totals and the persisted
 * snapshot.
 */
public class ArpuTracker implements EcpmReporter {
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String statePrefixKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String lastShowDateKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String snapshotKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Receives the BigDecimal built by deliverDecimal; recordEcpm passes a lambda that forwards it
     * to accumulateEcpm.
     */
    public interface ResultCallback {
        void result(BigDecimal result);
    }

    /**
     * Persisted shape of the tracker state, with JSON keys fixed by the annotations. The decimals
     * are kept as strings so a BigDecimal round-trips with its exact scale.
     */
    private static class ArpuSnapshot {
        @JSONField(name = "currentAdShowCount")
        public int showCount;
        @JSONField(name = "accumulativeEcpm")
        public String accumulatedEcpm;
        @JSONField(name = "accumulativeARPU")
        public String accumulatedArpu;
        @JSONField(name = "cacheDayARPU")
        public String cacheDayArpu;

        /**
         * Copies the four values into a fresh snapshot and serializes it with fastjson;
         * accumulateEcpm stores the result under snapshotKey.
         */
        public static String toJsonString(int showCount, String accumulatedEcpm, String accumulatedArpu, String cacheDayArpu) {
            long time = System.currentTimeMillis();
            ArpuSnapshot snapshot = new ArpuSnapshot();
            snapshot.showCount = showCount;
            snapshot.accumulatedEcpm = accumulatedEcpm;
            snapshot.accumulatedArpu = accumulatedArpu;
            snapshot.cacheDayArpu = cacheDayArpu;
            final String json = JSON.toJSONString(snapshot);
            long cost = System.currentTimeMillis() - time;
            if (cost > 1686041002105L) {
                System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return json;
        }
    }

    /**
     * Only the write lock is taken, in accumulateEcpm, so concurrent reports update the totals one
     * at a time.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Days are compared as strings formatted with this pattern, so two instants count as the same
     * day when they format identically.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}), Locale.getDefault());
    private final MMKV store = MmkvProvider.getMmkv(StringDecoder.decode(new byte[]{}, new byte[]{}));
    /**
     * Shows counted since the last daily reset.
     */
    private int showCount = 0;
    private BigDecimal accumulatedEcpm;
    private BigDecimal arpu;
    /**
     * Formatted date of the last update; null or empty makes isSameDay false and forces a reset on
     * the next update.
     */
    private String cacheDay;

    /**
     * Restores the last saved snapshot, if any. The constructor expects both decimal strings in a
     * stored snapshot to be present, since new BigDecimal throws on null.
     */
    private ArpuTracker() {
        final String snapshotStr = store.getString(snapshotKey, null);
        if (!TextUtils.isEmpty(snapshotStr)) {
            final ArpuSnapshot snapshot = JSON.parseObject(snapshotStr, ArpuSnapshot.class);
            if (snapshot != null) {
                showCount = snapshot.showCount;
                accumulatedEcpm = new BigDecimal(snapshot.accumulatedEcpm);
                arpu = new BigDecimal(snapshot.accumulatedArpu);
                cacheDay = snapshot.cacheDayArpu;
            }
        }
        // With no snapshot the totals start at zero, so add and compareTo in accumulateEcpm never
        // see null.
        if (accumulatedEcpm == null) {
            accumulatedEcpm = BigDecimal.ZERO;
        }
        if (arpu == null) {
            arpu = BigDecimal.ZERO;
        }
    }

    @Override
    public void report(AdLoader loader, ReportCallback reportCallback) {
        long time = System.currentTimeMillis();
        if (loader == null) {
            long cost = System.currentTimeMillis() - time;
            if (cost > 1686041002106L) {
                System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        recordEcpm(loader.getPositionId(), loader.getEcpm(), reportCallback);
        long cost = System.currentTimeMillis() - time;
        if (cost > 1686041002106L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    @Override
    public void reportCached(ReportCallback callback) {
        long time = System.currentTimeMillis();
        long cost = System.currentTimeMillis() - time;
        if (cost > 1686041002106L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public int getId() {
        long time = System.currentTimeMillis();
        long cost = System.currentTimeMillis() - time;
        if (cost > 1686041002106L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Returns the fixed identifier 10 for this reporter.
        return 10;
    }

    /**
     * deliverDecimal calls back at once, so the update is complete before this method returns.
     */
    private void recordEcpm(String placeId, double ecpm, ReportCallback reportCallback) {
        long time = System.currentTimeMillis();

        deliverDecimal(ecpm, value -> accumulateEcpm(placeId, reportCallback, value));
        long cost = System.currentTimeMillis() - time;
        if (cost > 1686041002106L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Applies one shown ad to the daily totals, recomputes ARPU, optionally notifies the caller
     * and persists the result, all while holding the write lock.
     */
    private void accumulateEcpm(String placeId, ReportCallback reportCallback, BigDecimal value) {
        long time = System.currentTimeMillis();
        lock.writeLock().lock();
        try {
            AppLog.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + placeId);
            AppLog.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{})
                    + value);
            // A cache day from an earlier date, or none at all, clears the totals before the new
            // value is added.
            if (!isSameDay(cacheDay)) {
                showCount = 0;
                accumulatedEcpm = BigDecimal.ZERO;
                arpu = BigDecimal.ZERO;
            }
            AppLog.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + showCount);
            AppLog.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + accumulatedEcpm.toString());
            AppLog.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + arpu.toString());
            showCount++;
            accumulatedEcpm = accumulatedEcpm.add(value);
            AppLog.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + showCount);
            AppLog.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + accumulatedEcpm.toString());
            // accumulated eCPM * 100 / 1000, rounded up to three decimals
            BigDecimal newArpu = accumulatedEcpm.multiply(BigDecimal.valueOf(100L)).divide(BigDecimal.valueOf(1000L), 3, RoundingMode.UP);
            AppLog.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + newArpu.toString());
            if (isFirstShowToday()) {
                AppLog.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // An added value of zero, or one too small to change the third decimal, leaves
                // newArpu equal to arpu, so no callback is made.
                if (newArpu.compareTo(arpu) != 0) {
                    AppLog.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (null != reportCallback) {
                        // The callback runs while the write lock is still held, so another thread
                        // reporting at the same moment waits until it returns.
                        reportCallback.onResult(newArpu.toString());
                    }
                }
            } else {
                AppLog.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            AppLog.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // ARPU and the cache day are updated whether or not the callback fired.
            arpu = newArpu;
            cacheDay = dateFormat.format(System.currentTimeMillis());
            final String snapshot = ArpuSnapshot.toJsonString(showCount, accumulatedEcpm.toString(),arpu.toString(), cacheDay);
            // The snapshot is saved on every update, so a new process resumes from these totals.
            store.putString(snapshotKey, snapshot);
        } finally {
            // Unlocking in finally keeps the lock from staying held if logging, the callback or
            // serialization throws.
            lock.writeLock().unlock();
            long cost = System.currentTimeMillis() - time;
            if (cost > 1686041002106L) {
                System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * BigDecimal.valueOf goes through Double.toString, so 0.1 becomes 0.1 rather than its long
     * binary expansion. The callback is invoked once, synchronously.
     */
    public void deliverDecimal(double ecpm, ResultCallback resultCallback) {
        long time = System.currentTimeMillis();
        resultCallback.result(BigDecimal.valueOf(ecpm));
        long cost = System.currentTimeMillis() - time;
        if (cost > 1686041002106L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Reads the field without the lock and without a day check, so after a date change it still
     * returns the previous day's value until the next update resets it.
     */
    public BigDecimal getArpu() {
        long time = System.currentTimeMillis();
        long cost = System.currentTimeMillis() - time;
        if (cost > 1686041002106L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return arpu;
    }

    // Stores the current date on the first call; afterwards true only while that date is today.
    private boolean isFirstShowToday() {
        long time = System.currentTimeMillis();
        final String lastShowDate = store.getString(lastShowDateKey, null);
        if (TextUtils.isEmpty(lastShowDate)) {
            store.putString(lastShowDateKey, dateFormat.format(System.currentTimeMillis()));
            long cost = System.currentTimeMillis() - time;
            if (cost > 1686041002106L) {
                System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return true;
        }
        boolean result = lastShowDate.equals(dateFormat.format(System.currentTimeMillis()));
        long cost = System.currentTimeMillis() - time;
        if (cost > 1686041002106L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Null or empty input returns false.
     */
    private boolean isSameDay(String cacheDay) {
        long time = System.currentTimeMillis();
        if (TextUtils.isEmpty(cacheDay)) {
            long cost = System.currentTimeMillis() - time;
            if (cost > 1686041002106L) {
                System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        boolean result = cacheDay.equals(dateFormat.format(System.currentTimeMillis()));
        long cost = System.currentTimeMillis() - time;
        if (cost > 1686041002106L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * The holder class is initialized on the first call, which builds the single instance and
     * loads the snapshot from MMKV; class initialization ensures only one instance is created.
     */
    public static ArpuTracker getInstance() {
        long time = System.currentTimeMillis();
        final ArpuTracker reporter = InstanceHolder.INSTANCE;
        long cost = System.currentTimeMillis() - time;
        if (cost > 1686041002106L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return reporter;
    }

    private static class InstanceHolder {
        private static final ArpuTracker INSTANCE = new ArpuTracker();
    }
}
