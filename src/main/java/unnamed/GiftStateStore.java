/*
 * Keeps gift state for one shared instance, created lazily through a holder class. The enable flag
 * lives only in the in-memory map, so it resets on restart. markSeen and isSeen share a set of ids
 * in the regular PrefsHelper store, and saveCurrentTime and getStoredValue also use that store.
 * countUnseen and saveSeen share a separate set in the cache store. Writes replace the whole value
 * and commit it, and reads fall back to an empty set or an empty string.
 */
package unnamed;

import com.syvetor.base.utils.ServerClock;
import com.syvetor.base.utils.date.DateStyle;
import com.syvetor.base.utils.date.DateUtils;
import com.syvetor.business.utils.AppSupportUtils;
import com.syvetor.business.utils.PrefsHelper;
import com.syvetor.vipgift.StringDecoder;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GiftStateStore implements GiftStateApi {

    // Held in memory only, not persisted
    private Map<String, Boolean> flags = new HashMap<>();

    private GiftStateStore() {
    }

    public static GiftStateStore getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Returns the default when the key is absent or maps to null. For example, isEnabled gives
     * true until setFlag has run.
     */
    private boolean readFlag(String key, boolean defaultValue) {
        if (!flags.containsKey(key)) {
            return defaultValue;
        }

        if (flags.get(key) == null) {
            return defaultValue;
        }

        return flags.get(key);
    }

    @Override
    public void markSeen(String id) {
        PrefsHelper prefs = PrefsHelper.getPrefs(AppSupportUtils.getApplication());
        // Adds the id to a fresh HashSet copy, then writes the whole set back and commits. Adding
        // an id that is already there leaves the stored set unchanged.
        Set<String> ids = new HashSet<>(prefs.getStringSet(StringDecoder.decode(new byte[]{}, new byte[]{}), new HashSet<>()));
        ids.add(id);
        prefs.putStringSet(StringDecoder.decode(new byte[]{}, new byte[]{}), ids);
        prefs.commit2();
    }

    /**
     * JVM class initialization creates INSTANCE once, on the first getInstance call, under the
     * class-initialization lock.
     */
    private static class InstanceHolder {
        private static final GiftStateStore INSTANCE = new GiftStateStore();
    }

    @Override
    public void setFlag(boolean enabled) {
        flags.put(StringDecoder.decode(new byte[]{}, new byte[]{}), enabled);
    }

    @Override
    public boolean isEnabled() {
        // Defaults to true, so the feature counts as enabled until setFlag(false) runs in this
        // process.
        return readFlag(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
    }

    @Override
    public boolean isSeen(String id) {
        return PrefsHelper.getPrefs(AppSupportUtils.getApplication()).getStringSet(StringDecoder.decode(new byte[]{}, new byte[]{}), new HashSet<>()).contains(id);
    }

    @Override
    public int countUnseen(Set<String> seenIds) {
        // Reads the cache store, not the regular store that markSeen and isSeen use.
        Set<String> stored = PrefsHelper.getCachePrefs(AppSupportUtils.getApplication()).getStringSet(StringDecoder.decode(new byte[]{}, new byte[]{}), new HashSet<>());
        if (seenIds != null) {
            // Removes stored ids from the caller's set in place. For example, {a,b,c} with stored
            // {b} leaves {a,c} in the caller's set and returns 2.
            seenIds.removeAll(stored);
            return seenIds.size();
        }
        // A null argument counts as zero unseen ids.
        return 0;
    }

    @Override
    public void saveSeen(Set<String> ids) {
        // A null set is ignored, leaving the stored set as it was.
        if (ids == null) {
            return;
        }
        PrefsHelper prefs = PrefsHelper.getCachePrefs(AppSupportUtils.getApplication());
        prefs.putStringSet(StringDecoder.decode(new byte[]{}, new byte[]{}), ids);
        prefs.commit2();
    }

    @Override
    public void saveCurrentTime() {
        PrefsHelper prefs = PrefsHelper.getPrefs(AppSupportUtils.getApplication());
        // Takes the time from ServerClock, not the device clock, and stores it as text in the
        // YYYY_MM_DD_HH_MM_SS style.
        prefs.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), DateUtils.format(new Date(ServerClock.getInstance().currentTimeMillis()), DateStyle.YYYY_MM_DD_HH_MM_SS));
        prefs.commit2();
    }

    @Override
    public String getStoredValue() {
        // Returns an empty string when nothing is stored under the key.
        return PrefsHelper.getPrefs(AppSupportUtils.getApplication()).getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
    }
}
