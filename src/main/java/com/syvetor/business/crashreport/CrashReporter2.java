/*
 * Singleton uncaught-exception handler for the process: callers set the report URI, mode,
 * notification bundle and context, then call start(). On a crash, uncaughtException guards against
 * re-entry, then report builds and logs the text, posts a notification in NOTIFICATION mode, and
 * passes the crash on to the earlier handler if there is one. SendReportTask is an inner thread
 * that reads the outer reportUri when it runs.
 */
package com.syvetor.business.crashreport;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.syvetor.vipgift.StringDecoder;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's uncaught-exception handler. start() installs it in front of the handler there was,
 * stop() puts that one back. On a crash it builds the report (stack trace, device, memory), shows
 * the report notification that opens CrashReportDialog with the report (NOTIFICATION mode), then
 * hands the crash on. SendReportTask posts a report to the report URI.
 */
public class CrashReporter2 implements Thread.UncaughtExceptionHandler {

    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    // the extra CrashReportDialog reads the report from, and the form field it is posted under
    static final String EXTRA_CRASH_INFO = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String FIELD_CRASH_INFO = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * The channel id is the notification id as text, so the channel and the notification share one
     * number.
     */
    private static final String CHANNEL_ID = String.valueOf(CrashReportConstants.NOTIFICATION_ID);
    private static final CrashReporter2 INSTANCE = new CrashReporter2();

    private Uri reportUri;
    private ReportingInteractionMode interactionMode;
    private Bundle bundle;
    private Context context;
    private Thread.UncaughtExceptionHandler previousHandler;
    private final ThreadLocal<Boolean> handling = new ThreadLocal<>();

    private CrashReporter2() {
    }

    public static CrashReporter2 getInstance() {
        return INSTANCE;
    }

    public void setReportUri(Uri reportUri) {
        this.reportUri = reportUri;
    }

    public void setInteractionMode(ReportingInteractionMode interactionMode) {
        this.interactionMode = interactionMode;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    /**
     * The context, bundle and mode must be set before a crash arrives; report reads them, and a
     * null context or bundle makes building fail, which is caught and logged.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public synchronized void start() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Installing twice does nothing, so previousHandler is never set to this handler itself,
        // which would loop a crash back into it.
        if (current != this) {
            previousHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    public synchronized void stop() {
        // Restoring only while this is still the default leaves in place any handler installed
        // later by other code.
        if (Thread.getDefaultUncaughtExceptionHandler() == this) {
            Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        if (handling.get() != null) {
            return; // the handler chain led back here: this crash is being handled already
        }
        handling.set(Boolean.TRUE);
        try {
            report(thread, throwable);
        } finally {
            // Removing the flag in finally clears it even when reporting throws, so a later crash
            // on the same thread is still reported.
            handling.remove();
        }
    }

    private void report(Thread thread, Throwable throwable) {
        // Any failure while building or showing the report is caught and logged, so the crash
        // still reaches the previous handler.
        try {
            String crashInfo = buildCrashInfo(throwable);
            Logger.error(logTag, crashInfo);
            if (interactionMode == ReportingInteractionMode.NOTIFICATION) {
                notifyCrash(crashInfo);
            }
        } catch (Throwable e) {
            Logger.error(logTag, "", e);
        }
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }

    private String buildCrashInfo(Throwable throwable) {
        // The report is the stack trace, then one line with maker, model, Android release, SDK
        // level and package name, then the memory summary.
        return Logger.stackTraceOf(throwable)
                + "\n" + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE
                + " (" + Build.VERSION.SDK_INT + "), " + context.getPackageName()
                + "\n" + new MemoryUtil(context).getMemorySummary();
    }

    private void notifyCrash(String crashInfo) {
        Intent intent = new Intent(context, CrashReportDialog.class)
                .putExtra(EXTRA_CRASH_INFO, crashInfo)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Android 12 and later require FLAG_IMMUTABLE on PendingIntents; FLAG_UPDATE_CURRENT
        // replaces the extra of an earlier pending intent with this report.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(bundle.getInt(CrashReportConfig.KEY_SMALL_ICON))
                .setTicker(context.getText(bundle.getInt(CrashReportConfig.KEY_TICKER_TEXT)))
                .setContentTitle(context.getText(bundle.getInt(CrashReportConfig.KEY_TITLE)))
                .setContentText(context.getText(bundle.getInt(CrashReportConfig.KEY_TEXT)))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        // From Android O a notification needs a channel; creating an existing channel again leaves
        // it unchanged, so it is made on every crash.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getText(bundle.getInt(CrashReportConfig.KEY_TITLE)), NotificationManager.IMPORTANCE_DEFAULT));
            builder.setChannelId(CHANNEL_ID);
        }
        // The fixed id means a newer crash replaces the earlier notification.
        manager.notify(CrashReportConstants.NOTIFICATION_ID, builder.build());
    }

    /**
     * Posts one crash report (the text the dialog was opened with) to the report URI.
     */
    public class SendReportTask extends Thread {

        private String crashInfo;
        private Context context;

        public void setCrashInfo(String crashInfo) {
            this.crashInfo = crashInfo;
        }

        public void setContext(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            try {
                Map<String, String> data = new HashMap<>();
                data.put(FIELD_CRASH_INFO, crashInfo);
                // reportUri is read from the outer instance when the thread runs, so it must be
                // set by then; a null URI becomes the text "null", whose URL fails and is logged.
                HttpPoster.post(data, new URL(String.valueOf(reportUri)));
            } catch (Exception e) {
                Logger.error(logTag, "", e);
            }
        }
    }
}
