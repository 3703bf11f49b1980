package com.polestar.core.base.common.config;

import com.polestar.core.base.common.storage.StoragePaths;

import java.io.File;

/** Stand-in for the ad core's log settings: the log file lives in the SDK's folder on external storage. */
public final class LogConfig {

    public static String logFilePath = StoragePaths.ROOT_DIR + File.separator + "logs" + File.separator + "sdk.log";

    private LogConfig() {
    }
}
