/*
 * Plain settable fields with no validation. DownloadManager uses url as the key for a running
 * download, so url must be set before the request is passed to download.
 */
package unnamed;

/**
 * What to download: the file's URL, its md5 (also the name the file is kept under), and whether the
 * permission to install apps is asked for when the download starts.
 */
public class DownloadRequest {

    String url;
    String fileMd5;
    boolean requestPermission;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public void setRequestPermission(boolean requestPermission) {
        this.requestPermission = requestPermission;
    }
}
