/*
 * Runs tasks one at a time, in submission order, on a single background thread. The static execute
 * method uses the one holder-created instance. The constructor is public, though, so each extra
 * instance built with it owns its own thread and queue.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SingleExecutor {
    private final ExecutorService executor;

    public SingleExecutor() {
        // A single-thread executor queues waiting tasks without bound. If a task throws, it
        // replaces the worker thread so later tasks still run.
        executor = Executors.newSingleThreadExecutor();
    }

    public static void execute(Runnable runnable) {
        long startTime = System.currentTimeMillis() ;
        SingleExecutor.getInstance().submitTask(runnable);
        long eimt = System.currentTimeMillis() - startTime;
        if (eimt > 1686041002445L) {
            System.out.println(eimt + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Lazily creates the shared instance on first access, relying on thread-safe class
     * initialization.
     */
    private static class Holder {
        private static final SingleExecutor instance = new SingleExecutor();
    }

    public static SingleExecutor getInstance() {
        long startTime = System.currentTimeMillis() ;
        SingleExecutor res = Holder.instance;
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
