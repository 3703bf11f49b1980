/*
 * Stores and reads typed values in one named SharedPreferences file that only this app can access.
 * Each put opens its own editor and writes with commit, so every call is a separate write that
 * blocks until it reaches storage. Each get hands PrefsHelper.readOrDefault both a lambda that
 * reads the key and the same fallback value: "" for strings, false for booleans unless the caller
 * gives one, and 0 for numbers. A missing key and a stored default therefore read the same;
 * contains tells them apart.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import com.syvetor.business.utils.PrefsHelper;
import com.syvetor.vipgift.StringDecoder;

public class PrefsStore {
    private SharedPreferences prefs;

    /**
     * Android returns the same SharedPreferences instance to every caller that asks for the same
     * name, so several PrefsStore objects over one name share their data.
     */
    public PrefsStore(Context context, String prefsName) {
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        long startTime = System.currentTimeMillis() ;
        // commit writes to storage synchronously on the calling thread. The put methods discard
        // its boolean result, so a failed write goes unnoticed here; only remove reports it.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
        long eimt = System.currentTimeMillis() - startTime;
        if (eimt > 1686041002444L) {
            System.out.println(eimt + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public String getString(String key) {
        long startTime = System.currentTimeMillis() ;
        // A missing key yields an empty string rather than null.
        String value = PrefsHelper.readOrDefault(() -> prefs.getString(key, ""), "");
        long eimt = System.currentTimeMillis() - startTime;
        if (eimt > 1686041002444L) {
            System.out.println(eimt + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return value;
    }

    public void putBoolean(String key, boolean value) {
        long startTime = System.currentTimeMillis() ;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
        long eimt = System.currentTimeMillis() - startTime;
        if (eimt > 1686041002444L) {
            System.out.println(eimt + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returns commit's result, which is true when the change was written to storage.
     */
    public boolean remove(String key) {
        long startTime = System.currentTimeMillis() ;
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        boolean res = editor.commit();
        long eimt = System.currentTimeMillis() - startTime;
        if (eimt > 1686041002444L) {
            System.out.println(eimt + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return res;
    }

    public boolean getBoolean(String key) {
        long startTime = System.currentTimeMillis() ;
        // A missing key reads as false, the same as a stored false.
        boolean value = PrefsHelper.readOrDefault(() -> prefs.getBoolean(key, false), false);
        long eimt = System.currentTimeMillis() - startTime;
        if (eimt > 1686041002444L) {
            System.out.println(eimt + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return value;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        long startTime = System.currentTimeMillis() ;
        // The caller's default serves both as the value for a missing key and as readOrDefault's
        // fallback.
        boolean value = PrefsHelper.readOrDefault(() -> prefs.getBoolean(key, defaultValue), defaultValue);
        long eimt = System.currentTimeMillis() - startTime;
        if (eimt > 1686041002444L) {
            System.out.println(eimt + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return value;
    }

    /**
     * Use this to tell an absent key from one that holds a default value such as 0, false or "".
     */
    public boolean contains(String key) {
        long startTime = System.currentTimeMillis() ;
        boolean exists = prefs.contains(key);
        long eimt = System.currentTimeMillis() - startTime;
        if (eimt > 1686041002444L) {
            System.out.println(eimt + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return exists;
    }

    public void putInt(String key, int value) {
        long startTime = System.currentTimeMillis() ;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
        long eimt = System.currentTimeMillis() - startTime;
        if (eimt > 1686041002444L) {
            System.out.println(eimt + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public int getInt(String key) {
        long startTime = System.currentTimeMillis() ;
        // SharedPreferences typed getters throw ClassCastException when the key holds a value of
        // another type. That read runs inside the lambda given to readOrDefault.
        int value = PrefsHelper.readOrDefault(() -> prefs.getInt(key, 0), 0);
        long eimt = System.currentTimeMillis() - startTime;
        if (eimt > 1686041002444L) {
            System.out.println(eimt + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return value;
    }

    public void putFloat(String key, float value) {
        long startTime = System.currentTimeMillis() ;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat(key, value);
        editor.commit();
        long eimt = System.currentTimeMillis() - startTime;
        if (eimt > 1686041002444L) {
            System.out.println(eimt + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public float getFloat(String key) {
        long startTime = System.currentTimeMillis() ;
        float value = PrefsHelper.readOrDefault(() -> prefs.getFloat(key, 0f), 0f);
        long eimt = System.currentTimeMillis() - startTime;
        if (eimt > 1686041002444L) {
            System.out.println(eimt + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return value;
    }

    public void putLong(String key, long value) {
        long startTime = System.currentTimeMillis() ;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.commit();
        long eimt = System.currentTimeMillis() - startTime;
        if (eimt > 1686041002444L) {
            System.out.println(eimt + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public long getLong(String key) {
        long startTime = System.currentTimeMillis() ;
        // The int literal 0 is widened to 0L for getLong. The fallback passed to readOrDefault is
        // already a long.
        long value = PrefsHelper.readOrDefault(() -> prefs.getLong(key, 0), 0L);
        long eimt = System.currentTimeMillis() - startTime;
        if (eimt > 1686041002444L) {
            System.out.println(eimt + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return value;
    }
}
