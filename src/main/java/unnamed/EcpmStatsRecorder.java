/*
 * Keeps running totals of ad shows and revenue, derives an ARPU figure from the revenue total and
 * reports that figure while the user's attribution is at most a day old. report passes the
 * loader's position id and ECPM to fetchAndReport. fetchAndReport stops early for users attributed
 * more than a day ago; otherwise it asks ArpuTracker to turn the ECPM into a BigDecimal revenue,
 * and its lambda calls recordEcpm. recordEcpm updates the totals under a write lock, reports only
 * when the rounded ARPU changes, and saves all three values as a JSON snapshot that the
 * constructor reads back.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.ad.loader.AdLoader;
import com.polestar.core.base.services.IUserService;
import com.polestar.core.base.services.ServiceLoader;
import com.polestar.core.base.utils.MmkvProvider;
import com.tencent.mmkv.MMKV;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class EcpmStatsRecorder implements EcpmReporter {
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String STORAGE_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    private final MMKV store = MmkvProvider.getMmkv(StringDecoder.decode(new byte[]{}, new byte[]{}));
    /**
     * Sum of every revenue value passed to recordEcpm. Like the ARPU field below, it is never null
     * after construction, because the constructor falls back to zero.
     */
    private BigDecimal accumulativeEcpm;
    /**
     * ARPU from the previous recordEcpm call, or from the restored snapshot; recordEcpm compares
     * against it to decide whether to report.
     */
    private BigDecimal accumulativeArpu;
    private int adShowCount = 0;

    public EcpmStatsRecorder() {
        // A missing or empty string leaves all three totals at zero, so a fresh store starts from
        // no shows and zero sums.
        final String json = store.decodeString(StringDecoder.decode(new byte[]{}, new byte[]{}), null);
        if (!TextUtils.isEmpty(json)) {
            final EcpmSnapshot snapshot = JSON.parseObject(json, EcpmSnapshot.class);
            if (snapshot != null) {
                adShowCount = snapshot.adShowCount;
                // The snapshot keeps the decimals as strings, so they are parsed back with full
                // precision rather than passing through double.
                accumulativeEcpm = new BigDecimal(snapshot.accumulativeEcpm);
                accumulativeArpu = new BigDecimal(snapshot.accumulativeArpu);
            }
        }
        if (accumulativeEcpm == null) {
            accumulativeEcpm = new BigDecimal(0);
        }
        if (accumulativeArpu == null) {
            accumulativeArpu = new BigDecimal(0);
        }
    }


    @Override
    public void report(AdLoader adLoader, ReportCallback callback) {
        long startTime = System.currentTimeMillis();
        fetchAndReport(adLoader.getPositionId(), adLoader.getEcpm(), callback);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002107L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void reportCached(ReportCallback callback) {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002107L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    /**
     * Any user attributed more than 24 hours ago is turned away before revenue is computed.
     * Without a user service, the method goes on and the totals still grow.
     */
    private void fetchAndReport(String adPositionId, double ecpm, ReportCallback callback) {
        long startTime = System.currentTimeMillis();
        IUserService userService = ServiceLoader.getService(IUserService.class);
        if (userService != null) {
            long installTime = userService.getUserAttributionTime();
            if ((System.currentTimeMillis() - installTime) > TimeUnit.DAYS.toMillis(1)) {
                AppLog.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1686041002107L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            }
        }

        // The revenue arrives through the lambda rather than as a return value, so recordEcpm runs
        // whenever ArpuTracker invokes it. The userService looked up here is reused there.
        ArpuTracker.getInstance().deliverDecimal(ecpm, adRevenue -> {
            recordEcpm(adPositionId, userService, callback, adRevenue);
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002107L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void recordEcpm(String adPositionId, IUserService userService, ReportCallback callback, BigDecimal adRevenue) {
        long startTime = System.currentTimeMillis();
        // The lock makes the read-modify-write of all three totals, the report decision and the
        // save one step per revenue value.
        lock.writeLock().lock();
        try {
            AppLog.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adPositionId);
            AppLog.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adRevenue);
            // 查询展示次数
            AppLog.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adShowCount);
            // 查询累计ECPM
            AppLog.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + accumulativeEcpm.toString());
            // 查询累计ARPU
            AppLog.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + accumulativeArpu.toString());

            // 记录展示次数
            adShowCount = adShowCount + 1;

            // 记录累计ECPM
            accumulativeEcpm = accumulativeEcpm.add(adRevenue);

            // 查询展示次数
            AppLog.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adShowCount);
            // 查询累计ECPM
            AppLog.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + accumulativeEcpm.toString());

            // 记录累计ARPU
            BigDecimal accumulativeArpu = accumulativeEcpm.multiply(BigDecimal.valueOf(100)).divide(BigDecimal.valueOf(1000), 3, RoundingMode.UP);
            // The local ARPU just computed is accumulativeEcpm × 100 / 1000, kept to 3 decimals
            // and rounded away from zero. For example, a total of 12.3456 gives 1234.56 / 1000 =
            // 1.23456, stored as 1.235. The local shadows the field, which still holds the
            // previous ARPU until the assignment after the report check.
            AppLog.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + accumulativeArpu.toString());

            // 判断上报条件
            if (userService != null) {
                // Attribution age is checked again because time may have passed since the check in
                // fetchAndReport. With no user service, nothing is reported, but the totals are
                // still updated and saved.
                if ((System.currentTimeMillis() - userService.getUserAttributionTime()) <= TimeUnit.DAYS.toMillis(1)) {
                    // compareTo ignores scale, so 1.2 and 1.200 count as equal. A show that leaves
                    // the rounded ARPU unchanged, such as 1.235 to 1.235, sends nothing.
                    if (accumulativeArpu.compareTo(this.accumulativeArpu) != 0) {
                        AppLog.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (callback != null) {
                            callback.onResult(accumulativeArpu.toString());
                        }
                    }
                } else {
                    // 归因时间已超过一天
                    AppLog.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            AppLog.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The field is replaced whether or not a report was sent, so the next comparison is
            // always against the latest ARPU.
            this.accumulativeArpu = accumulativeArpu;

            // 序列化保存
            final String snapshotJson = EcpmSnapshot.serialize(adShowCount, this.accumulativeEcpm.toString(), this.accumulativeArpu.toString());
            // The snapshot is written while the lock is still held, so the saved values match the
            // in-memory totals of this same call.
            store.encode(STORAGE_KEY, snapshotJson);
        } finally {
            lock.writeLock().unlock();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1686041002107L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    @Override
    public int getId() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002107L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Constant identifier the manager attaches to every ARPU value this reporter sends.
        return 10029;
    }

    /**
     * JSON shape of the persisted totals. The JSONField names fix the stored keys, so changing
     * them would leave existing snapshots unread by the constructor.
     */
    private static class EcpmSnapshot {
        @JSONField(name = "currentAdShowCount")
        public int adShowCount;
        @JSONField(name = "accumulativeEcpm")
        public String accumulativeEcpm;
        @JSONField(name = "accumulativeARPU")
        public String accumulativeArpu;

        /**
         * Packs the three values into a snapshot and returns the fastjson text. The decimals are
         * passed in as strings by recordEcpm.
         */
        public static String serialize(int showCount, String accumulativeEcpm, String accumulativeArpu) {
            long startTime = System.currentTimeMillis();
            final EcpmSnapshot snapshot = new EcpmSnapshot();
            snapshot.adShowCount = showCount;
            snapshot.accumulativeEcpm = accumulativeEcpm;
            snapshot.accumulativeArpu = accumulativeArpu;

            String json = JSON.toJSONString(snapshot);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1686041002107L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return json;
        }
    }
}
