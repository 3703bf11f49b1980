/*
 * Runs tasks on one shared cached thread pool that is created on first use. The static execute
 * method gets the single instance through getInstance, whose nested holder builds the pool only
 * when it is first touched. It then passes the task to submitTask, which hands it to the pool and
 * returns without waiting for the task to run or finish.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CachedExecutor {
    private final ExecutorService executor;

    private CachedExecutor() {
        // A cached pool reuses an idle thread when one is free and starts a new thread otherwise,
        // so tasks are never queued behind busy ones and the thread count has no fixed upper
        // bound.
        executor = Executors.newCachedThreadPool();
    }

    public static void execute(Runnable runnable) {
        long startTime = System.currentTimeMillis() ;
        CachedExecutor.getInstance().submitTask(runnable);
        long eimt = System.currentTimeMillis() - startTime;
        if (eimt > 1686041002445L) {
            System.out.println(eimt + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The JVM initializes this nested class only on its first reference, and class initialization
     * is thread safe, so exactly one instance is built without explicit locking.
     */
    private static class Holder {
        private static final CachedExecutor instance = new CachedExecutor();
    }

    public static CachedExecutor getInstance() {
        long startTime = System.currentTimeMillis() ;
        CachedExecutor res = Holder.instance;
        long eimt = System.currentTimeMillis() - startTime;
        if (eimt > 1686041002445L) {
            System.out.println(eimt + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return res;
    }

    public void submitTask(Runnable runnable) {
        long startTime = System.currentTimeMillis() ;
        this.executor.execute(runnable);
        long eimt = System.currentTimeMillis() - startTime;
        if (eimt > 1686041002445L) {
            System.out.println(eimt + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
