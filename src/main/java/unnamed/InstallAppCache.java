/*
 * Keeps a process-wide map from package name to InstallAppData behind a lazily created singleton.
 * Entries are added under a non-empty package name and removed either by package name or by value.
 * The maps are static ConcurrentHashMaps, so every caller shares them and concurrent adds and
 * removals need no extra locking.
 */
package unnamed;

import android.text.TextUtils;

import com.polestar.core.adcore.installReminder.data.InstallAppData;
import com.syvetor.vipgift.StringDecoder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InstallAppCache {
    /**
     * The map is keyed by package name, so a later addApp for the same package replaces the
     * earlier entry.
     */
    private static Map<String, InstallAppData> installApps = new ConcurrentHashMap<>();
    private static Map<String, InstallAppData> backupApps = new ConcurrentHashMap<>();

    /**
     * volatile makes the fully constructed instance visible to threads that read it outside the
     * synchronized block.
     */
    private static volatile InstallAppCache instance;

    public static InstallAppCache getInstance(){
        long startTime = System.currentTimeMillis();
        // This is double-checked locking. The outer null check skips the lock once the instance
        // exists. The inner check stops two threads that both saw null from each creating an
        // instance.
        if (instance==null) {
            synchronized (InstallAppCache.class) {
                try {
                    if (instance==null) {
                        instance = new InstallAppCache();
                    }
                } catch (Throwable e) {
                    long costTime = System.currentTimeMillis() - startTime;
                    if (costTime > 1686041002119L) {
                        System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    // The Throwable is rethrown after the timing print, so a construction failure
                    // still reaches the caller.
                    throw e;
                }
            }
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1686041002119L) {
            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return instance;
    }

    private InstallAppCache(){}

    public void addApp(String pkg, InstallAppData data) {
        long startTime = System.currentTimeMillis();
        // A null or empty package name, or null data, is ignored without any error.
        if (!TextUtils.isEmpty(pkg)&&data!=null) {
            installApps.put(pkg, data);
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1686041002119L) {
            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    public void removeApp(InstallAppData data) {
        long startTime = System.currentTimeMillis();
        if (data!=null) {
            // Removing through values() deletes one entry whose data equals the given object under
            // InstallAppData.equals. Any other package mapped to an equal value stays.
            installApps.values().remove(data);
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1686041002119L) {
            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    public void removeAppByName(String pkg) {
        long startTime = System.currentTimeMillis();
        if (!TextUtils.isEmpty(pkg)) {
            installApps.remove(pkg);
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1686041002119L) {
            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

}
