/*
 * Writes log text to files under the external storage directory, one folder per day. The two
 * filter methods skip headers whose extracted tag is in an ignore set, act only when AdDebugConfig
 * reports debug mode (one also needs a minimum level), and pass the text to logInfo or logDebug.
 * Those tag the entry with a level label for writeToFile. writeToFile does the disk work on a
 * background thread: it builds a file name from the label, header and time, prunes old entries in
 * the log root, and writes the data.
 */
package com.syvetor.business.crashreport;

import android.os.Environment;

import com.syvetor.base.utils.FileUtils2;
import com.syvetor.base.utils.ServerClock;
import com.syvetor.base.utils.date.DateStyle;
import com.syvetor.base.utils.date.DateUtils;
import com.syvetor.vipgift.StringDecoder;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import unnamed.AdDebugConfig;

/**
 * 将日志异步写入按日期划分的目录中
 */
public class CrashLogWriter {
    /**
     * Lowest level that logIfAboveLevel writes: a level of 499 is dropped and 500 is kept.
     */
    public final static int MIN_SAVE_LEVEL = 500;
    /**
     * Header tags whose entries both filter methods skip; filled once when the class loads, and
     * the HashSet collapses equal decoded strings into one entry.
     */
    private static final Set<String> IGNORED_TAGS;
    static {
        IGNORED_TAGS = new HashSet<>();
        IGNORED_TAGS.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        IGNORED_TAGS.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        IGNORED_TAGS.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Holder idiom: the JVM creates INSTANCE once, on the first call of getInstance, without
     * explicit locking.
     */
    private static class InstanceHolder {
        private static final CrashLogWriter INSTANCE = new CrashLogWriter();
    }


    private CrashLogWriter() {
    }

    public static CrashLogWriter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void logIfAboveLevel(String header, String data, JSONObject json) {
        if (IGNORED_TAGS.contains(extractTag(header))) {
            return;
        }
        // optInt yields 0 when the key is absent or not numeric, so such entries fall below
        // MIN_SAVE_LEVEL and are not written; a null json throws here.
        int level = json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (level >= MIN_SAVE_LEVEL && AdDebugConfig.isDebug()) {
            logInfo(header, String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), header, data, level));
        }
    }

    public void logJson(String header, String key, JSONObject json) {
        if (IGNORED_TAGS.contains(extractTag(header))) {
            return;
        }
        if (AdDebugConfig.isDebug()) {
            // The whole JSON text becomes the file content, and only in debug mode.
            logDebug(header, String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), header, key, json.toString()));
        }
    }

    /**
     * logInfo and logDebug differ only in the decoded level label they hand to writeToFile, which
     * becomes the start of the file name.
     */
    public void logInfo(final String header, final String data) {
        writeToFile(StringDecoder.decode(new byte[]{}, new byte[]{}), header, data);
    }

    public void logDebug(final String header, final String data) {
        writeToFile(StringDecoder.decode(new byte[]{}, new byte[]{}), header, data);
    }

    /**
     * Returns the text between a decoded opening marker (starting six characters past it) and a
     * decoded closing marker, or null when either marker is absent.
     */
    private String extractTag(String header) {
        int start = header.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (start != -1 && header.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{})) != -1) {
            return header.substring(start + 6, header.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
        return null;
    }

    /**
     * Builds the file-name stem: the level label, a decoded separator, then the header. When both
     * markers are present, the header is cut to the text between them, starting five characters
     * past the opening one; otherwise it is used whole.
     */
    private String buildLogLine(String level, String header) {
        int start = header.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (start != -1 && header.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{})) != -1) {
            header = header.substring(start + 5, header.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{})));
        }

        return level + StringDecoder.decode(new byte[]{}, new byte[]{}) + header;
    }

    private void writeToFile(final String level, final String header, final String data) {
        // Each call creates a fresh cached pool and submits one task to it, so the caller returns
        // before any disk access happens.
        ExecutorService executorService = Executors.newCachedThreadPool();
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                String log = buildLogLine(level, header);
                //let logs by date
                String date = DateUtils.format(new Date(ServerClock.getInstance().currentTimeMillis()), DateStyle.YYYY_MM_DD);
                String dir = prepareLogDir(date);

                // prepareLogDir returns null when the log root cannot be listed, and the entry is
                // then dropped without writing.
                if (dir != null) {
                    log = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), log, DateUtils.format(new Date(System.currentTimeMillis()), DateStyle.HH_MM_SS_MERGE));
                    // sanitize applies a decoded regex replacement to the whole name, including
                    // the time part, before it becomes a path segment.
                    log = sanitize(log);
                    FileUtils2.writeTextFile(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), dir, log), data, false);
                }
            }
        });
    }

    private String sanitize(String content) {
        return content.replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Lists the log root and deletes its oldest entries until three remain. It then returns the
     * path of the date folder, creating it when missing. Pruning runs before today's folder is
     * made, so a new day can leave four entries: with folders for three earlier days, none is
     * deleted and a fourth is added.
     */
    private String prepareLogDir(String date) {
        String path = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), Environment.getExternalStorageDirectory());
        File file = new File(path);

        if (!file.exists()) {
            file.mkdirs();
        }
        File[] files = file.listFiles();
        if (files == null) {
            return null;
        }
        // Sorts entries oldest first by lastModified, so the deletion loop below takes the oldest.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File object1, File object2) {
                return compareFiles(object1, object2);
            }

            public int compareFiles(File f1, File f2) {
                long dif = f1.lastModified() - f2.lastModified();
                // Returns only the sign of the long difference, because casting the difference to
                // int could overflow and flip the order.
                return dif > 0 ? 1 : (dif == 0 ? 0 : -1);
            }
        });

        int length = files.length,
                remain = 3;
        if (length > remain) {
            // For example, six entries give a delCount of 3, which removes files[0] to files[2],
            // the three oldest.
            int delCount = length - remain;
            for (int i = 0; i < delCount; i++) {
                FileUtils2.deleteFile(files[i].getAbsolutePath());
            }
        }
        File dir = new File(path + StringDecoder.decode(new byte[]{}, new byte[]{}) + date);
        // Both branches yield the same path; mkdirs runs only when the folder does not exist yet,
        // and its result does not change the return value.
        return !dir.exists() && dir.mkdirs() ? dir.getAbsolutePath() : dir.getAbsolutePath();
    }
}
