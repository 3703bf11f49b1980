/*
 * Both dialogs show an empty FrameLayout with no creative, close button or countdown, so a tap
 * never closes the page; it ends when the dialog is dismissed, as by the back key, which also runs
 * the dismiss callback.
 */
package standin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ActivityUtils;

/**
 * Shared by the ad network SDK stand-ins (CSJ, Kuaishou, GDT, Baidu, Sigmob): main-looper answers, plain
 * ad views and the full-screen ad page.
 */
public final class StandIn {

    public interface ViewCallback {
        void on(View view);
    }

    private StandIn() {
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** A splash's countdown: its end runs on the main looper after this many ms. */
    public static final long SPLASH_COUNTDOWN_MS = 5000;

    public static void postDelayed(Runnable runnable, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMs);
    }

    /** A plain ad view: a click fires onClick, an attach to a window fires onShow. */
    public static View adView(Context context, ViewCallback onShow, ViewCallback onClick) {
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
    public static void showDialog(Activity activity, Runnable onShow, Runnable onClick, Runnable onDismiss) {
        onShow.run();
        Dialog dialog = new Dialog(activity);
        FrameLayout content = new FrameLayout(activity);
        content.setOnClickListener(v -> onClick.run());
        dialog.setContentView(content);
        dialog.setOnDismissListener(d -> onDismiss.run());
        dialog.show();
    }

    /**
     * The full-screen ad page of a show call that names no activity, or only a context: a plain Dialog on the
     * context's activity, else the top one; a tap on its content runs onClick, its dismissal onClose. Returns
     * false when there is no activity to show on.
     */
    public static boolean showDialog(Context context, Runnable onClick, Runnable onClose) {
        Activity activity = context == null ? null : ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            activity = ActivityUtils.getTopActivity();
        }
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        Dialog dialog = new Dialog(activity);
        FrameLayout content = new FrameLayout(activity);
        content.setOnClickListener(v -> onClick.run());
        dialog.setContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setOnDismissListener(d -> onClose.run());
        dialog.show();
        return true;
    }
}
