/*
 * Exercises three dialog paths against a Robolectric activity: the no-network dialog from the main
 * service, a CustomDialog built from a layout resource, and the AppSupportUtils alert whose OK
 * button closes the screen. Each test shows a dialog and reaches it through ShadowDialog or the
 * object it created. It then clicks or dismisses, and idles the main looper so posted callbacks
 * have run before the assertions.
 */
package com.syvetor.business.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.syvetor.business.R;
import com.syvetor.business.utils.AppSupportUtils;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ServiceRouter;

/** No-network dialog and dialog helpers. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * JUnit makes a new test instance per test method, so every test gets its own freshly set-up
     * activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void closingNoNetworkDialogTellsCaller() {
        AtomicInteger closed = new AtomicInteger();
        ServiceRouter.getInstance().getMainService().showNoNetworkDialog(activity, closed::incrementAndGet);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Zero here proves the callback is not fired when the dialog is shown, only when it is
        // closed.
        assertEquals(0, closed.get());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The close callback may be posted rather than called inline, so the looper is drained
        // before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, closed.get());
    }

    @Test
    public void customDialogShowsItsLayout() {
        CustomDialog dialog = new CustomDialog(activity, R.layout.permission_statement);
        dialog.show();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.getContentView().findViewById(R.id.permission_storage));
        // A parent proves the layout was attached to the dialog window, not only inflated.
        assertNotNull(dialog.getContentView().getParent());
        dialog.dismiss();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void alertDialogOkFinishesScreen() {
        AppSupportUtils.showAlertDialog(activity, "message", true);
        // This alert is the androidx AlertDialog, not the framework one cast in the first test;
        // the wrong cast would throw ClassCastException.
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // With the third argument true, the OK click both dismisses the dialog and finishes the
        // activity.
        assertTrue(activity.isFinishing());
    }
}
