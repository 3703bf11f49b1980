/*
 * Immutable name holder; its package-private constructor means only code in this package creates
 * one.
 */
package unnamed;

/**
 * The file of a download, as a FileStorage sees it: the name it is kept under (the request's md5).
 */
public class DownloadTask {

    private final String name;

    DownloadTask(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
