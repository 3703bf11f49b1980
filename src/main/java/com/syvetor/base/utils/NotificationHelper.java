/*
 * Checks whether the app may post notifications and whether a given channel is muted, and opens a
 * system settings screen, with a different path for each API level. Below KitKat, notifications
 * count as enabled; from API 19 to 23 the check asks AppOpsManager through reflection using two
 * decoded member names kept in static fields; from N onward NotificationManagerCompat answers.
 * openNotificationSettings builds an intent whose action and extras depend on a device-model match
 * and the SDK level, and falls back to the app details screen if starting it fails.
 * collapseStatusBar calls a reflected no-argument method on a system service found by a decoded
 * name.
 */
package com.syvetor.base.utils;

import android.app.AppOpsManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.blankj.utilcode.util.IntentUtils;
import com.syvetor.vipgift.StringDecoder;

import java.lang.reflect.Method;

public class NotificationHelper {
    /**
     * Both names are decoded once when the class loads and are shared by every call to
     * isNotificationEnabled.
     */
    private static final String checkOpMethodName = StringDecoder.decode(new byte[] {}, new byte[] {});
    private static final String opModeFieldName = StringDecoder.decode(new byte[] {}, new byte[] {});

    public static boolean isNotificationEnabled(Context context) {
        // There is no per-app check before KitKat, so the method reports notifications as enabled.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(StringDecoder.decode(new byte[] {}, new byte[] {}));
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            String packageName = context.getApplicationContext().getPackageName();
            int uid = applicationInfo.uid;
            try {
                Class appOpsClass = Class.forName(AppOpsManager.class.getName());
                // Reading a static field ignores the object passed to get, so this yields the
                // static int op code that is handed to the check method.
                int op = ((Integer) appOpsClass.getDeclaredField(opModeFieldName).get(Integer.class)).intValue();
                // The reflected method takes an int op, an int uid and a package name, and it
                // returns an int mode.
                Method checkOpMethod = appOpsClass.getMethod(checkOpMethodName, new Class[]{Integer.TYPE, Integer.TYPE, String.class});
                int mode = ((Integer) checkOpMethod.invoke(appOpsManager, new Object[]{Integer.valueOf(op), Integer.valueOf(uid), packageName})).intValue();
                // Any mode other than MODE_ALLOWED, such as ignored or errored, counts as
                // disabled.
                return mode == AppOpsManager.MODE_ALLOWED;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A reflection failure reports false here, while the pre-KitKat branch reports true.
            return false;
        } else {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
    }

    public static boolean isChannelEnabled(Context context, String channelId) {
        // Channels exist only from Oreo, so older versions report the channel as enabled.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            return true;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(StringDecoder.decode(new byte[] {}, new byte[] {}));
        NotificationChannel channel = notificationManager.getNotificationChannel(channelId);
        // An unknown channel id returns true, because only a found channel with importance NONE
        // counts as disabled.
        return channel == null || channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
    }

    public static void openNotificationSettings(Context context) {
        Intent intent = new Intent();
        // NEW_TASK allows this to start from a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The model check comes before the SDK checks, so a matching device always gets the
        // data-URI form whatever its version.
        if (isModelMatch()) {
            intent.setAction(StringDecoder.decode(new byte[] {}, new byte[] {}));
            intent.setData(Uri.fromParts(StringDecoder.decode(new byte[] {}, new byte[] {}), context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(StringDecoder.decode(new byte[] {}, new byte[] {}));
            intent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), context.getPackageName());
            intent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), context.getApplicationInfo().uid);
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction(StringDecoder.decode(new byte[] {}, new byte[] {}));
            intent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), context.getPackageName());
            intent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), context.getApplicationInfo().uid);
        } else {
            intent.setAction(StringDecoder.decode(new byte[] {}, new byte[] {}));
            intent.setData(Uri.fromParts(StringDecoder.decode(new byte[] {}, new byte[] {}), context.getPackageName(), null));
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            context.startActivity(IntentUtils.getLaunchAppDetailsSettingsIntent(context.getPackageName(), true));
        }
    }

    public static boolean isModelMatch() {
        // Calling equals on the decoded string means a null Build.MODEL gives false rather than
        // throwing.
        return StringDecoder.decode(new byte[] {}, new byte[] {}).equals(Build.MODEL);
    }

    public static void collapseStatusBar(Context context)
    {
        Object statusBarService = context.getSystemService(StringDecoder.decode(new byte[] {}, new byte[] {}));

        // If no service is found under that name, there is nothing to act on, so the method
        // returns quietly.
        if (statusBarService == null) {
            return;
        }
        try
        {
            Class statusBarClass = Class.forName(StringDecoder.decode(new byte[] {}, new byte[] {}));
            Method collapseMethod;
            // Up to Jelly Bean a different decoded method name is looked up, and both variants
            // take no arguments.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN)
                collapseMethod = statusBarClass.getMethod(StringDecoder.decode(new byte[] {}, new byte[] {}));
            else
                collapseMethod = statusBarClass.getMethod(StringDecoder.decode(new byte[] {}, new byte[] {}), new Class[0]);
            // Access is forced before the call, and any failure in lookup, access or invocation is
            // printed and then swallowed.
            collapseMethod.setAccessible(true);
            collapseMethod.invoke(statusBarService);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
