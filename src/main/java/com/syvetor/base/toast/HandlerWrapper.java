/*
 * Wraps a toast's handler so that messages run on the same looper, but a
 * WindowManager.BadTokenException thrown while dispatching is printed and swallowed instead of
 * crashing.
 */
package com.syvetor.base.toast;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

/**
 * Stands in for a toast's own handler and drops the BadTokenException that Android 7.1 throws
 * when the toast's window token is already gone.
 */
public class HandlerWrapper extends Handler {
    private final Handler impl;

    public HandlerWrapper(Handler impl) {
        super(impl.getLooper());
        this.impl = impl;
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            super.dispatchMessage(msg);
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Handling goes to the wrapped handler, so this class differs from it only in the
        // exception catch.
        impl.handleMessage(msg);
    }
}
