/*
 * Keeps debug-only key/value settings in a properties file at StoragePaths.apiDownloadDir. The
 * public methods and the private write each check first that debug mode is on and a permission is
 * granted; otherwise writes are dropped and reads return the caller's default. saveProperty makes
 * sure the directories and file exist, then writeProperty rewrites the whole file with one key
 * changed. getProperty reloads the file on every call. Both public methods synchronize on the
 * single instance, so a save and a read never interleave.
 */
package com.syvetor.business.utils;

import com.blankj.utilcode.util.PermissionUtils;
import com.syvetor.vipgift.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import unnamed.AdDebugConfig;
import unnamed.StoragePaths;

public class PropertyStore {
    /**
     * volatile makes the double-checked lazy creation below publish a fully built object to other
     * threads.
     */
    private volatile static PropertyStore instance = null;

    public static PropertyStore getInstance() {
        if (instance == null) {
            synchronized (PropertyStore.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from each creating an instance.
                if (instance == null) {
                    instance = new PropertyStore();
                }
            }
        }
        return instance;
    }

    private PropertyStore() {

    }

    /**
     * 写入配置文件
     */
    private void writeProperty(final String path, final String key, final String value) {
        if (!AdDebugConfig.isDebug() || !PermissionUtils.isGranted(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return;
        }
        Properties prop = new Properties();
        InputStream input = null;
        OutputStream out = null;
        try {
            // The whole file is loaded before the FileOutputStream is opened, because opening it
            // truncates the file. In the reverse order, load would see an empty file and every
            // other key would be lost.
            input = new FileInputStream(path);
            prop.load(input);
            out = new FileOutputStream(path);
            // Only this key changes; every other loaded entry is written back as it was, and an
            // existing value for the key is replaced.
            prop.setProperty(key, value);
            //更新属性文件
            prop.store(out, StringDecoder.decode(new byte[]{}, new byte[]{}) + key + StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * 写入配置文件
     */
    public synchronized void saveProperty(final String key, final String value) {
        // The gate is repeated here so that directories and the file are not created when the
        // write would be refused anyway.
        if (!AdDebugConfig.isDebug() || !PermissionUtils.isGranted(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return;
        }
        File dir = new File(StoragePaths.appRootDir);
        if (!dir.exists()) {
            // mkdir creates only the last path element and does not report failure here, so the
            // root directory is made before the data directory.
            dir.mkdir();
        }
        File dataDir = new File(StoragePaths.appDataDir);
        if (!dataDir.exists()) {
            dataDir.mkdir();
        }
        File file = new File(StoragePaths.apiDownloadDir);
        if (!file.exists()) {
            try {
                // An empty file is needed because writeProperty opens it for reading first; a
                // missing file would make that fail and drop the write.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        writeProperty(StoragePaths.apiDownloadDir, key, value);
    }

    /**
     * 读取配置文件
     */
    public synchronized String getProperty(String key, String defultValue) {
        if (!AdDebugConfig.isDebug() || !PermissionUtils.isGranted(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return defultValue;
        }
        Properties prop = new Properties();
        try {
            // try-with-resources closes the stream before the value is returned; a key that is
            // absent yields the default.
            try (FileInputStream fileInputStream = new FileInputStream(StoragePaths.apiDownloadDir)) {
                prop.load(fileInputStream);
                return prop.getProperty(key, defultValue);
            }
        } catch (Exception e) {
        }
        // Reached when the file is missing or unreadable; every exception is swallowed and the
        // default is returned.
        return defultValue;
    }
}
