package com.polestar.core.base.utils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.net.URLEncoder;

/** Stand-in for the ad core's file helper. */
public final class FileUtils {

    private FileUtils() {
    }

    /** Appends text to the file, making its folder first; false when it cannot be written. */
    public static boolean appendText(String path, String text) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (Writer writer = new FileWriter(file, true)) {
            writer.write(text);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Size of the file; 0 when it does not exist. */
    public static long getSize(File file) {
        return file != null && file.exists() ? file.length() : 0;
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }

    public static boolean prepareDirectory(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /** The name made safe for a file name (URL-encoded); null when it cannot be encoded. */
    public static String encodeFileName(String name) {
        try {
            return URLEncoder.encode(name, "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
