/*
 * A class of static log calls only. Many aliases map onto AppLog's debug, info and error calls, so
 * the name a caller picks changes only the level, never the output.
 */
package com.syvetor.business.utils;

import unnamed.AppLog;

/**
 * The log calls of the business code, under the names its callers use; the logging itself is AppLog's.
 */
public final class LogUtils {

    /**
     * Private, so that the class offers only static calls.
     */
    private LogUtils() {
    }

    /**
     * The single-argument form passes a null tag to AppLog.
     */
    public static void log(String msg) {
        AppLog.debug(null, msg);
    }

    public static void log(String tag, String msg) {
        AppLog.debug(tag, msg);
    }

    public static void logd(String tag, String msg) {
        AppLog.debug(tag, msg);
    }

    public static void logD(String tag, String msg) {
        AppLog.debug(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        AppLog.debug(tag, msg);
    }

    public static void debug(String tag, String msg) {
        AppLog.debug(tag, msg);
    }

    public static void logTagged(String tag, String msg) {
        AppLog.debug(tag, msg);
    }

    /**
     * logi, logI, logInfo and info all log at info level.
     */
    public static void logi(String tag, String msg) {
        AppLog.info(tag, msg);
    }

    public static void logI(String tag, String msg) {
        AppLog.info(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        AppLog.info(tag, msg);
    }

    public static void info(String tag, String msg) {
        AppLog.info(tag, msg);
    }

    /**
     * loge, e, logError and logFailure all log a message at error level.
     */
    public static void loge(String tag, String msg) {
        AppLog.error(tag, msg);
    }

    public static void e(String tag, String msg) {
        AppLog.error(tag, msg);
    }

    public static void logError(String tag, String msg) {
        AppLog.error(tag, msg);
    }

    public static void logFailure(String tag, String msg) {
        AppLog.error(tag, msg);
    }

    /**
     * The Throwable overloads pass the exception itself to AppLog.error rather than a message
     * string.
     */
    public static void error(String tag, Throwable e) {
        AppLog.error(tag, e);
    }

    public static void logException(String tag, Throwable e) {
        AppLog.error(tag, e);
    }
}
