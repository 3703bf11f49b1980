/*
 * Builds a tree of directory path strings under the device's external storage root. Each path
 * appends File.separator and a decoded segment to a parent path declared above it, so declaration
 * order matters. Only strings are built here; no directory is created or checked.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public interface StoragePaths {

    /** 外部存储根目录 */
    String externalStorageRoot = android.os.Environment.getExternalStorageDirectory().getPath();

    /**
     * appDataDir and every path below it start from appRootDir, so changing this segment moves the
     * whole tree.
     */
    String appRootDir = externalStorageRoot + java.io.File.separator +
                       StringDecoder.decode(new byte[]{}, new byte[]{});

    String appDataDir = appRootDir + java.io.File.separator +
                       StringDecoder.decode(new byte[]{}, new byte[]{});

    String cacheDir = appDataDir + java.io.File.separator +
                     StringDecoder.decode(new byte[]{}, new byte[]{});

    String filesDir = appDataDir + java.io.File.separator +
                     StringDecoder.decode(new byte[]{}, new byte[]{});

    String logsDir = appDataDir + java.io.File.separator +
                    StringDecoder.decode(new byte[]{}, new byte[]{});

    String tempDir = appDataDir + java.io.File.separator +
                   StringDecoder.decode(new byte[]{}, new byte[]{});

    String imagesDir = appDataDir + java.io.File.separator +
                      StringDecoder.decode(new byte[]{}, new byte[]{});

    String videosDir = appDataDir + java.io.File.separator +
                      StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * configStringNn and the decoded segment are joined with no separator, so together they form
     * one path segment. Because this initializer reads ConfigKeys, the first read of any
     * StoragePaths field also initializes ConfigKeys and runs its ServiceRouter calls.
     */
    String apiCacheDir = appDataDir + java.io.File.separator +
                        ConfigKeys.configStringNn +
                        StringDecoder.decode(new byte[]{}, new byte[]{});

    String apiDownloadDir = appDataDir + java.io.File.separator +
                            ConfigKeys.configStringNn +
                            StringDecoder.decode(new byte[]{}, new byte[]{});

    String exportDir = appDataDir + java.io.File.separator +
                      StringDecoder.decode(new byte[]{}, new byte[]{});
}
