package com.polestar.core.base.common.config;

import android.os.Environment;

/** Stand-in for the ad core's path settings: downloads go to the public Download directory. */
public final class PathConfig {

    public static final String DOWNLOAD_DIR = Environment.DIRECTORY_DOWNLOADS;

    private PathConfig() {
    }
}
