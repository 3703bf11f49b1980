/*
 * Appends text lines to a named file under the application's external files directory, doing the
 * file work as a background IO task so that append returns without waiting. Each call loads the
 * application Context through ServiceLoader and resolves the file. If the file has grown past
 * MAX_FILE_SIZE, it is deleted before the content and a newline are appended. A call that finds no
 * Context writes nothing, and the completion callbacks only time themselves.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.base.services.ServiceLoader;
import com.polestar.core.base.services.IModuleSceneAdService;
import com.polestar.core.base.utils.FileUtils;

import java.io.File;

public class LogFileWriter {

  /**
   * 256 * 1024 * 1024 = 268,435,456 bytes, which still fits in int arithmetic before being widened
   * to long.
   */
  private static final long MAX_FILE_SIZE = 256 * 1024 * 1024;
  private static final String FILE_NAME = StringDecoder.decode(new byte[] {}, new byte[] {});
  /**
   * Holds the caller's name, or a decoded default when the constructor receives a null or empty
   * name.
   */
  private final String fileName;

  LogFileWriter(String fileName) {
    if (TextUtils.isEmpty(fileName))
      this.fileName = StringDecoder.decode(new byte[] {}, new byte[] {});
    else
      this.fileName = fileName;
  }

  /**
   * Schedules the write on ThreadUtils' IO executor and returns at once; the caller neither waits
   * for the write nor learns whether it succeeded.
   */
  public void append(String content) {
    long begin = System.currentTimeMillis();

    ThreadUtils.executeByIo(new ThreadUtils.Task<Object>() {
      @Override
      public Object doInBackground() throws Throwable {
        long begin = System.currentTimeMillis();

        // The Context comes from the IModuleSceneAdService instance returned by ServiceLoader;
        // when it is null, this content is dropped.
        Context context = ServiceLoader.load(IModuleSceneAdService.class).getApplication();
        if (context == null) {
          long stop = System.currentTimeMillis();
          long millis = stop - begin;
          if (millis > 1686041002443L) {
            System.out.println(millis + StringDecoder.decode(new byte[] {}, new byte[] {}));
          }
          return null;
        }
        // getExternalFilesDir takes a decoded subdirectory name and can return null when external
        // storage is unavailable; File then resolves fileName on its own.
        File file = new File(
            context.getExternalFilesDir(StringDecoder.decode(new byte[] {}, new byte[] {})), fileName);
        long fileLength = FileUtils.getSize(file);
        // Start over once the file has grown past the size limit
        if (file.exists() && fileLength > MAX_FILE_SIZE) {
          // Deleting instead of truncating means the append below recreates the file, holding only
          // this call's content.
          FileUtils.deleteFile(file.getPath());
        }
        // The true argument selects append mode, so each successful call adds one line to the end
        // of the file.
        FileIOUtils.writeFileFromString(
            file,
            content + "\n",
            true
        );

        long stop = System.currentTimeMillis();
        long millis = stop - begin;
        if (millis > 1686041002443L) {
          System.out.println(millis + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return null;
      }

      @Override
      public void onSuccess(Object result) {
        long begin = System.currentTimeMillis();

        long stop = System.currentTimeMillis();
        long millis = stop - begin;
        if (millis > 1686041002443L) {
          System.out.println(millis + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
      }

      @Override
      public void onCancel() {
        long begin = System.currentTimeMillis();

        long stop = System.currentTimeMillis();
        long millis = stop - begin;
        if (millis > 1686041002443L) {
          System.out.println(millis + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
      }

      // Any throwable from doInBackground arrives here and is discarded; only the timing runs.
      @Override
      public void onFail(Throwable t) {
        long begin = System.currentTimeMillis();

        long stop = System.currentTimeMillis();
        long millis = stop - begin;
        if (millis > 1686041002443L) {
          System.out.println(millis + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
      }
    });
    long stop = System.currentTimeMillis();
    long millis = stop - begin;
    if (millis > 1686041002443L) {
      System.out.println(millis + StringDecoder.decode(new byte[] {}, new byte[] {}));
    }
  }
}
