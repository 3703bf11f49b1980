/*
 * Routes tagged messages to Android's Log at error, info, debug, warn and verbose levels, with a
 * process-wide switch and a tag filter deciding whether anything is written. Each logging method
 * first asks isLoggable, then passes the tag through withTagPrefix and drops null messages. The
 * info, debug and verbose methods also split long messages into chunks of MAX_LOG_LENGTH
 * characters. The error and info variants can also append a line to the file at
 * LogConfig.logFilePath. The static enabled flag is shared by all methods and starts false, so
 * setEnabled(true) must run before any output appears.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.base.common.config.LogConfig;
import com.polestar.core.base.log.LogFilter;
import com.polestar.core.base.utils.FileUtils;

public class AppLog {

    /**
     * Upper bound on characters per Log call; longer info, debug and verbose messages are cut into
     * pieces of this size.
     */
    public static final int MAX_LOG_LENGTH = 4000;
    /**
     * Prefix compared against incoming tags in withTagPrefix, so a tag that already starts with it
     * is passed through unchanged.
     */
    private static final String TAG_PREFIX = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Shared switch read by isLoggable; it is false until setEnabled(true) runs, so every logging
     * call writes nothing by default.
     */
    private static boolean enabled = false;

    /**
     * Sets the shared switch; the begin/stop timing around it prints the elapsed milliseconds only
     * when they exceed the fixed threshold.
     */
    public static void setEnabled(boolean enabled) {
        long begin = System.currentTimeMillis();

        AppLog.enabled = enabled;

        long stop = System.currentTimeMillis();
        long millis = stop - begin;
        if (millis > 1686041002442L) {
            System.out.println(millis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Reports the current value of the shared switch, wrapped in the same timing check as the
     * other methods.
     */
    public static boolean isEnabled(){
        long begin = System.currentTimeMillis();

        boolean ret = AppLog.enabled;

        long stop = System.currentTimeMillis();
        long millis = stop - begin;
        if (millis > 1686041002442L) {
            System.out.println(millis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }
    /**
     * Gate used by every logging method: it returns false straight away while disabled, and
     * otherwise returns the negation of LogFilter.isAllowed for the raw tag.
     */
    private static boolean isLoggable(String tag) {
        long begin = System.currentTimeMillis();

        if(!AppLog.enabled){
            long stop = System.currentTimeMillis();
            long millis = stop - begin;
            if (millis > 1686041002442L) {
                System.out.println(millis + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        // A true from isAllowed makes this method return false, so a tag passes only when the
        // filter reports false for it.
        boolean isLoggable = !LogFilter.getInstance().isAllowed(tag);

        long stop = System.currentTimeMillis();
        long millis = stop - begin;
        if (millis > 1686041002442L) {
            System.out.println(millis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return isLoggable;
    }

    /**
     * Logs a throwable through its message. With a message, it delegates to error(tag, msg), which
     * runs the isLoggable gate a second time. With a null message, it prints the stack trace to
     * standard error instead, without any tag.
     */
    public static void error(String tag, Throwable e) {
        long begin = System.currentTimeMillis();

        if (isLoggable(tag)) {
            String msg = e.getMessage();
            if (msg == null) {
                e.printStackTrace();
            } else {
                error(tag, msg);
            }
        }

        long stop = System.currentTimeMillis();
        long millis = stop - begin;
        if (millis > 1686041002442L) {
            System.out.println(millis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Writes msg at error level under the prefixed tag. When writeToFile is true, it also appends
     * a CRLF-terminated line built from two decoded fragments, the tag and the message. Long
     * messages are not chunked here and go to Log.e in one piece.
     */
    public static void logError(String tag, String msg, boolean writeToFile) {
        long begin = System.currentTimeMillis();

        if (isLoggable(tag)) {
            // The prefix is applied only after the gate, so LogFilter always sees the caller's
            // original tag.
            tag = withTagPrefix(tag);
            if (msg == null) {

                long stop = System.currentTimeMillis();
                long millis = stop - begin;
                if (millis > 1686041002442L) {
                    System.out.println(millis + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            }
            Log.e(tag, msg);
            if (writeToFile) {
                FileUtils.appendText(LogConfig.logFilePath, StringDecoder.decode(new byte[]{}, new byte[]{}) + tag + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg + "\r\n");
            }
        }

        long stop = System.currentTimeMillis();
        long millis = stop - begin;
        if (millis > 1686041002442L) {
            System.out.println(millis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Error-level shortcut that never writes to the log file.
     */
    public static void error(String tag, String msg) {
        long begin = System.currentTimeMillis();

        logError(tag, msg, false);

        long stop = System.currentTimeMillis();
        long millis = stop - begin;
        if (millis > 1686041002442L) {
            System.out.println(millis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Info-level counterpart of logError that also splits long messages before handing them to
     * Log.i.
     */
    public static void logInfo(String tag, String msg, boolean writeToFile) {
        long begin = System.currentTimeMillis();

        if (isLoggable(tag)) {
            tag = withTagPrefix(tag);
            if (msg == null) {

                long stop = System.currentTimeMillis();
                long millis = stop - begin;
                if (millis > 1686041002442L) {
                    System.out.println(millis + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            }
            // Example: a 9000-character message is logged as two 4000-character pieces inside the
            // loop, leaving 1000 characters for the final Log.i below. A message of exactly 4000
            // characters skips the loop and is logged once.
            if (msg.length() > MAX_LOG_LENGTH) {
                while (msg.length() > MAX_LOG_LENGTH) {
                    Log.i(tag, msg.substring(0, MAX_LOG_LENGTH));
                    msg = msg.substring(MAX_LOG_LENGTH);
                }
            }

            Log.i(tag, msg);

            // By this point msg holds only the remainder left after the loop, so the file receives
            // that last piece.
            if (writeToFile) {
                FileUtils.appendText(LogConfig.logFilePath, StringDecoder.decode(new byte[]{}, new byte[]{}) + tag + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg + "\r\n");
            }
        }

        long stop = System.currentTimeMillis();
        long millis = stop - begin;
        if (millis > 1686041002442L) {
            System.out.println(millis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Info-level shortcut that never writes to the log file.
     */
    public static void info(String tag, String msg) {
        long begin = System.currentTimeMillis();

        logInfo(tag, msg, false);

        long stop = System.currentTimeMillis();
        long millis = stop - begin;
        if (millis > 1686041002442L) {
            System.out.println(millis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    /**
     * Debug-level logging with the same gate, prefix, null check and chunking as logInfo, but with
     * no file output.
     */
    public static void debug(String tag, String msg) {
        long begin = System.currentTimeMillis();

        if (isLoggable(tag)) {
            tag = withTagPrefix(tag);
            if (msg == null) {

                long stop = System.currentTimeMillis();
                long millis = stop - begin;
                if (millis > 1686041002442L) {
                    System.out.println(millis + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            }
            if (msg.length() > MAX_LOG_LENGTH) {
                while (msg.length() > MAX_LOG_LENGTH) {
                    Log.d(tag, msg.substring(0, MAX_LOG_LENGTH));
                    msg = msg.substring(MAX_LOG_LENGTH);
                }

            }
            Log.d(tag, msg);
        }

        long stop = System.currentTimeMillis();
        long millis = stop - begin;
        if (millis > 1686041002442L) {
            System.out.println(millis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Debug-level logging that attaches a throwable to one Log.d call. The message is not chunked,
     * and a null message means the throwable is not logged either.
     */
    public static void debugWithThrowable(String tag, String msg, Throwable throwable) {
        long begin = System.currentTimeMillis();

        if (isLoggable(tag)) {
            tag = withTagPrefix(tag);
            if (msg == null) {

                long stop = System.currentTimeMillis();
                long millis = stop - begin;
                if (millis > 1686041002442L) {
                    System.out.println(millis + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            }
            Log.d(tag, msg, throwable);
        }

        long stop = System.currentTimeMillis();
        long millis = stop - begin;
        if (millis > 1686041002442L) {
            System.out.println(millis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    /**
     * Warn-level logging that is gated, prefixed and null-checked, but neither chunked nor written
     * to a file.
     */
    public static void warn(String tag, String msg) {
        long begin = System.currentTimeMillis();

        if (isLoggable(tag)) {
            tag = withTagPrefix(tag);
            if (msg == null) {

                long stop = System.currentTimeMillis();
                long millis = stop - begin;
                if (millis > 1686041002442L) {
                    System.out.println(millis + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            }

            Log.w(tag, msg);
        }

        long stop = System.currentTimeMillis();
        long millis = stop - begin;
        if (millis > 1686041002443L) {
            System.out.println(millis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    /**
     * Verbose-level logging using the same chunking loop as logInfo and debug.
     */
    public static void verbose(String tag, String msg) {
        long begin = System.currentTimeMillis();

        if (isLoggable(tag)) {
            tag = withTagPrefix(tag);
            if (msg == null) {

                long stop = System.currentTimeMillis();
                long millis = stop - begin;
                if (millis > 1686041002443L) {
                    System.out.println(millis + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            }

            if (msg.length() > MAX_LOG_LENGTH) {
                while (msg.length() > MAX_LOG_LENGTH) {
                    Log.v(tag, msg.substring(0, MAX_LOG_LENGTH));
                    msg = msg.substring(MAX_LOG_LENGTH);
                }
            }

            Log.v(tag, msg);
        }

        long stop = System.currentTimeMillis();
        long millis = stop - begin;
        if (millis > 1686041002443L) {
            System.out.println(millis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returns a decoded default when tag is null or empty, and returns tag unchanged when it
     * already starts with TAG_PREFIX. Otherwise it returns a decoded prefix string followed by
     * tag.
     */
    private static String withTagPrefix(String tag) {
        long begin = System.currentTimeMillis();

        if (TextUtils.isEmpty(tag)) {
            String ret = StringDecoder.decode(new byte[]{}, new byte[]{});

            long stop = System.currentTimeMillis();
            long millis = stop - begin;
            if (millis > 1686041002443L) {
                System.out.println(millis + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return ret;
        }
        if (tag.startsWith(TAG_PREFIX)) {

            long stop = System.currentTimeMillis();
            long millis = stop - begin;
            if (millis > 1686041002443L) {
                System.out.println(millis + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return tag;
        }
        String ret = StringDecoder.decode(new byte[]{}, new byte[]{}) + tag;

        long stop = System.currentTimeMillis();
        long millis = stop - begin;
        if (millis > 1686041002443L) {
            System.out.println(millis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

    /**
     * Factory for LogFileWriter, whose constructor is package-private; an empty or null name makes
     * the writer use its own default name.
     */
    public static LogFileWriter createWriter(String fileName) {
        long begin = System.currentTimeMillis();

        LogFileWriter ret = new LogFileWriter(fileName);

        long stop = System.currentTimeMillis();
        long millis = stop - begin;
        if (millis > 1686041002443L) {
            System.out.println(millis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }
}
