/*
 * Asks, through reflection, a class looked up by a decoded name for a boolean answer from its
 * instance. It reports false when the platform is older than Lollipop, when any lookup or call
 * fails, or when the answer is not a Boolean.
 */
package com.syvetor.business.utils;

import android.os.Build;

import java.lang.reflect.Method;

import com.syvetor.vipgift.StringDecoder;
import unnamed.AdDebugConfig;

public class FeatureProbe {

    public static boolean isFeatureSupported() {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return false;
            }
            Class targetClass = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (targetClass == null) {
                return false;
            }
            // getDeclaredMethod finds only methods declared on that class itself, not inherited
            // ones; this one is invoked with a null receiver, so it must be static, and its return
            // value is the object queried next.
            Method instanceMethod = targetClass.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (instanceMethod == null) {
                return false;
            }
            Object instance = instanceMethod.invoke(null);
            if (instance == null) {
                return false;
            }
            Method queryMethod = targetClass.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (queryMethod == null) {
                return false;
            }
            Object result = queryMethod.invoke(instance);
            // A null or non-Boolean result falls through to the final false.
            if (result instanceof Boolean) {
                return (boolean) result;
            }
        } catch (Throwable e) {
            if (AdDebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
