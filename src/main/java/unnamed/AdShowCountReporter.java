/*
 * Counts ad shows for users attributed within the past day and hands each new running total to the
 * caller's callback as a decimal string. The total lives in the showCount field. It is seeded once
 * from the store when the object is built and written back to the store after every counted show.
 * Updates happen under a write lock, so concurrent report calls each produce their own total.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.ad.loader.AdLoader;
import com.polestar.core.base.services.IUserService;
import com.polestar.core.base.services.ServiceLoader;
import com.polestar.core.base.utils.MmkvProvider;
import com.tencent.mmkv.MMKV;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AdShowCountReporter implements EcpmReporter {
    private static final String TAG = StringDecoder.decode(new byte[]{},
            new byte[]{});
    private static final String legacyKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String countKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Only the write lock is ever taken, so it acts as a plain mutual-exclusion lock around the
     * increment, the callback and the save.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final MMKV store = MmkvProvider.getMmkv(StringDecoder.decode(new byte[]{}, new byte[]{}));
    /**
     * Running show total: it starts from the stored value, or 0 when nothing is stored, and only
     * the locked block of report changes it.
     */
    private int showCount;

    public AdShowCountReporter() {
        // The stored value is read once here; after that, the in-memory field is the source of
        // every reported number.
        showCount = store.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    }

    @Override
    public void reportCached(ReportCallback callback) {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002108L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void report(AdLoader loader, ReportCallback callback) {
        long startTime = System.currentTimeMillis();
        IUserService userService = ServiceLoader.getService(IUserService.class);
        if (userService != null) {
            long installTime = userService.getUserAttributionTime();
            // A user whose attribution time lies more than 24 hours in the past is not counted at
            // all. If no user service is available, this check is skipped and every show counts.
            if ((System.currentTimeMillis() - installTime) > TimeUnit.DAYS.toMillis(1)) {
                AppLog.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1686041002108L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            }
        }
        lock.writeLock().lock();
        try {
            // Example: a stored total of 3 becomes 4 on the next counted show, and "4" is what the
            // callback receives.
            showCount = showCount + 1;
            AppLog.debug(TAG, StringDecoder.decode(new byte[]{},
                    new byte[]{}) + showCount);
            // The callback runs while the lock is held and before the save, so if it throws, the
            // incremented total stays in memory but is not written to the store.
            callback.onResult(String.valueOf(showCount));
            store.encode(countKey, showCount);
        } finally {
            lock.writeLock().unlock();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1686041002108L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    @Override
    public int getId() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002109L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Constant identifier that the manager sends to ActivateHelper along with every result
        // from this reporter.
        return 10030;
    }
}
