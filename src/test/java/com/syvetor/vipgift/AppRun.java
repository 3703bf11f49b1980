/*
 * Walks the app from its launch intent through at most eight screens, printing each screen's
 * visible views and any showing dialog, and pressing the positive button of AlertDialogs. Each
 * step builds the activity named by the intent from the previous step. When a screen was started
 * for a result, the walk follows it; once that screen finishes, its result goes back to the parent
 * before the parent's next start is looked up. Controllers are collected and destroyed only at the
 * end, so every screen stays alive during the walk.
 */
package com.syvetor.vipgift;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as Android does (the Application of the manifest, then the launcher activity) and
 * prints each screen it reaches, what it shows, and each dialog it shows; a dialog is answered with
 * its positive button, as a user going on would.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
        Activity parent = null;
        // Set while the current screen was started for a result; together with parent it lets the
        // next iteration return that result once the screen finishes.
        ShadowActivity.IntentForResult forResult = null;
        // Stops when no further start is recorded or after eight screens, so two screens that keep
        // starting each other cannot loop forever.
        for (int step = 0; next != null && step < 8; step++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).setup();
            controllers.add(controller);
            Activity activity = controller.get();
            // Idling first lets work posted during setup run before the screen is printed.
            idle();
            System.out.println("screen: " + type.getName());
            print(activity.getWindow().getDecorView(), "  ");
            // Only the latest dialog is checked; isShowing skips it once it has been dismissed.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("  dialog:");
                print(dialog.getWindow().getDecorView(), "    ");
                // Only AlertDialogs are answered; any other dialog is printed and left open.
                if (dialog instanceof AlertDialog) {
                    ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                    idle();
                }
            }
            // When the screen started for a result has finished, its result code and intent are
            // delivered to the parent, and the parent becomes the screen whose next start is read.
            if (forResult != null && activity.isFinishing()) {
                shadowOf(parent).receiveResult(forResult.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                idle();
                activity = parent;
            }
            // A start for a result is checked first; its intent becomes the next screen and the
            // current screen is remembered as the parent.
            forResult = shadowOf(activity).getNextStartedActivityForResult();
            if (forResult != null) {
                parent = activity;
                next = forResult.intent;
            } else {
                Intent started = shadowOf(activity).getNextStartedActivity();
                // Robolectric records a start for the activity and for the application: take it once
                while (started != null && started.filterEquals(next)) {
                    started = shadowOf(activity).getNextStartedActivity();
                }
                // A null here ends the loop.
                next = started;
            }
        }
        for (ActivityController<? extends Activity> controller : controllers) {
            controller.pause().stop().destroy();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Prints the visible tree depth first with one fixed indent: a text view that has text is
     * printed with that text, other views only when their class is outside android, androidx and
     * com.android, so framework containers are skipped while their children are still visited; an
     * invisible view hides its whole subtree.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (!view.getClass().getName().matches("(android|androidx|com\\.android)\\..*")) {
            System.out.println(indent + view.getClass().getSimpleName());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
