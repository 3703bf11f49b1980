/*
 * Wraps a SharedPreferences file with null-tolerant typed reads, buffered writes through one
 * editor, and bulk clearing. openPrefs makes a fresh helper on each call, so getPrefs,
 * getCachePrefs and getUserPrefs each return a new wrapper, and only getInstance keeps one. Values
 * from the put methods stay in that helper's editor until commit2 commits on the calling thread or
 * apply commits on a ThreadUtils2 worker. A commit on one wrapper does not write values put on
 * another. clearAllPrefs empties three files and also wipes WebView storage and cache.
 */
package com.syvetor.business.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.webkit.WebStorage;

import java.util.Map;
import java.util.Set;

import unnamed.ThreadUtils2;

import wendu.dsbridge.DWebView;

public final class PrefsHelper {

    private SharedPreferences prefs;
    /**
     * Created once in openPrefs and reused for every put and commit on this helper.
     */
    private Editor editor;
    /**
     * volatile so the double-checked locking in getInstance never publishes a partly built helper
     * to another thread.
     */
    private volatile static PrefsHelper instance = null;

    private PrefsHelper() {
    }

    // 预先打开各个配置文件
    public static void init() {
        // The returned helpers are discarded. The calls only make Android open and start loading
        // the three files early.
        getPrefs(AppSupportUtils.getApplication());
        getCachePrefs(AppSupportUtils.getApplication());
        getUserPrefs(AppSupportUtils.getApplication());
    }

    public static PrefsHelper getPrefs(Context context) {
        return openPrefs(context, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE);
    }

    public static PrefsHelper getCachePrefs(Context context) {
        return openPrefs(context, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE);
    }

    public static PrefsHelper getUserPrefs(Context context) {
        return openPrefs(context, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE);
    }

    /**
     * The context passed on the first successful call wins, and later contexts are ignored. If
     * openPrefs returns null, instance stays null and the next call tries again.
     */
    public static PrefsHelper getInstance(Context context) {
        if (null == instance) {
            synchronized (PrefsHelper.class) {
                if (null == instance) {
                    instance = openPrefs(context,
                            com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}),
                            Context.MODE_PRIVATE);
                }
            }
        }
        return instance;
    }

    /**
     * A null context makes openPrefs return null, so the first clear2 call throws
     * NullPointerException before anything is cleared.
     */
    public static void clearAllPrefs(Context context) {
        getCachePrefs(context).clear2();
        getUserPrefs(context).clear2();
        getPrefs(context).clear2();
        clearWebData();
    }

    private static void clearWebData() {
        WebStorage.getInstance().deleteAllData();
        // A throwaway DWebView is built only to reach clearCache(true), which also deletes disk
        // cache files.
        new DWebView(AppSupportUtils.getApplication()).clearCache(true);
    }

    /**
     * Returns null when the context is null or opening fails, so callers of the static getters
     * must handle null.
     */
    public static PrefsHelper openPrefs(Context context, String prefName, int mode) {
        if (context != null) {
            try {
                PrefsHelper helper = new PrefsHelper();
                helper.prefs = context.getSharedPreferences(prefName, mode);
                helper.editor = helper.prefs.edit();
                return helper;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void clear2() {
        if (editor != null) {
            // Committing the shared editor also writes any values still pending from put calls.
            // SharedPreferences applies the clear first, so those values survive.
            editor.clear().commit();
        } else if (prefs != null) {
            this.editor = prefs.edit();
            editor.clear().commit();
        }
    }

    public void remove2(String k) {
        // Uses a fresh editor and commits at once, independent of pending puts. It throws
        // NullPointerException if prefs was never set.
        prefs.edit().remove(k).commit();
    }

    public Map<String, ?> getAll() {
        return prefs.getAll();
    }

    public boolean contains(String k) {
        // A null key returns false instead of being passed to SharedPreferences.
        if (null != prefs && null != k) {
            return prefs.contains(k);
        }
        return false;
    }

    /** One typed read of a store. */
    public interface Read<T> {
        T get();
    }

    /**
     * A key that holds a value of another type reads as absent: the hidden key names are all empty here,
     * so every value of a store shares one key.
     */
    public static <T> T readOrDefault(Read<T> read, T defValue) {
        // Only ClassCastException is mapped to the default. For example, reading a stored int with
        // getString returns defValue, while any other exception propagates.
        try {
            return read.get();
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public boolean getBoolean(String k, boolean defValue) {
        // A helper without prefs answers every typed read with the given default.
        if (null != prefs) {
            return readOrDefault(() -> prefs.getBoolean(k, defValue), defValue);
        }
        return defValue;
    }

    public float getFloat(String k, float defValue) {
        if (null != prefs) {
            return readOrDefault(() -> prefs.getFloat(k, defValue), defValue);
        }
        return defValue;
    }

    public int getInt(String k, int defValue) {
        if (null != prefs) {
            return readOrDefault(() -> prefs.getInt(k, defValue), defValue);
        }
        return defValue;
    }

    public long getLong(String k, long defValue) {
        if (null != prefs) {
            return readOrDefault(() -> prefs.getLong(k, defValue), defValue);
        }
        return defValue;
    }

    public String getString(String k, String defValue) {
        if (null != prefs) {
            return readOrDefault(() -> prefs.getString(k, defValue), defValue);
        }
        return defValue;
    }

    public Set<String> getStringSet(String k, Set<String> defValues) {
        if (null != prefs) {
            return readOrDefault(() -> prefs.getStringSet(k, defValues), defValues);
        }
        return defValues;
    }

    public void registerChangeListener(SharedPreferences.OnSharedPreferenceChangeListener l) {
        // Unlike the reads, these two listener methods do not check prefs for null.
        prefs.registerOnSharedPreferenceChangeListener(l);
    }

    public void unregisterChangeListener(SharedPreferences.OnSharedPreferenceChangeListener l) {
        prefs.unregisterOnSharedPreferenceChangeListener(l);
    }


    public void putBoolean(String k, boolean v) {
        // Puts only stage values in the editor and are dropped when it is null. Nothing is stored
        // until commit2 or apply.
        if (editor != null) {
            editor.putBoolean(k, v);
        }
    }

    public void putInt(String k, int v) {
        if (editor != null) {
            editor.putInt(k, v);
        }
    }

    public void putFloat(String k, float v) {
        if (editor != null) {
            editor.putFloat(k, v);
        }
    }

    public void putLong(String k, long v) {
        if (editor != null) {
            editor.putLong(k, v);
        }
    }

    public void putString(String k, String v) {
        if (editor != null) {
            editor.putString(k, v);
        }
    }

    public void putStringSet(String k, Set<String> v) {
        if (editor != null) {
            editor.putStringSet(k, v);
        }
    }

    /**
     * Commits on the calling thread and reports whether the write succeeded, or false when there
     * is no editor.
     */
    public boolean commit2() {
        if (editor != null) {
            return editor.commit();
        }
        return false;
    }

    /**
     * Returns at once and discards the commit result. Values put before the worker runs are
     * included in that commit.
     */
    public void apply() {
        if (editor != null) {
            commitInBackground(editor);
        }
    }

    /**
     * Restores the editor when prefs exists without one, so that put calls are not silently
     * dropped.
     */
    public void ensureEditor() {
        if (editor == null && prefs != null) {
            editor = prefs.edit();
        }
    }

    private static void commitInBackground(Editor editor) {
        ThreadUtils2.execute(new Runnable(){
            @Override
            public void run() {
                editor.commit();
            }
        });
    }

}
