/*
 * Single way of telling the user about a crash; the reporter checks only for NOTIFICATION.
 */
package com.syvetor.business.crashreport;

/**
 * How the crash reporter tells the user of a crash: NOTIFICATION shows the report notification,
 * which opens CrashReportDialog.
 */
public enum ReportingInteractionMode {
    NOTIFICATION
}
