/*
 * Subclasses map one DownloadTask's name to two files: a temporary target and the final file.
 */
package unnamed;

import java.io.File;

/**
 * Where a download is kept: the finished file, and the temporary file it is written to first.
 */
public abstract class FileStorage {

    public abstract File createApkFile(DownloadTask task);

    public abstract File createTempFile(DownloadTask task);
}
