/*
 * Counts ad shows for position types 4 and 6 and reports each new running total through the
 * callback as a string. The total is read from an MMKV store when the instance is built and
 * written back after every increment, so it carries over across restarts. The write lock
 * serialises increments, callback and persistence, so concurrent reports never lose a count.
 */
package unnamed;

import com.polestar.core.adcore.ad.loader.AdLoader;
import com.polestar.core.base.utils.MmkvProvider;
import com.syvetor.vipgift.StringDecoder;
import com.tencent.mmkv.MMKV;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 广告展示次数上报
 */
public class AdShowCounter implements EcpmReporter {
    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String cacheKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String countKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final MMKV store = MmkvProvider.getMmkv(StringDecoder.decode(new byte[]{}, new byte[]{}));
    /**
     * Field initializers run in declaration order, so store exists before this read.
     */
    private int count = store.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);

    @Override
    public void report(AdLoader srcLoader, ReportCallback callback) {
        long start = System.currentTimeMillis();
        if (srcLoader == null) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1686041002109L) {
                System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        int type = srcLoader.getPositionType();
        // Other position types neither count nor call back.
        if (type == 6 || type == 4) {
            lock.writeLock().lock();
            try {
                // Example: a stored total of 3 and a type 4 show give count 4, the callback
                // receives "4", then 4 is written to the store.
                count++;
                String positionId = srcLoader.getPositionId();
                AppLog.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
                AppLog.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + count);
                callback.onResult(String.valueOf(count));
                store.encode(countKey, count);
            } catch (Throwable e) {
                // On any throwable the lock is released before rethrowing; if the callback threw,
                // the in-memory count is already incremented but not persisted.
                lock.writeLock().unlock();
                long cost = System.currentTimeMillis() - start;
                if (cost > 1686041002109L) {
                    System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                throw e;
            }
            lock.writeLock().unlock();
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1686041002109L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void reportCached(ReportCallback callback) {
        long start = System.currentTimeMillis();


        long cost = System.currentTimeMillis() - start;
        if (cost > 1686041002109L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public int getId() {
        long start = System.currentTimeMillis();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1686041002109L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // A fixed identifier, distinct from the 7 returned by EcpmAdReporter.
        return 5;
    }
}
