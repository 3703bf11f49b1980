/*
 * Replaces the Handler inside a Toast's inner object with a HandlerWrapper built around the
 * original one. The static block looks up both fields once, and wrapHandler applies them to each
 * toast it is given.
 */
package com.syvetor.base.toast;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.syvetor.vipgift.StringDecoder;

import java.lang.reflect.Field;

public class Api25Toast extends Toast {
    private static Field tnField;
    private static Field handlerField;

    static {
        try {
            tnField = Toast.class.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
            tnField.setAccessible(true);
            // This lookup uses the declared type of the first field, so it runs only if the first
            // lookup succeeded.
            handlerField = tnField.getType().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
            handlerField.setAccessible(true);
        } catch (Exception e) {
        }
    }

    public Api25Toast(Context context) {
        super(context);
    }

    /**
     * If either static lookup failed, the field is null; the resulting exception is caught and
     * printed, and the toast keeps its own Handler.
     */
    public static void wrapHandler(Toast toast) {
        try {
            Object mTN = tnField.get(toast);
            Handler oldHandler = ((Handler) handlerField.get(mTN));
            handlerField.set(mTN, new HandlerWrapper(oldHandler));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
