/*
 * Static aliases that pass straight to MainHandler, so several caller-side names reach one of four
 * calls: postToMain with an immediately flag, postToMainThread, postDelayedToMain with a delay, or
 * postToWorker. The class keeps no state, and its private constructor stops instances.
 */
package unnamed;

/**
 * Thread posting under the names its callers use; the posting itself is MainHandler's.
 */
public final class ThreadUtils2 {

    private ThreadUtils2() {
    }

    /**
     * Same path as runOnUiThread(runnable) and post(runnable, false): postToMain with immediately
     * false.
     */
    public static void runOnMainThread(Runnable runnable) {
        MainHandler.postToMain(runnable, false);
    }

    public static void runOnMainThread(Runnable runnable, boolean immediately) {
        MainHandler.postToMain(runnable, immediately);
    }

    public static void runOnUiThread(Runnable runnable) {
        MainHandler.postToMain(runnable, false);
    }

    /**
     * Unlike the one-argument runOnMainThread, this goes through postToMainThread, while its
     * two-argument overload goes through postToMain.
     */
    public static void post(Runnable runnable) {
        MainHandler.postToMainThread(runnable);
    }

    public static void postOnMainThread(Runnable runnable) {
        MainHandler.postToMainThread(runnable);
    }

    /**
     * The delay is passed on unchanged; postDelayedToMain alone decides its unit.
     */
    public static void postDelayed(Runnable runnable, long delay) {
        MainHandler.postDelayedToMain(runnable, delay);
    }

    public static void runDelayed(Runnable runnable, long delay) {
        MainHandler.postDelayedToMain(runnable, delay);
    }

    public static void runOnUiThreadDelayed(Runnable runnable, long delay) {
        MainHandler.postDelayedToMain(runnable, delay);
    }

    public static void runInBackground(Runnable runnable) {
        MainHandler.postToWorker(runnable);
    }

    public static void runInWorkThread(Runnable runnable) {
        MainHandler.postToWorker(runnable);
    }

    public static void execute(Runnable runnable) {
        MainHandler.postToWorker(runnable);
    }

    public static void runOnUiThread(Runnable runnable, boolean immediately) {
        MainHandler.postToMain(runnable, immediately);
    }

    public static void post(Runnable runnable, boolean immediately) {
        MainHandler.postToMain(runnable, immediately);
    }
}
