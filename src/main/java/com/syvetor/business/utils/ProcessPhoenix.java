/*
 * Relaunches the package's launcher activity in a cleared task, then kills the current process.
 */
package com.syvetor.business.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Process;

/**
 * Restarts the app: its launcher screen is started in a new task, then this process ends, so the
 * app comes up again in a fresh process (settings changed in the debug menu take effect).
 */
public class ProcessPhoenix {

    public static void a(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // NEW_TASK lets any Context start the activity. CLEAR_TASK drops the old task's
        // activities, so the app starts from its launcher screen alone.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        // Runs only after startActivity has handed the launch to the system, so the launch still
        // happens in a new process.
        Process.killProcess(Process.myPid());
    }
}
