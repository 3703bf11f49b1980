/*
 * Opens the permission statement screen the way a web page does, through
 * BaseWebInterface.startPermissionRequest. It then builds MustCheckPermissionActivity from the
 * started intent and checks that the screen finishes at once with RESULT_OK.
 */
package com.syvetor.business.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.syvetor.business.web.BaseWebInterface;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The permission statement screen, opened as a page opens it, answers RESULT_OK. */
@RunWith(RobolectricTestRunner.class)
public class PermissionScreenTest {

    @Test
    public void pageOpensStatementScreenWhichReturnsOk() {
        Application app = RuntimeEnvironment.getApplication();
        // The page request needs no arguments here; an empty JSON object is enough to start the
        // screen.
        new BaseWebInterface(app, null, null).startPermissionRequest(new JSONObject());
        // The start is seen only after the main looper runs, so it is drained before reading the
        // started intent.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MustCheckPermissionActivity.class.getName(), started.getComponent().getClassName());

        // the statement texts are hidden (empty): the bold spans must not break on them
        MustCheckPermissionActivity screen = Robolectric.buildActivity(MustCheckPermissionActivity.class, started).setup().get();
        // The screen finishes during its own setup, with no user action.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
