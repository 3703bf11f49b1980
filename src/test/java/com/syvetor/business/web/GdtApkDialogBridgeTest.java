/*
 * Asks BaseWebInterface, from a page, for the ad core's open-or-install dialog, then checks the
 * synchronous answer and the debug lines logged. AppLog is enabled only around the call and
 * ShadowLog is cleared first, so only lines from the call are counted. Each test's page is paused,
 * stopped and destroyed afterwards.
 */
package com.syvetor.business.web;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import com.syvetor.web.WebPageTestBase;

import java.util.Collections;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import unnamed.AppLog;

/** A page asks BaseWebInterface for the ad core's GDT open-or-install dialog. */
public class GdtApkDialogBridgeTest extends WebPageTestBase {

    @Before
    public void setUp() {
        openPage();
    }

    @After
    public void closePage() {
        controller.pause().stop().destroy();
    }

    @Test
    public void theCoresAnswerIsLogged() throws Exception {
        AppLog.setEnabled(true);
        // Clearing before the call leaves only the lines logged from here on.
        ShadowLog.clear();
        try {
            assertEquals("", call("showOpenOrInstallAppDialog", "{}"));
        } finally {
            // Logging is switched off even if the call throws, so later tests start with it off.
            AppLog.setEnabled(false);
        }
        // the stand-in core has no GDT-downloaded app: its NO_APP answer is logged under a hidden (empty) text;
        // the call logs through LogUtils.log alone, so lines of other levels come from elsewhere in the app
        assertEquals(Collections.singletonList(Log.DEBUG + "::"), ShadowLog.getLogs().stream()
                .filter(log -> log.type == Log.DEBUG).map(log -> log.type + ":" + log.tag + ":" + log.msg).collect(Collectors.toList()));
    }
}
