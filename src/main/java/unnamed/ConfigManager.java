/*
 * Static logger: init stores one ConfigCallback, and every helper funnels into print. print fills
 * in the configured tag when a line has none and writes to Logcat only if handle approves the
 * priority and tag. Before init, every line is discarded.
 */
package unnamed;

import android.util.Log;

/**
 * The app's log printer: lines go to Logcat when the callback given at start lets them.
 */
public final class ConfigManager {

    private static ConfigCallback callback;

    private ConfigManager() {
    }

    public static void init(ConfigCallback configCallback) {
        callback = configCallback;
    }

    public static Logger getLogger(String tag) {
        return new Logger(tag);
    }

    public static void log(String tag, String msg) {
        print(Log.DEBUG, tag, msg);
    }

    public static void log(Object msg) {
        print(Log.DEBUG, null, String.valueOf(msg));
    }

    /**
     * String.format throws when the pattern doesn't match its arguments, and the formatting runs
     * even if print later filters the line out.
     */
    public static void logInfo(String msg, Object... args) {
        print(Log.INFO, null, String.format(msg, args));
    }

    public static void logDebug(String msg, Object... args) {
        print(Log.DEBUG, null, String.format(msg, args));
    }

    public static void logVerbose(String msg) {
        print(Log.VERBOSE, null, msg);
    }

    private static void print(int priority, String tag, String msg) {
        // Reading the static field once keeps the null check and both later calls on the same
        // callback, even if init replaces it meanwhile.
        ConfigCallback current = callback;
        if (current == null) {
            return;
        }
        String lineTag = tag != null ? tag : current.config.tag;
        if (current.handle(priority, lineTag)) {
            Log.println(priority, lineTag, msg);
        }
    }

    public static final class Logger {
        private final String tag;

        Logger(String tag) {
            this.tag = tag;
        }

        public void d(String msg) {
            print(Log.DEBUG, tag, msg);
        }
    }
}
