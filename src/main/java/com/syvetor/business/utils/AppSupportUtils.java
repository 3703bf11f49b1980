/*
 * Business helpers built around the application object returned by ServiceRouter: permission
 * checks, permission and settings dialogs, opening this app's settings screen, launching an APK
 * install, listing user-installed apps, reading device id and MAC, and a persisted unique id.
 * Every permission check ends in the two-argument hasPermission, which a debug-only local property
 * can override before the real platform check runs. showMessageDialog and showAlertDialog share
 * one dialog layout, whose positive button leads to openAppSettings. getOrCreateUniqueId reads
 * preferences and calls generateRandomId only when nothing is stored yet, so the id stays the same
 * once it has been committed.
 */
package com.syvetor.business.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.syvetor.base.utils.AppUtils2;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.utils.DeviceConfig;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import unnamed.AdDebugConfig;
import unnamed.ServiceRouter;

//业务工具类
public class AppSupportUtils {
    private AppSupportUtils() {
    }

    /**
     * Helpers that take no Context use this application object, so ServiceRouter must have its app
     * router set before they are called.
     */
    public static Application getApplication() {
        return ServiceRouter.getInstance().getAppRouter().getApplication();
    }

    /**
     * Each of these shortcuts passes a decoded permission name and the application context to the
     * two-argument hasPermission.
     */
    public static boolean hasLocationPermission() {
        return hasPermission(getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static boolean hasStoragePermission() {
        return hasPermission(getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * The context argument is not read; the check runs against the application returned by
     * getApplication.
     */
    public static boolean hasPermission(Context context) {
        return hasPermission(getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static boolean hasPhonePermission() {
        return hasPermission(getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * 是否有某个权限，调试模式下可由本地配置覆盖
     *
     * @param context
     * @param permission
     * @return
     */
    public static boolean hasPermission(Context context, String permission) {
        // Only in debug builds can a local property decide the result; in all other builds the
        // code goes straight to the platform check below.
        if (AdDebugConfig.isDebug()) {
            String result = "";
            // Each of the four decoded permission names is tied to its own property key and
            // default value in PropertyStore; if no name matches, result keeps its initial value.
            if (permission.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                result = PropertyStore.getInstance().getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (permission.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                result = PropertyStore.getInstance().getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (permission.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                result = PropertyStore.getInstance().getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (permission.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                result = PropertyStore.getInstance().getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            // A property that equals one decoded marker forces true and one that equals the other
            // forces false; any other value falls through to the real permission check.
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(result)) {
                return true;
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(result)) {
                return false;
            }
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Shows a permission rationale dialog; the positive button tells the permission request to
     * continue with again(true), the negative one cancels it with again(false), and both clicks
     * are then reported to the analytics tracker.
     */
    public static void showRationaleDialog(Activity activity, String msg, final PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
        new AlertDialog.Builder(activity)
                .setTitle(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .setMessage(msg)
                .setPositiveButton(StringDecoder.decode(new byte[]{}, new byte[]{}), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        shouldRequest.again(true);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setNegativeButton(StringDecoder.decode(new byte[]{}, new byte[]{}), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        shouldRequest.again(false);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .show();
    }


    /**
     * Same dialog as showAlertDialog, but the host activity is left open.
     */
    public static void showMessageDialog(final Context context, String message) {
        showAlertDialog(context, message, false);
    }

    public static void showAlertDialog(final Context context, String message, final boolean finishActivity) {
        // The builder is made non-cancelable further down, so the dialog closes only through one
        // of its two buttons.
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        //设置标题
        builder.setTitle(StringDecoder.decode(new byte[]{}, new byte[]{}));
        //设置内容
        builder.setMessage(message);
        //设置取消按钮
        builder.setNegativeButton(StringDecoder.decode(new byte[]{}, new byte[]{}), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The activity is found from the context and finished only if one is found, so a
                // non-activity context just dismisses the dialog.
                if (finishActivity) {
                    Activity activity = ActivityUtils.getActivityByContext(context);
                    if (activity != null) {
                        activity.finish();
                    }
                }
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        //设置确定按钮
        builder.setPositiveButton(StringDecoder.decode(new byte[]{}, new byte[]{}), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //关闭提示框
                dialog.dismiss();
                if (finishActivity) {
                    Activity activity = ActivityUtils.getActivityByContext(context);
                    if (activity != null) {
                        activity.finish();
                    }
                }
                // The positive button differs from the negative one only in this step, which sends
                // the user to this app's settings screen.
                AppSupportUtils.openAppSettings();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        //设置是否可以取消
        builder.setCancelable(false);
        //显示提示框
        builder.show();
    }

    public static void openAppSettings() {
        final Context context = getApplication();
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName());
        intent.setData(uri);
        // The intent is started from the application context, not an activity, and Android needs
        // FLAG_ACTIVITY_NEW_TASK in that case.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Builds an intent with a decoded action for the file at path; FileUriUtils puts the file URI
     * and a decoded MIME type on it, and AppUtils2.startActivitySafely launches it.
     */
    public static void installApk(String path, Context context) {
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        File file = new File(path);
        FileUriUtils.setFileDataAndType(context, intent, StringDecoder.decode(new byte[]{}, new byte[]{}), file, false);
        AppUtils2.startActivitySafely(context, intent);
    }

    /**
     * 获取已安装的用户应用列表信息。
     *
     * @param context Context
     * @return Map<String, String> key=包名 value=应用名
     */
    public static Map<String, String> getUserAppLabels(Context context) {
        // With a null context the method returns an empty map without touching PackageManager.
        Map<String, String> userAppLabels = new HashMap<>();
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
            for (int i = 0; i < packageInfos.size(); i++) {
                PackageInfo packageInfo = packageInfos.get(i);
                //过滤系统应用
                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                    // Only packages without the FLAG_SYSTEM bit in their ApplicationInfo flags
                    // reach this point, because the masked value is then zero.
                    String packageName = packageInfo.packageName;
                    CharSequence label = packageManager.getApplicationLabel(
                            packageInfos.get(i).applicationInfo);
                    // Apps whose label equals their package name are left out; for example,
                    // package com.example.notes labelled "Notes" is kept, while one labelled
                    // "com.example.notes" is skipped.
                    if (!label.equals(packageName)) {
                        userAppLabels.put(packageName, String.valueOf(label));
                    }
                }
            }
        }
        return userAppLabels;
    }

    /**
     * 获取设备id和mac地址
     */
    public static String[] getDeviceIdAndMac(Context context) {
        // Both slots stay null for a null context; if getMac throws after getDeviceId succeeds,
        // only slot 0 is filled.
        String[] idAndMac = new String[2];
        if (context != null) {
            try {
                idAndMac[0] = DeviceConfig.getDeviceId(context);
                idAndMac[1] = DeviceConfig.getMac(context);
            } catch (Exception e) {
                //do nothing
            }
        }
        return idAndMac;
    }

    /**
     * 获取随机的ID,若本地有记录则返回本地记录,否则生成一个id并保存
     * <p>
     * 格式: 时间戳 + 5位随机数
     *
     * @return String
     */
    public static String getOrCreateUniqueId() {
        // The id is read from and written to preferences under the same decoded key, so the value
        // generated on the first call is returned on every later call.
        PrefsHelper prefsHelper = PrefsHelper.getInstance(AppSupportUtils.getApplication());
        String uniqueId = prefsHelper.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        // An empty or missing stored value counts as absent, so a new id is generated and
        // committed at once.
        if (TextUtils.isEmpty(uniqueId)) {
            uniqueId = generateRandomId();
            prefsHelper.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), uniqueId);
            prefsHelper.commit2();
        }
        return uniqueId;
    }

    /**
     * Appends the current time in milliseconds, then five random digits from 0 to 9. For example,
     * time 1234567 followed by digits 3, 0, 9, 1, 5 gives "123456730915".
     */
    private static String generateRandomId() {
        StringBuilder stringBuilder = new StringBuilder();

        // 系统当前时间
        long now = System.currentTimeMillis();
        stringBuilder.append(String.valueOf(now));

        // 5位随机数
        Random random = new Random();
        // Each nextInt(10) call adds exactly one digit, zeros included, so the suffix is always
        // five characters long.
        int count = 5;
        for (int i = 0; i < count; i++) {
            stringBuilder.append(random.nextInt(10));
        }
        return stringBuilder.toString();
    }
}
