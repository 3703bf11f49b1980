/*
 * Provides one lazily built, bounded thread pool sized from the count returned by
 * DeviceInfo2.getCpuCount. getInstance and getPool each use double-checked locking on volatile
 * fields, and ThreadPool builds its ThreadPoolExecutor only on the first execute. For 4 CPUs: 5
 * core threads, a queue of 128, then up to 4 more threads (9 in all). Once the queue and all 9
 * threads are full, the oldest queued task is dropped silently to admit the new one.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolManager {

    private static volatile ThreadPoolManager instance;
    private volatile ThreadPool pool;
    /**
     * A separate lock for creating the pool, so building it does not contend with the class lock
     * that getInstance uses.
     */
    private final Byte[] poolLock = new Byte[0];

    private ThreadPoolManager() {
    }

    public static ThreadPoolManager getInstance() {
        long startTime = System.currentTimeMillis() ;
        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                if (instance == null) {
                    instance = new ThreadPoolManager();
                }
            }
        }
        ThreadPoolManager res = instance;
        long eimt = System.currentTimeMillis() - startTime;
        if (eimt > 1686041002446L) {
            System.out.println(eimt + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return res;
    }

    /**
     * One factory is shared by every pool. Its counter starts at 1 and goes up for each new
     * thread, so thread names end in 1, 2, 3 and so on.
     */
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger counter = new AtomicInteger(1);

        @Override
        @SuppressWarnings("all")
        public Thread newThread(Runnable r) {
            long startTime = System.currentTimeMillis() ;
            Thread res = new Thread(r,StringDecoder.decode(new byte[]{}, new byte[]{}) + counter.getAndIncrement());
            long eimt = System.currentTimeMillis() - startTime;
            if (eimt > 1686041002445L) {
                System.out.println(eimt + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return res;
        }
    };

    public ThreadPool getPool() {
        long startTime = System.currentTimeMillis() ;
        if (pool == null) {
            synchronized (poolLock) {
                if (pool == null) {
                    int cpuCount = DeviceInfo2.getCpuCount();
                    // For example, 8 CPUs give 9 core threads and 17 at most.
                    int corePoolSize = cpuCount + 1;
                    int maximumPoolSize = cpuCount * 2 + 1;
                    // 30 * 1000 = 30000, read as milliseconds by the executor: threads above the
                    // core count end after 30 seconds idle.
                    long keepAliveTime = 30 * 1000;
                    pool = new ThreadPool(corePoolSize, maximumPoolSize, keepAliveTime);
                }
            }
        }
        ThreadPool res = pool;
        long eimt = System.currentTimeMillis() - startTime;
        if (eimt > 1686041002446L) {
            System.out.println(eimt + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return res;
    }

    public static class ThreadPool {
        private int corePoolSize;//核心线程池数量，表示能够同时执行的任务数量
        private int maxPoolSize;//最大线程数量
        private long keepAliveTime;//指线程保持活跃的时间

        private volatile ThreadPoolExecutor executor;

        ThreadPool(int corePoolSize, int maxPoolSize, long keepAliveTime) {
            this.corePoolSize = corePoolSize;
            this.maxPoolSize = maxPoolSize;
            this.keepAliveTime = keepAliveTime;
        }

        /**
         * The method is synchronized on this ThreadPool, so building the executor and every submit
         * are serialized, and only one executor is ever built.
         */
        public synchronized void execute(Runnable r) {
            long startTime = System.currentTimeMillis() ;
            if (executor == null) {
                // Threads beyond the core size start only once the 128-slot queue is full. When
                // the maximum is also reached, DiscardOldestPolicy evicts the head of the queue
                // and retries the new task.
                executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(128), threadFactory, new ThreadPoolExecutor.DiscardOldestPolicy());
            }

            executor.execute(r);
            long eimt = System.currentTimeMillis() - startTime;
            if (eimt > 1686041002446L) {
                System.out.println(eimt + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        /**
         * ThreadPoolExecutor.remove takes out only a task still waiting in the queue. A running
         * task is unaffected, and the call is skipped before the first execute or after shutdown.
         */
        public synchronized void remove(Runnable r) {
            long startTime = System.currentTimeMillis() ;
            if (r != null && executor != null && !executor.isShutdown() && !executor.isTerminated()) {
                executor.remove(r);
            }
            long eimt = System.currentTimeMillis() - startTime;
            if (eimt > 1686041002446L) {
                System.out.println(eimt + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }
}
