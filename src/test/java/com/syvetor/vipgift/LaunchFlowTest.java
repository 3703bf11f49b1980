package com.syvetor.vipgift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.polestar.core.adcore.core.AdCoreManager;
import com.syvetor.main.MainActivity;
import com.syvetor.vipgift.application.VipgiftApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.BaseApplication;
import unnamed.ServiceRouter;

/** The start: the Application, then the launch screen's privacy question, activation and the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {

    @After
    public void tearDown() {
        AdCoreManager.refuseActivation(false);
    }

    private LaunchActivity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String startedActivity(LaunchActivity activity) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void j1_applicationStartsTheApp() {
        VipgiftApplication app = (VipgiftApplication) RuntimeEnvironment.getApplication();
        assertEquals(app, VipgiftApplication.vipgiftApplication);
        assertEquals(app, ServiceRouter.getInstance().getAppRouter().getApplication());
        assertNotNull(app.getApplicationProxy());
        assertEquals(MainActivity.class, AdCoreManager.getParams().getTargetActivityClass());
    }

    @Test
    public void j10_applicationHolderKeepsTheApplication() {
        BaseApplication holder = new BaseApplication() {
        };
        holder.init(RuntimeEnvironment.getApplication());
        assertSame(RuntimeEnvironment.getApplication(), holder.getApplicationContext());
    }

    @Test
    public void j4_firstLaunchThatAgreesReachesTheMainScreen() {
        LaunchActivity activity = launch();
        answer(DialogInterface.BUTTON_POSITIVE);

        assertEquals(MainActivity.class.getName(), startedActivity(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void j4_disagreeGoesNoFurther() {
        LaunchActivity activity = launch();
        answer(DialogInterface.BUTTON_NEGATIVE);

        assertNull(startedActivity(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void j5_laterLaunchGoesStraightOn() {
        answer(launch(), DialogInterface.BUTTON_POSITIVE);

        LaunchActivity again = launch();
        assertEquals(MainActivity.class.getName(), startedActivity(again));
    }

    private static void answer(LaunchActivity activity, int button) {
        answer(button);
        shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void j5_refusedActivationOffersARetry() {
        AdCoreManager.refuseActivation(true);
        LaunchActivity activity = launch();
        answer(DialogInterface.BUTTON_POSITIVE);

        assertNull(startedActivity(activity));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.launch_fail_retry), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(activity.getString(R.string.launch_fail_message), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
