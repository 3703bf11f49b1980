/*
 * Gathers memory figures for the current process and provides a static helper that works on the
 * InputMethodManager through reflection. The constructor resolves a method that takes an int array
 * on a decoded class, and caches it together with the ActivityManager and this process's pid.
 * getMemoryInfo invokes that method, and getMemorySummary combines the result with Runtime and
 * native heap figures into one text. A reflection failure leaves the method null, and the summary
 * is then null.
 */
package com.syvetor.business.crashreport;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

import com.syvetor.vipgift.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MemoryUtil {

    private Method processMemoryInfoMethod = null;
    private ActivityManager activityManager = null;
    private int[] pids = null;

    /**
     * Failures are swallowed: fields set before the failing step keep their values, later ones
     * stay null, and getMemoryInfo then returns null.
     */
    public MemoryUtil(Context context) {
        try {
            activityManager = (ActivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            pids = new int[]{android.os.Process.myPid()};
            Class<?> clazz = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            processMemoryInfoMethod = clazz.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), new Class[]{int[].class});
        } catch (Exception e) {
        }
    }

    private Debug.MemoryInfo getMemoryInfo() {
        if (processMemoryInfoMethod != null) {
            try {
                // The single-element pid array gives a one-entry result, read at index 0; any
                // exception, including a failed cast of the result, yields null.
                return ((Debug.MemoryInfo[]) processMemoryInfoMethod.invoke(activityManager, new Object[]{pids}))[0];
            } catch (Exception e) {
            }
        }

        return null;
    }

    /**
     * 获取内存情况
     */
    public String getMemorySummary() {
        // Stays null, not an empty string, when no memory info could be read, and the Runtime and
        // native heap figures are then skipped as well.
        String summary = null;
        Debug.MemoryInfo memoryInfo = getMemoryInfo();
        int dalvikPss = 0;
        int dalvikSharedDirty = 0;
        int dalvikPrivateDirty = 0;
        int nativePss = 0;
        int nativeSharedDirty = 0;
        int nativePrivateDirty = 0;
        int otherPss = 0;
        int otherSharedDirty = 0;
        int otherPrivateDirty = 0;
        if (memoryInfo != null) {
            // Debug.MemoryInfo reports these nine values in kilobytes, and they are written
            // without conversion.
            dalvikPss = memoryInfo.dalvikPss;
            dalvikSharedDirty = memoryInfo.dalvikSharedDirty;
            dalvikPrivateDirty = memoryInfo.dalvikPrivateDirty;
            nativePss = memoryInfo.nativePss;
            nativeSharedDirty = memoryInfo.nativeSharedDirty;
            nativePrivateDirty = memoryInfo.nativePrivateDirty;
            otherPss = memoryInfo.otherPss;
            otherSharedDirty = memoryInfo.otherSharedDirty;
            otherPrivateDirty = memoryInfo.otherPrivateDirty;
            summary = StringDecoder.decode(new byte[]{}, new byte[]{}) + dalvikPss + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + dalvikSharedDirty + StringDecoder.decode(new byte[]{}, new byte[]{}) + dalvikPrivateDirty
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + nativePss + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + nativeSharedDirty + StringDecoder.decode(new byte[]{}, new byte[]{}) + nativePrivateDirty
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + otherPss + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + otherSharedDirty + StringDecoder.decode(new byte[]{}, new byte[]{}) + otherPrivateDirty
                    + StringDecoder.decode(new byte[]{}, new byte[]{});

            // The float cast binds before the division, so fractions are kept: a totalMemory of
            // 25165824 bytes prints as 24.0.
            long totalMemory = Runtime.getRuntime().totalMemory();
            long freeMemory = Runtime.getRuntime().freeMemory();
            summary = summary + StringDecoder.decode(new byte[]{}, new byte[]{}) + (float) totalMemory / 1024 / 1024
                    + StringDecoder.decode(new byte[]{}, new byte[]{});

            summary = summary
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + (float) (totalMemory - freeMemory) / 1024 / 1024
                    + StringDecoder.decode(new byte[]{}, new byte[]{});
            // Free memory is divided by 1024 only, so it is in kilobytes, unlike the two megabyte
            // figures above: 3145728 bytes prints as 3072.0.
            summary = summary + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + (float) freeMemory / 1024
                    + StringDecoder.decode(new byte[]{}, new byte[]{});

            // Shifting right by 10 divides by 1024, turning native heap bytes into whole
            // kilobytes: 8388608 becomes 8192.
            long nativeMax = Debug.getNativeHeapSize() >> 10;
            long nativeNowAllocate = Debug.getNativeHeapAllocatedSize() >> 10;
            long nativeNowUnallocate = Debug.getNativeHeapFreeSize() >> 10;

            summary = summary + StringDecoder.decode(new byte[]{}, new byte[]{}) + nativeMax
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + nativeNowAllocate
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + nativeNowUnallocate + StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        return summary;
    }

    /**
     * Makes up to four attempts (i runs from 1 to 4, and it returns when i reaches 5). Each
     * attempt invokes a decoded public method taking an IBinder on the InputMethodManager, passing
     * the activity's window token, then sets a decoded declared field to null. It stops after the
     * first attempt that reaches the field; a null manager or any exception moves on to the next
     * attempt.
     */
    public static void fixInputMethodLeak(Activity activity) {
        if (activity == null) {
            return;
        }
        int i = 0;
        while (true) {
            i++;
            if (i == 5) {
                return;
            }
            try {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (imm != null) {
                    Method m = InputMethodManager.class.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), IBinder.class);
                    if (m != null) {
                        m.invoke(imm, activity.getWindow().getDecorView().getWindowToken());
                    }
                    Field field = InputMethodManager.class.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (field != null) {
                        // setAccessible is needed because getDeclaredField can return a non-public
                        // field, which set would otherwise reject.
                        field.setAccessible(true);
                        field.set(imm, (Object) null);
                        return;
                    }
                }
            } catch (Exception exception) {
            }
        }
    }

}
