package unnamed;

import com.syvetor.base.utils.TimeSource;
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
        PrefsHelper prefs = PrefsHelper.getDefault(AppSupportUtils.getContext());
        Set<String> ids = prefs.getStringSet(StringDecoder.decode(new byte[]{}, new byte[]{}), new HashSet<>());
        ids.add(id);
        prefs.putStringSet(StringDecoder.decode(new byte[]{}, new byte[]{}), ids);
        prefs.save();
    }

    private static class InstanceHolder {
        private static final GiftStateStore INSTANCE = new GiftStateStore();
    }

    @Override
    public void setFlag(boolean enabled) {
        flags.put(StringDecoder.decode(new byte[]{}, new byte[]{}), enabled);
    }

    @Override
    public boolean isEnabled() {
        return readFlag(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
    }

    @Override
    public boolean isSeen(String id) {
        return PrefsHelper.getDefault(AppSupportUtils.getContext()).getStringSet(StringDecoder.decode(new byte[]{}, new byte[]{}), new HashSet<>()).contains(id);
    }

    @Override
    public int countUnseen(Set<String> seenIds) {
        Set<String> stored = PrefsHelper.getSecondary(AppSupportUtils.getContext()).getStringSet(StringDecoder.decode(new byte[]{}, new byte[]{}), new HashSet<>());
        if (seenIds != null) {
            seenIds.removeAll(stored);
            return seenIds.size();
        }
        return 0;
    }

    @Override
    public void saveSeen(Set<String> ids) {
        if (ids == null) {
            return;
        }
        PrefsHelper prefs = PrefsHelper.getSecondary(AppSupportUtils.getContext());
        prefs.putStringSet(StringDecoder.decode(new byte[]{}, new byte[]{}), ids);
        prefs.save();
    }

    @Override
    public void saveCurrentTime() {
        PrefsHelper prefs = PrefsHelper.getDefault(AppSupportUtils.getContext());
        prefs.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), DateUtils.format(new Date(TimeSource.getInstance().currentTimeMillis()), DateStyle.YYYY_MM_DD_HH_MM_SS));
        prefs.save();
    }

    @Override
    public String getStoredValue() {
        return PrefsHelper.getDefault(AppSupportUtils.getContext()).getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
    }
}
