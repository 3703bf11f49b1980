/*
 * Sends Runnables to the Android main thread or to background threads, and removes them again.
 * Every main-thread path shares one lazily created Handler on the main Looper. Background work
 * takes one of two routes: immediate tasks go to the CachedExecutor pool, and delayed tasks go to
 * a single HandlerThread started on first use. The lazy creation paths all lock on
 * MainHandler.class. Null runnables are ignored everywhere.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import com.syvetor.vipgift.StringDecoder;

public class MainHandler {
    private static Handler mainHandler;

    /**
     * With immediately false, a call made on the main thread runs the task inline before
     * returning. With true, or from any other thread, the task is queued and runs after the main
     * thread's current message finishes.
     */
    public static void postToMain(Runnable runnable, boolean immediately) {
        long startTime = System.currentTimeMillis() ;
        if (runnable == null) {
            long eimt = System.currentTimeMillis() - startTime;
            if (eimt > 1686041002445L) {
                System.out.println(eimt + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } else {
            // The null check is repeated inside the lock so that two threads racing here build
            // only one Handler.
            if (mainHandler == null) {
                synchronized(MainHandler.class) {
                    if (mainHandler == null) {
                        mainHandler = new Handler(Looper.getMainLooper());
                    }
                }
            }

            // Runs inline only when already on the main thread and posting is not forced
            boolean isMainThread = Looper.myLooper() == Looper.getMainLooper();
            if (isMainThread && !immediately) {
                runnable.run();
            } else {
                mainHandler.post(runnable);
            }
            long eimt = System.currentTimeMillis() - startTime;
            if (eimt > 1686041002445L) {
                System.out.println(eimt + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * The task is always queued, even when called on the main thread. On the main thread it
     * therefore runs only after the caller's current work completes.
     */
    public static void postToMainThread(Runnable runnable) {
        long startTime = System.currentTimeMillis() ;
        postToMain(runnable, true);
        long eimt = System.currentTimeMillis() - startTime;
        if (eimt > 1686041002445L) {
            System.out.println(eimt + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The delay is in milliseconds. Handler treats a negative delay as zero.
     */
    public static void postDelayedToMain(Runnable runnable, long delay) {
        long startTime = System.currentTimeMillis() ;
        if (runnable == null) {
            long eimt = System.currentTimeMillis() - startTime;
            if (eimt > 1686041002445L) {
                System.out.println(eimt + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } else {
            ensureMainHandler();
            mainHandler.postDelayed(runnable, delay);
            long eimt = System.currentTimeMillis() - startTime;
            if (eimt > 1686041002445L) {
                System.out.println(eimt + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * A static synchronized method locks MainHandler.class, the same monitor used by the blocks in
     * postToMain and ensureWorkerHandler, so all of these paths create at most one main Handler.
     */
    private static synchronized void ensureMainHandler() {
        long startTime = System.currentTimeMillis() ;
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        long eimt = System.currentTimeMillis() - startTime;
        if (eimt > 1686041002445L) {
            System.out.println(eimt + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * These two fields are used only by delayed worker posts and by removeFromWorker. Immediate
     * worker tasks never touch them.
     */
    private static Handler workerHandler;
    private static HandlerThread workerThread;

    /**
     * The task runs on the shared cached pool, possibly alongside other tasks. Because it never
     * goes through workerHandler, removeFromWorker cannot cancel it.
     */
    public static void postToWorker(Runnable runnable) {
        long startTime = System.currentTimeMillis() ;
        if (runnable == null) {
            long eimt = System.currentTimeMillis() - startTime;
            if (eimt > 1686041002445L) {
                System.out.println(eimt + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } else {
            CachedExecutor.execute(runnable);
            long eimt = System.currentTimeMillis() - startTime;
            if (eimt > 1686041002445L) {
                System.out.println(eimt + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * All delayed worker tasks share one HandlerThread, so they run one at a time in order of
     * their due time.
     */
    public static void postDelayedToWorker(Runnable runnable, long delay) {
        long startTime = System.currentTimeMillis() ;
        if (runnable == null) {
            long eimt = System.currentTimeMillis() - startTime;
            if (eimt > 1686041002445L) {
                System.out.println(eimt + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } else {
            ensureWorkerHandler();
            workerHandler.postDelayed(runnable, delay);
            long eimt = System.currentTimeMillis() - startTime;
            if (eimt > 1686041002445L) {
                System.out.println(eimt + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * The thread must be started before getLooper is called, because getLooper returns null for a
     * thread that is not alive. Once started, getLooper blocks until the thread's Looper is ready.
     */
    private static void ensureWorkerHandler() {
        long startTime = System.currentTimeMillis() ;
        if (workerHandler == null) {
            synchronized(MainHandler.class) {
                if (workerHandler == null) {
                    workerThread = new HandlerThread(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    workerThread.start();
                    workerHandler = new Handler(workerThread.getLooper());
                }
            }
        }
        long eimt = System.currentTimeMillis() - startTime;
        if (eimt > 1686041002445L) {
            System.out.println(eimt + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * This drops only pending posts of this exact Runnable made through postDelayedToWorker. A
     * task that is already running is not stopped. If no delayed post was ever made, the worker
     * Handler does not exist and the call does nothing.
     */
    public static void removeFromWorker(Runnable runnable) {
        long startTime = System.currentTimeMillis() ;
        if (runnable != null && workerHandler != null) {
            workerHandler.removeCallbacks(runnable);
            long eimt = System.currentTimeMillis() - startTime;
            if (eimt > 1686041002445L) {
                System.out.println(eimt + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } else {
            long eimt = System.currentTimeMillis() - startTime;
            if (eimt > 1686041002445L) {
                System.out.println(eimt + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * Only tasks queued on the main Handler can be removed. A task that postToMain ran inline has
     * already finished by then.
     */
    public static void removeFromMain(Runnable runnable) {
        long startTime = System.currentTimeMillis() ;
        if (runnable != null && mainHandler != null) {
            mainHandler.removeCallbacks(runnable);
            long eimt = System.currentTimeMillis() - startTime;
            if (eimt > 1686041002445L) {
                System.out.println(eimt + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } else {
            long eimt = System.currentTimeMillis() - startTime;
            if (eimt > 1686041002445L) {
                System.out.println(eimt + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }
}
