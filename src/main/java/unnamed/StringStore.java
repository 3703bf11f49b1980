package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.core.AdCoreManager;

/**
 * A store for managing a single string value in SharedPreferences.
 */
public class StringStore {

    private final PrefsStore store;

    public StringStore() {
        store = new PrefsStore(AdCoreManager.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Retrieves the stored string value.
     * @return The stored string.
     */
    public String getStoredString() {
        long startTime = System.currentTimeMillis();
        String value = store.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002191L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return value;
    }

    /**
     * Stores a string value.
     * @param value The string to store.
     */
    public void setStoredString(String value) {
        long startTime = System.currentTimeMillis();
        store.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002191L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
