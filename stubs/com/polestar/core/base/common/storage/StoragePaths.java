package com.polestar.core.base.common.storage;

import android.os.Environment;

import java.io.File;

/** Stand-in for the ad core's storage folders on external storage. */
public final class StoragePaths {

    public static final String ROOT_DIR = Environment.getExternalStorageDirectory().getPath() + File.separator + "polestar";

    public static final String IMAGE_CACHE_PATH = ROOT_DIR + File.separator + "image_cache";

    private StoragePaths() {
    }
}
