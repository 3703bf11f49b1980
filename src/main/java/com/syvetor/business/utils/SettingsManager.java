/*
 * Keeps app settings in three places behind one lazily created singleton: an in-memory map for
 * values that last only as long as the process, the cache preferences from PrefsHelper for
 * persisted flags, counts and strings, and PropertyStore for the delay. Every key is a decoded
 * string, and getters fall back to fixed defaults when their key is absent. Preference writers
 * save right after putting, through commit2 or, for the token, apply.
 */
package com.syvetor.business.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.Date;
import java.util.HashMap;

import com.syvetor.base.utils.date.DateUtils;
import com.syvetor.business.net.NetRequestParams;
import com.syvetor.vipgift.StringDecoder;
import unnamed.ConfigKeys;
import unnamed.Interceptor;

public class SettingsManager {

    /**
     * volatile makes the unlocked first read in getInstance see a fully constructed object once
     * another thread has published it.
     */
    private static volatile SettingsManager instance;
    private static final String cacheLimitKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private final String flagDisabled = StringDecoder.decode(new byte[]{}, new byte[]{});
    private final String flagEnabled = StringDecoder.decode(new byte[]{}, new byte[]{});
    private final String flagShown = StringDecoder.decode(new byte[]{}, new byte[]{});
    private final String textValue = StringDecoder.decode(new byte[]{}, new byte[]{});
    private Interceptor config;
    /**
     * Values stored here are lost when the process ends; booleans and ints are kept boxed and
     * unboxed again by the casts in the getters.
     */
    private HashMap<String, Object> memoryCache = new HashMap<>();

    public static SettingsManager getInstance() {
        // 双重检查锁定
        if (instance == null) {
            synchronized (SettingsManager.class) {
                if (instance == null) {
                    instance = new SettingsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Integer.valueOf receives the last char widened to its character code, not its digit value:
     * '4' is code 52 and counts as even, '7' is 55 and odd. For digits the parity matches the
     * digit, but a letter such as 'a' (97) also counts, as odd. A null or empty identity gives
     * false.
     */
    public static boolean isEvenNetCode(Context context) {
        String code = NetRequestParams.getDeviceIdentity(context);
        return !TextUtils.isEmpty(code) && (Integer.valueOf(code.charAt(code.length() - 1))) % 2 == 0;
    }

    public Interceptor getConfig() {
        return config;
    }

    public void setConfig(Interceptor config) {
        this.config = config;
    }

    public boolean isFlagDisabled() {
        // Defaults to false until a value has been put under this key.
        if (memoryCache.containsKey(flagDisabled)) {
            return (boolean) memoryCache.get(flagDisabled);
        }
        return false;
    }

    /**
     * Defaults to true, so the flag reads as enabled until setFlagEnabled stores false in memory.
     */
    public boolean isFlagEnabled() {
        if (memoryCache.containsKey(flagEnabled)) {
            return (boolean) memoryCache.get(flagEnabled);
        }
        return true;
    }

    public void setFlagEnabled(boolean isEnabled) {
        memoryCache.put(flagEnabled, isEnabled);
    }

    /**
     * Defaults to true when nothing has been stored under this key.
     */
    public boolean isFlagShown() {
        if (memoryCache.containsKey(flagShown)) {
            return (boolean) memoryCache.get(flagShown);
        }
        return true;
    }

    public void setPrivacyFlag(boolean flag) {
        PrefsHelper prefs = PrefsHelper.getCachePrefs(AppSupportUtils.getApplication());
        prefs.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), flag);
        prefs.commit2();
    }

    /**
     * Only reads: when isFirstLaunch is true, it returns a second stored boolean that defaults to
     * true; otherwise it returns false. Nothing is written or cleared.
     */
    public boolean consumeFirstRun() {
        if (isFirstLaunch()) {
            PrefsHelper prefs = PrefsHelper.getCachePrefs(AppSupportUtils.getApplication());
            return prefs.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
        }
        return false;
    }

    /**
     * True when the key checked by hasStoredFlag exists and consumeFirstRun gives false, that is,
     * the first-launch flag is false, or it is true but the second stored boolean is false.
     */
    public boolean shouldShowGuide() {
        return getInstance().hasStoredFlag() && !getInstance().consumeFirstRun();
    }

    /**
     * parseInt throws NumberFormatException, not caught here, if the stored or default text is not
     * an integer. A stored "0" is replaced by ConfigKeys.defaultDelay, while "300" returns 300 and
     * negative values pass through.
     */
    public int getStoredDelay() {
        PropertyStore propMgr = PropertyStore.getInstance();
        String propValue = propMgr.getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        int time = Integer.parseInt(propValue);
        if (time == 0) {
            time = ConfigKeys.defaultDelay;
        }
        return time;
    }

    public void setStoredDelay(int delay) {
        PropertyStore propMgr = PropertyStore.getInstance();
        // Saved as decimal text so getStoredDelay can parse it; storing 0 reads back as the
        // default delay.
        propMgr.saveProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(delay));
    }

    public String getStoredToken() {
        PrefsHelper prefs = PrefsHelper.getCachePrefs(AppSupportUtils.getApplication());
        // Returns null, not an empty string, when no token was saved.
        return prefs.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), null);
    }

    public void setStoredToken(String token) {
        PrefsHelper prefs = PrefsHelper.getCachePrefs(AppSupportUtils.getApplication());
        prefs.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), token);
        // Written with apply, unlike the other preference writers in this class.
        prefs.apply();
    }

    public String getTextValue() {
        if (memoryCache.containsKey(textValue)) {
            return (String) memoryCache.get(textValue);
        }
        // An empty string stands in when no text has been set during this process.
        return "";
    }

    public void setTextValue(String text) {
        memoryCache.put(textValue, text);
    }

    public boolean isNoticeAccepted() {
        PrefsHelper prefs = PrefsHelper.getCachePrefs(AppSupportUtils.getApplication());
        // An absent key reads as accepted (true), while isNoticeRejected below treats an absent
        // key as false.
        return prefs.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
    }

    public boolean isNoticeRejected() {
        PrefsHelper prefs = PrefsHelper.getCachePrefs(AppSupportUtils.getApplication());
        return prefs.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
    }

    public void markNoticeAccepted() {
        PrefsHelper prefs = PrefsHelper.getCachePrefs(AppSupportUtils.getApplication());
        prefs.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
        prefs.commit2();
    }

    public boolean isAccountBound() {
        PrefsHelper prefs = PrefsHelper.getCachePrefs(AppSupportUtils.getApplication());
        return prefs.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
    }

    public boolean hasStoredFlag() {
        PrefsHelper prefs = PrefsHelper.getCachePrefs(AppSupportUtils.getApplication());
        // Tests only that the key exists, whatever boolean it holds.
        return prefs.contains(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public boolean isFirstLaunch() {
        PrefsHelper prefs = PrefsHelper.getCachePrefs(AppSupportUtils.getApplication());
        return prefs.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
    }

    public void setTrackingFlag(boolean isNature) {
        PrefsHelper prefs = PrefsHelper.getCachePrefs(AppSupportUtils.getApplication());
        prefs.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), isNature);
        prefs.commit2();
    }

    /**
     * Moves a stored state string forward one step per call: an absent or empty state gets an
     * initial value, one particular value is replaced by another, and any other value is left
     * unchanged. Each change is written and logged.
     */
    public void initAppState() {
        PrefsHelper prefs = PrefsHelper.getCachePrefs(AppSupportUtils.getApplication());
        String appState = prefs.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        if (TextUtils.isEmpty(appState)) {
            prefs.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            prefs.commit2();
            LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else if ((StringDecoder.decode(new byte[]{}, new byte[]{})).equals(appState)) {
            prefs.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            prefs.commit2();
            LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public boolean checkAppState() {
        PrefsHelper prefs = PrefsHelper.getCachePrefs(AppSupportUtils.getApplication());
        String appState = prefs.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        // Only this one stored value gives false; any other state, including an absent one, gives
        // true, and each branch logs.
        if ((StringDecoder.decode(new byte[]{}, new byte[]{})).equals(appState)) {
            LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        } else {
            LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return true;
        }
    }

    public void setDisplayCount(int displayCount) {
        PrefsHelper prefs = PrefsHelper.getCachePrefs(AppSupportUtils.getApplication());
        prefs.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), displayCount);
        prefs.commit2();
    }

    public int getDisplayCount() {
        PrefsHelper prefs = PrefsHelper.getCachePrefs(AppSupportUtils.getApplication());
        // Reads 0 when no count has been saved.
        return prefs.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    }

    public void setStoredAccount(String account) {
        PrefsHelper prefs = PrefsHelper.getCachePrefs(AppSupportUtils.getApplication());
        prefs.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), account);
        prefs.commit2();
    }

    public String getStoredAccount() {
        PrefsHelper prefs = PrefsHelper.getCachePrefs(AppSupportUtils.getApplication());
        // An empty string is returned when no account has been saved.
        return prefs.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
    }

    public boolean isCacheExpired() {
        PrefsHelper prefs = PrefsHelper.getCachePrefs(AppSupportUtils.getApplication());
        String saveTime = prefs.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        String today = DateUtils.format(new Date());
        // A missing save time, or an empty formatted date for today, counts as expired.
        if (TextUtils.isEmpty(saveTime) || TextUtils.isEmpty(today)) {
            return true;
        }

        long diffDay = DateUtils.diffDays(today, saveTime);
        // The threshold is a fixed 55 days: a difference of 56 expires, while exactly 55 does not.
        boolean result = diffDay > 55;
        if (result) {
            LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return result;
    }

    public void setCacheLimit(int day) {
        memoryCache.put(cacheLimitKey, day);
    }

    /**
     * Falls back to 600 when the key is absent or holds null. The (int) cast unboxes an Integer; a
     * value of another type throws ClassCastException, which is caught and also gives 600. For
     * example, setCacheLimit(30) reads back as 30.
     */
    public int getCacheLimit() {
        if (memoryCache.containsKey(cacheLimitKey)) {
            Object obj = memoryCache.get(cacheLimitKey);
            if (obj != null) {
                try {
                    return (int) obj;
                } catch (Exception ex) {
                    return 600;
                }
            }
        }
        return 600;
    }

    /**
     * Always returns false, whatever has been stored.
     */
    public boolean isSupported() {
        return false;
    }
}
