/*
 * Checks whether the app may post notifications, and opens a system screen where the user can
 * change that. isNotificationEnabled picks a method by SDK level. Below KitKat it assumes true.
 * From KitKat up to N it reads the AppOpsManager state by reflection. From N on it asks
 * NotificationManagerCompat. openNotificationSettings builds a new-task intent whose action and
 * payload depend on isSpecialModel and the SDK level, then starts it from the given context.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.syvetor.vipgift.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 系统通知权限
 */
public class NotificationPermission {

    /**
     * Names looked up by reflection on AppOpsManager. The method must take (int, int, String) and
     * the field must be readable as an int, or the check falls into the catch and reports false.
     */
    private static final String appOpsMethodName = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String appOpsFieldName = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static boolean isNotificationEnabled(Context context) {
        long time = System.currentTimeMillis();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // 不会检查
            long time2 = System.currentTimeMillis() - time;
            if (time2 > 1686041002125L) {
                System.out.println(time2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return true;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // 获取是否有打开通知的选项
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            Class<?> appOpsClass = null;
            try {
                // Resolving AppOpsManager by its own class name gives the same Class object as
                // AppOpsManager.class.
                appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method opMethod = appOpsClass.getMethod(appOpsMethodName, int.class, int.class, String.class);
                Field opField = appOpsClass.getDeclaredField(appOpsFieldName);
                // For a static field the object argument to get is ignored, so this reads the
                // field's class-level value.
                int value = (int) opField.get(Integer.class);
                // The result is compared only with MODE_ALLOWED, so MODE_IGNORED, MODE_ERRORED and
                // MODE_DEFAULT all count as disabled.
                int result = (int) opMethod.invoke(appOpsManager, value, uid, pkg);
                long time2 = System.currentTimeMillis() - time;
                if (time2 > 1686041002125L) {
                    System.out.println(time2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return result == AppOpsManager.MODE_ALLOWED;
            } catch (Exception e) {
                e.printStackTrace();
                long time3 = System.currentTimeMillis() - time;
                if (time3 > 1686041002125L) {
                    System.out.println(time3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return false;
            }
        } else {
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
            boolean isOpened = notificationManagerCompat.areNotificationsEnabled();
            long time4 = System.currentTimeMillis() - time;
            if (time4 > 1686041002125L) {
                System.out.println(time4 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return isOpened;
        }
    }

    public static void openNotificationSettings(Context context) {
        long time = System.currentTimeMillis();
        Intent intent = new Intent();
        // NEW_TASK is needed because the context may not be an Activity, and starting an activity
        // from a non-activity context requires it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The model check is tested before any SDK branch, so a matching device always uses the
        // data-URI form.
        if (isSpecialModel()) {
            intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            intent.setData(Uri.fromParts(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName(), null));
        } else {
            // API 26 and above: a decoded action plus two extras carrying the package name and the
            // app uid.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //这种方案适用于 API 26, 即8.0（含8.0）以上可以用
                intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName());
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getApplicationInfo().uid);
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName());
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getApplicationInfo().uid);
            } else {
                intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
                intent.setData(Uri.fromParts(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName(), null));
            }
        }
        // If no activity handles the intent, startActivity throws, and nothing here catches it.
        context.startActivity(intent);

        long time2 = System.currentTimeMillis() - time;
        if (time2 > 1686041002125L) {
            System.out.println(time2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static boolean isSpecialModel() {
        long time = System.currentTimeMillis();
        // An exact, case-sensitive match against Build.MODEL.
        boolean isSpecial = StringDecoder.decode(new byte[]{}, new byte[]{}).equals(Build.MODEL);
        long time2 = System.currentTimeMillis() - time;
        if (time2 > 1686041002125L) {
            System.out.println(time2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return isSpecial;
    }
}
