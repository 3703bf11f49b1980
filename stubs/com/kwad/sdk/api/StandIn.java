package com.kwad.sdk.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

/** Stand-in helper of the Kuaishou ad SDK's stand-ins: main-looper answers, plain ad views and the full-screen ad dialog. */
final class StandIn {

    interface ViewCallback {
        void on(View view);
    }

    private StandIn() {
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** A splash's countdown: its end runs on the main looper after this many ms. */
    static final long SPLASH_COUNTDOWN_MS = 5000;

    static void postDelayed(Runnable runnable, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMs);
    }

    /** A plain ad view: a click fires onClick, an attach to a window fires onShow. */
    static View adView(Context context, ViewCallback onShow, ViewCallback onClick) {
        FrameLayout view = new FrameLayout(context);
        view.setOnClickListener(onClick::on);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                onShow.on(v);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    /** Fires onShow and shows a plain dialog on the activity: a tap on its content fires onClick, its dismissal onDismiss. */
    static void showDialog(Activity activity, Runnable onShow, Runnable onClick, Runnable onDismiss) {
        onShow.run();
        Dialog dialog = new Dialog(activity);
        FrameLayout content = new FrameLayout(activity);
        content.setOnClickListener(v -> onClick.run());
        dialog.setContentView(content);
        dialog.setOnDismissListener(d -> onDismiss.run());
        dialog.show();
    }
}
