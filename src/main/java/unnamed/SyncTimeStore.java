package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.core.AdCoreManager;

/**
 * Caches a timestamp that is persisted in preferences.
 */
public class SyncTimeStore {

    private static final int CACHE_DURATION_MS = 30 * 1000;

    private final PrefsStore store;
    private long timestamp;

    public SyncTimeStore() {
        store = new PrefsStore(AdCoreManager.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Initialize timestamp to 0. It will be loaded from prefs on the first call to getTimestamp.
        timestamp = 0;
    }

    /**
     * Persists the timestamp.
     *
     * @param newTimestamp The new timestamp in milliseconds.
     */
    public void setTimestamp(long newTimestamp) {
        long startTime = System.currentTimeMillis();
        store.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), newTimestamp);
        // Also update the local cache immediately.
        timestamp = newTimestamp;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002191L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Gets the stored timestamp.
     * Reloads it from preferences if the cached value is older than CACHE_DURATION_MS.
     *
     * @return The stored timestamp.
     */
    public long getTimestamp() {
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() - timestamp > CACHE_DURATION_MS) {
            timestamp = store.getLong(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        long result = timestamp;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002191L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Returns the cache duration.
     * @return the constant cache duration in milliseconds.
     */
    public long getCacheDuration() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002191L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return CACHE_DURATION_MS;
    }
}
