/*
 * Groups static helpers over PackageManager, ActivityManager and NotificationManager. They check,
 * launch and describe installed packages, post a notification that removes itself, and inspect
 * running tasks and processes to see whether this app is in front. Most package lookups catch
 * every exception and return a fallback of false, 0, "" or null. The task and process helpers
 * catch nothing. The methods share no state, and each one works from the Context passed in.
 */
package com.syvetor.base.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import cn.syvetor.company.base.R;

import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.List;

import unnamed.ChannelReader;

public class AppUtils2 {


    public static boolean isAppInstalled(Context context, String packageName) {
        // Returns true only when the context is non-null, the name is non-empty and getPackageInfo
        // succeeds; an unknown package throws inside the try, leaving packageInfo null.
        if (context != null && !TextUtils.isEmpty(packageName)) {
            PackageInfo packageInfo = null;
            try {
                packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            } catch (Exception e) {

            }
            return packageInfo != null;
        } else {
            return false;
        }

    }


    public static boolean launchApp(Context context, String targetPackageName) {
        // Any exception from looking up or starting the launch intent is caught and reported as
        // false.
        try {
            PackageManager packageManager = context.getPackageManager();
            Intent launchIntent = packageManager.getLaunchIntentForPackage(targetPackageName);
            context.startActivity(launchIntent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    public static boolean startActivitySafely(Context context, Intent intent) {
        try {
            // A non-Activity context such as the Application needs FLAG_ACTIVITY_NEW_TASK to start
            // an activity; the flag is added to the caller's own Intent object.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }


    }


    public static void showNotification(int icon, Context context, String title, String content) {
        // Every exception in this method is swallowed, so a failure to post the notification is
        // silent.
        try {
            final NotificationManager notificationManager = (NotificationManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(icon)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setAutoCancel(true);
            String tag = context.getString(R.string.app_name);
            // Notification channels exist from API 26 (O); there a channel whose id and name are
            // both the app_name string is created and attached.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(new NotificationChannel(tag, tag, NotificationManager.IMPORTANCE_HIGH));
                builder.setChannelId(tag);
            }
            Notification notification = builder.build();
            // The tag and the id together identify the notification. The cancel call below must
            // use the same pair, and a second call within two seconds replaces the shown
            // notification instead of adding another.
            int id = 65670;
            notificationManager.notify(tag, id, notification);
            PushAutoTrackHelper.onNotify(notificationManager, tag, id, notification);

            // The background thread sleeps 2000 ms and then cancels the notification; if
            // interrupted, it prints the trace and cancels at once.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    notificationManager.cancel(context.getString(R.string.app_name),
                            65670);
                }
            }).start();

        } catch (Exception e) {

        }

    }

    /**
     * 获取版本号
     */
    public static int getVersionCode(Context context, String packageName) {
        // Stays 0 when the package is unknown or the lookup throws.
        int versionCode = 0;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            versionCode = packageInfo.versionCode;

        } catch (Exception e) {
            e.printStackTrace();

        }
        return versionCode;
    }


    public static String getVersionName(Context context, String packageName) {
        // Returns "" when the lookup fails, but a found package that declares no versionName can
        // still yield null.
        String versionName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            versionName = packageInfo.versionName;

        } catch (Exception e) {
            e.printStackTrace();

        }
        return versionName;
    }

    public static String getChannelName(Context context) {
        return ChannelReader.getChannel(context);
    }

    /**
     * 获取App图标
     */
    public static Drawable getAppIcon(Context context, String pkgName) {
        // Returns null for a null context, an empty name or a package that cannot be found.
        if (context == null || TextUtils.isEmpty(pkgName)) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo applicationInfo = pm.getApplicationInfo(pkgName, 0);
            return applicationInfo.loadIcon(pm);
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * 获取App名称
     */
    public static String getAppName(Context context, String pkgName) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        String appName = null;
        try {
            // No null check comes first, so a null context throws inside the try and is caught,
            // giving a null name.
            packageManager = context.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(pkgName, 0);
            appName = applicationInfo.loadLabel(packageManager).toString();
        } catch (Exception e) {

        }
        return appName;

    }


    /**
     * 获取栈顶activity名称
     */
    public static String getTopActivityClassName(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // At most ten tasks are examined; on recent Android versions this call returns only the
        // caller's own tasks.
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(10);
        ActivityManager.RunningTaskInfo runningTask = null;
        String packageName = context.getPackageName();
        //如果task为null
        if (tasks == null || tasks.isEmpty()) {
            return null;
        } else {
            //找到本应用的task
            int appTaskIndex = 0;
            int num = tasks.size();
            for (int i = 0; i < num; i++) {
                runningTask = tasks.get(i);
                // A task counts as this app's when either its top or its base activity belongs to
                // this package.
                if (runningTask.topActivity.getPackageName().equals(packageName) ||
                        runningTask.baseActivity.getPackageName().equals(packageName)) {
                    appTaskIndex = i;
                    break;
                }
            }
            return tasks.get(appTaskIndex).topActivity.getClassName();
        }
    }

    /**
     * 判断App是否打开
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(50);
        // Returns true when any of up to 50 tasks has this package's activity on top; that task
        // need not be the front one.
        for (ActivityManager.RunningTaskInfo task : tasks) {
            if (task.topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }


    /**
     * 将自己的App切换到前台
     */
    public static void bringAppToFront(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(50);
        // Only the first matching task is moved; if none matches, nothing happens.
        for (ActivityManager.RunningTaskInfo task : tasks) {
            if (task.topActivity.getPackageName().equals(context.getPackageName())) {
                //调用moveTaskToFront方法时需要权限 <uses-permission android:name="android.permission.REORDER_TASKS" />
                am.moveTaskToFront(task.id, 0);
                break;
            }
        }
    }

    /**
     * 判断app进程是否位于前台
     */
    public static boolean isProcessForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only a foreground process whose name equals the app's main process name counts, so
            // other processes of the app are ignored.
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if (process.processName.equals(context.getApplicationInfo().processName) == true) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 根据文件安装包的的路径，判断文件是否是虚假安装文件（伪装成安装包的其他文件）
     */
    public static Boolean isValidApkFile(Context ctx, String apkFilePath) {
        String PackageName = "";
        try {
            PackageManager pm = ctx.getPackageManager();
            // getPackageArchiveInfo parses the file at the path and returns null for a file that
            // is not a readable APK. The method then returns false. The returned Boolean is never
            // null.
            PackageInfo info = pm.getPackageArchiveInfo(apkFilePath, PackageManager.GET_ACTIVITIES);
            if (info != null) {
                PackageName = info.applicationInfo.packageName;
            }
        } catch (Exception e) {

        }
        return !TextUtils.isEmpty(PackageName);

    }

}
