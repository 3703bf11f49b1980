package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.core.AdCoreManager;

/**
 * A store for managing a single boolean value in SharedPreferences.
 */
public class BooleanStore {

    private final PrefsStore store;

    public BooleanStore() {
        store = new PrefsStore(AdCoreManager.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Retrieves the stored boolean value.
     * @return The stored boolean, defaulting to true.
     */
    public boolean getStoredBoolean() {
        long startTime = System.currentTimeMillis();
        boolean value = store.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002191L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return value;
    }

    /**
     * Stores a boolean value.
     * @param value The boolean to store.
     */
    public void setStoredBoolean(boolean value) {
        long startTime = System.currentTimeMillis();
        store.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002191L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
