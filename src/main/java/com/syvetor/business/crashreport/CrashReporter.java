/*
 * install() creates the crash report configuration and registers it with the application, keeping
 * it in a static field for the life of the process.
 */
package com.syvetor.business.crashreport;

import com.syvetor.business.utils.AppSupportUtils;

/**
 * Installs the app's crash reporting at start: CrashReportConfig starts the uncaught-exception
 * handler (CrashReporter2) while the enabled setting holds, and follows that setting.
 */
public class CrashReporter {

    // kept here: the preferences hold their change listeners only weakly
    private static CrashReportConfig config;

    public void install() {
        config = new CrashReportConfig();
        config.register(AppSupportUtils.getApplication());
    }
}
