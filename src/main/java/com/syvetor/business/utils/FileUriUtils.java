/*
 * Builds file URIs and fills intents so that another app can open a file, choosing by platform
 * level. From API 24 (N) on, it uses a content URI from the app's file provider plus temporary
 * read grant flags, and write grant flags when asked. Below that level it uses a plain file URI
 * with no flags. getUri and setFileDataAndType both go through getFileProviderUri on newer levels,
 * and createFile makes sure a file exists on disk.
 */
package com.syvetor.business.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.syvetor.business.fileprovider.VipGiftFileProvider;
import com.syvetor.vipgift.StringDecoder;

import java.io.File;

public class FileUriUtils {

    private FileUriUtils() {
    }

    /**
     * 获取文件的Uri
     */
    public static Uri getUri(Context context, File file) {
        Uri imageUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = getFileProviderUri(context, file);
        } else {
            imageUri = Uri.fromFile(file);
        }
        return imageUri;
    }

    public static Uri getFileProviderUri(Context context, File file) {
        // The authority is the current package name followed by a decoded suffix, so the same code
        // yields a per-app authority that has to match the provider's declared one.
        return VipGiftFileProvider.getUriForFile(context,
                context.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}),
                file);
    }

    /**
     * 设置文件数据和类型
     */
    public static void setFileDataAndType(Context context, Intent intent, String type, File file, boolean writeFlag) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = getFileProviderUri(context, file);
            intent.setDataAndType(contentUri, type);
            // The grant lets the receiving app read the content URI through this intent only;
            // write access is added only when writeFlag is true.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (writeFlag) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } else {
            intent.setDataAndType(Uri.fromFile(file), type);
        }
    }

    /**
     * 设置Uri数据和类型
     */
    public static void setUriDataAndType(Intent intent, String type, Uri imageUri, boolean writeFlag) {
        // The caller supplies the URI, so it is set as given on every level; only the grant flags
        // depend on the platform level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (writeFlag) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }
        intent.setDataAndType(imageUri, type);
    }

    /**
     * Adds the same flags as the methods above without touching the intent's data, for intents
     * whose URI is set elsewhere.
     */
    public static void addGrantFlags(Intent intent, boolean writeFlag) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (writeFlag) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }
    }

    /**
     * Joins path and name with the platform separator. Any failure while creating is only printed
     * and the File is still returned, so callers cannot assume it exists.
     */
    public static File createFile(String pathName, String fileName) {
        File file = new File(pathName + File.separator + fileName);
        // An existing file is returned untouched, not emptied.
        if (!file.exists()) {
            //创建文件
            try {
                File parentDir = file.getParentFile();
                if (parentDir != null && !parentDir.exists()) {
                    parentDir.mkdirs();
                }
                file.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return file;
    }
}
