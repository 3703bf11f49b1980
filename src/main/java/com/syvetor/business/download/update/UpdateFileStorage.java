/*
 * Places update APK files and temporary download files in a named subdirectory of the app cache.
 * Each create call resolves the directory and schedules a background task that deletes every other
 * regular file in it. It then makes sure the directory exists and returns a file named from the
 * task with a prefix.
 */
package com.syvetor.business.download.update;

import java.io.File;

import com.syvetor.business.utils.AppSupportUtils;
import com.syvetor.vipgift.StringDecoder;

import unnamed.DownloadTask;
import unnamed.FileStorage;
import unnamed.ThreadPoolManager;

/**
 * 升级文件的存储
 */
public class UpdateFileStorage extends FileStorage {

    private final String dirName;

    public UpdateFileStorage(String dirName) {
        this.dirName = dirName;
    }

    public static File getCacheFile(String dirName) {
        File cacheDir = AppSupportUtils.getApplication().getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = AppSupportUtils.getApplication().getCacheDir();
        }
        // The decoded string is appended to the cache path before dirName is added as a child.
        return new File(cacheDir.getAbsolutePath() + StringDecoder.decode(new byte[]{}, new byte[]{}), dirName);
    }

    /**
     * 文件名前缀
     */
    public static String getApkFileName(String value) {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + value;
    }

    /**
     * 临时文件名
     */
    public static String getTempFileName(String value) {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + value;
    }

    @Override
    public File createApkFile(DownloadTask task) {
        File apkFile = prepareDirectory(getApkFileName(task.getName()));
        apkFile.mkdirs();
        apkFile = new File(apkFile, getApkFileName(task.getName()));
        return apkFile;
    }

    @Override
    public File createTempFile(DownloadTask task) {
        File tempFile = prepareDirectory(getTempFileName(task.getName()));
        tempFile.mkdirs();
        tempFile = new File(tempFile, getTempFileName(task.getName()));
        return tempFile;
    }

    /**
     * 准备升级文件的存储区 并且异步清空该存储区的其他文件
     */
    private File prepareDirectory(String fileName) {
        File storeFile = getCacheFile(dirName);
        // Cleanup runs on the shared thread pool, so it may finish before or after the caller
        // writes the file. It spares only fileName, so creating the APK file removes the same
        // task's temp file (if the names differ), and the reverse.
        ThreadPoolManager.getInstance().getPool().execute(() -> deleteOtherFiles(storeFile, fileName));

        return storeFile;
    }

    /**
     * 将其他文件清除
     */
    private static void deleteOtherFiles(File root, String excludeFileName) {
        File[] fileArray = root.listFiles();
        if (fileArray != null) {
            for (File file : fileArray) {
                // Directories are kept. listFiles returns null for a missing directory, in which
                // case nothing is deleted.
                if (!file.isDirectory() && !file.getName().equals(excludeFileName)) {
                    file.delete();
                }
            }
        }
    }
}
