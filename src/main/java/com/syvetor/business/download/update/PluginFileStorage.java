/*
 * Places downloaded plugin files in a fixed subdirectory of the app cache. It prefers external
 * cache storage and falls back to the internal cache when external storage is unavailable.
 */
package com.syvetor.business.download.update;

import android.content.Context;

import com.syvetor.base.utils.FileUtils2;
import com.syvetor.business.utils.AppSupportUtils;
import com.syvetor.vipgift.StringDecoder;

import java.io.File;

import unnamed.DownloadTask;
import unnamed.FileStorage;

public class PluginFileStorage extends FileStorage {

    private File getCacheDirectory() {
        // 取缓存目录
        Context context = AppSupportUtils.getApplication();
        // getExternalCacheDir returns null when external storage is unavailable, and that case
        // selects the internal cache.
        File cache = context.getExternalCacheDir();

       return new File(cache == null
                ? context.getCacheDir() : cache, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * 判断下载的文件存放的位置 细分为外部缓存和内部缓存 2种
     */
    @Override
    public File createApkFile(DownloadTask task) {
        File file = getCacheDirectory();
        // The directory path is passed to FileUtils2.deleteFile, then mkdirs makes sure the
        // directory exists. createTempFile repeats the same steps on the same directory.
        FileUtils2.deleteFile(getCacheDirectory().getAbsolutePath());

        file.mkdirs();

        file = new File(file, StringDecoder.decode(new byte[]{}, new byte[]{}) + task.getName());
        return file;
    }

    @Override
    public File createTempFile(DownloadTask task) {
        File file = getCacheDirectory();
        FileUtils2.deleteFile(getCacheDirectory().getAbsolutePath());
        file.mkdirs();

        file = new File(file, StringDecoder.decode(new byte[]{}, new byte[]{}) + task.getName());
        return file;
    }
}
