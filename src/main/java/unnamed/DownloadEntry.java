/*
 * Plain holder pairing a file name with a URL; each getter and setter reads or writes one field
 * directly, wrapped in a timing check.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public class DownloadEntry {

    private String fileName = "";

    private String url = "";

    /**
     * Both fields start as empty strings, but the constructor overwrites them with whatever is
     * passed, so a null argument leaves that field null.
     */
    public DownloadEntry(String name, String url) {
        this.fileName = name;
        this.url = url;
    }

    public String getFileName() {
        long start = System.currentTimeMillis();
        String value = fileName;
        // reports calls that exceed the duration threshold
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1686041002151L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return value;
    }

    /**
     * Setters accept any value, including null and empty strings, without checking it.
     */
    public void setFileName(String fileName) {
        long start = System.currentTimeMillis();
        this.fileName = fileName;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1686041002151L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public String getUrl() {
        long start = System.currentTimeMillis();
        String value = url;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1686041002151L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return value;
    }

    public void setUrl(String url) {
        long start = System.currentTimeMillis();
        this.url = url;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1686041002151L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
