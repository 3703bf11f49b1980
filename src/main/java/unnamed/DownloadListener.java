/*
 * A percentage can be derived as bytesRead * 100 / contentLength: for example, 512 of 2048 gives
 * 25. Check for the unknown length first.
 */
package unnamed;

import java.io.File;

/**
 * Follows one download: its start, the bytes read of the whole length (-1 when the server gives none),
 * the finished file, or the error that ended it.
 */
public interface DownloadListener {

    void onStart();

    void onProgress(long bytesRead, long contentLength);

    void onComplete(File file);

    void onError(Throwable e);
}
