/*
 * Keeps one id per process, looked up by key in a line-based text file on external storage and
 * created there when absent. The first call to getOrCreateId builds the file path, then reads the
 * file under a class lock. If no line matches, it takes DeviceInfo2.getAndroidId and appends key,
 * separator and id as a new line. Later calls return the cached value without touching the file.
 * The cache is one field shared by all keys, so whatever id the first call settles on is returned
 * for every later key as well.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;

public class DeviceIdStore {
     /**
      * Built on first use from the external storage root plus three decoded segments. It is
      * assigned outside the lock, so concurrent first callers may each assign it.
      */
     private static String filePath = null;
     /**
      * Splits a stored line into key and id. The write path joins them with this same value, so
      * reading and writing must use the same separator.
      */
     private static final String separator = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Volatile so that the unlocked null check at the top sees a value that was published inside
     * the synchronized block.
     */
    private static volatile String cachedId = null;
    /**
     * Returns the id stored under the given key in a file on external storage; when none is
     * found, a new one is taken from DeviceInfo2 and appended to that file.
     */
    public static String getOrCreateId(Context application,String key){
    long startTime = System.currentTimeMillis();
        if (filePath == null) {
            filePath = Environment.getExternalStorageDirectory().toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + StringDecoder.decode(new byte[]{}, new byte[]{}) + StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        // Double-checked: the outer test skips the lock once an id exists. The inner test stops a
        // thread that waited on the lock from reading the file a second time.
        if (cachedId == null) {
            synchronized (DeviceIdStore.class) {
                try {
                    if (cachedId == null) {
                        File file = new File(filePath);
                        // A missing file is created together with its parent directories, so the
                        // reader below opens an empty file. If createNewFile fails, the FileReader
                        // throws and the catch around the read absorbs it.
                        if (!file.exists()) {
                            file.getParentFile().mkdirs();
                            try {
                                file.createNewFile();
                            } catch (IOException ignored) {

                            }
                        }
                        try {
                            BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
                            try {
                                while (true) {
                                    String line = bufferedReader.readLine();
                                    if (line == null) {
                                        break;
                                    } else if (line.startsWith(key)) {
                                        String[] parts = line.split(separator);
                                        if (parts.length >= 2) {
                                            cachedId = parts[1];
                                        }
                                    }
                                }
                            } catch (Throwable error) {
                                // Closes the reader, attaches any close failure as suppressed, and
                                // rethrows. An Exception lands in the catch around the read, so
                                // the method goes on to create an id. An Error reaches the outer
                                // catch.
                                try {
                                    bufferedReader.close();
                                } catch (Throwable closeError) {
                                    error.addSuppressed(closeError);
                                }
                                startTime = System.currentTimeMillis() - startTime;
                                if (startTime > 1686041002440L) {
                                    PrintStream printStream = System.out;
                                    StringBuilder sb = new StringBuilder();
                                    sb.append(startTime);
                                    sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    printStream.println(sb.toString());
                                }
                                throw error;
                            }
                            bufferedReader.close();
                        } catch (Exception ignored) {

                        }
                        // Also reached after a failed read. A null or empty id means a new one is
                        // fetched and appended.
                        if (TextUtils.isEmpty(cachedId)) {
                            cachedId = DeviceInfo2.getAndroidId(application);
                            try {
                                // The FileWriter opens in append mode, so existing lines are kept.
                                // Writing newLine first puts the entry on its own line even if the
                                // last line lacks a terminator. An empty file therefore gets a
                                // blank first line.
                                BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file, true));
                                try {
                                    bufferedWriter.newLine();
                                    bufferedWriter.write(key + separator + cachedId);
                                    bufferedWriter.flush();
                                } catch (Throwable error) {
                                    try {
                                        bufferedWriter.close();
                                    } catch (Throwable closeError) {
                                        error.addSuppressed(closeError);
                                    }
                                    startTime = System.currentTimeMillis() - startTime;
                                    if (startTime > 1686041002440L) {
                                        PrintStream printStream = System.out;
                                        StringBuilder sb = new StringBuilder();
                                        sb.append(startTime);
                                        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        printStream.println(sb.toString());
                                    }
                                    throw error;
                                }
                                bufferedWriter.close();
                            } catch (Exception ignored) {

                            }
                        }
                    }
                } catch (Throwable error) {
                    // Anything the inner catches did not absorb, such as an Error, is rethrown
                    // after the same timing print.
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1686041002440L) {
                        PrintStream printStream = System.out;
                        StringBuilder sb = new StringBuilder();
                        sb.append(elapsed);
                        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        printStream.println(sb.toString());
                    }
                    throw error;
                }
            }
        }
        // Returns the cached id, whether it came from the file, from DeviceInfo2, or from an
        // earlier call with any key.
        String id = cachedId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002440L) {
            PrintStream printStream = System.out;
            StringBuilder sb = new StringBuilder();
            sb.append(elapsed);
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            printStream.println(sb.toString());
        }
        return id;
    }
}
