/*
 * UpdateTask makes one per factory for each download and calls all four methods on the main
 * thread.
 */
package unnamed;

import java.io.File;

/**
 * Shows one running download (e.g. as a notification): refreshed when the same download is asked for
 * again, then its progress and its end.
 */
public interface UpdateHandler {

    void refreshNotification();

    void onProgress(long cur, long total);

    void onComplete(File file);

    void onError(Throwable th);
}
