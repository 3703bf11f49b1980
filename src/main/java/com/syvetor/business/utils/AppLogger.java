/*
 * Gates log output on a debug switch: errors go straight to the Android log under a fixed tag,
 * while info, debug and verbose messages are forwarded to ConfigManager, and all four are dropped
 * when the switch is off.
 */
package com.syvetor.business.utils;

import android.util.Log;

import com.syvetor.vipgift.StringDecoder;
import unnamed.AdDebugConfig;
import unnamed.ConfigManager;

public class AppLogger {

    public final static String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Read once when the class initializes, so the debug state seen at startup decides logging for
     * the rest of the process.
     */
    public final static boolean debugEnabled = AdDebugConfig.isDebug();

    public static void logError(String msg) {
        if (debugEnabled) {
            Log.e(logTag, msg);
        }
    }

    public static void logInfo(String msg) {
        if (debugEnabled) {
            ConfigManager.logInfo(msg, new Object[0]);
        }
    }

    public static void logDebug(String msg) {
        if (debugEnabled) {
            ConfigManager.logDebug(msg, new Object[0]);
        }
    }

    public static void logVerbose(String msg) {
        if (debugEnabled) {
            ConfigManager.logVerbose(msg);
        }
    }

}
