package com.syvetor.base.utils;

import android.app.AppOpsManager;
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
    private static final String checkOpMethodName = StringDecoder.decode(new byte[] {}, new byte[] {});
    private static final String opModeFieldName = StringDecoder.decode(new byte[] {}, new byte[] {});

    public static boolean isNotificationEnabled(Context paramContext) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            AppOpsManager localAppOpsManager = (AppOpsManager) paramContext.getSystemService(StringDecoder.decode(new byte[] {}, new byte[] {}));
            ApplicationInfo localApplicationInfo = paramContext.getApplicationInfo();
            String packageName = paramContext.getApplicationContext().getPackageName();
            int uid = localApplicationInfo.uid;
            try {
                Class localClass = Class.forName(AppOpsManager.class.getName());
                int op = ((Integer) localClass.getDeclaredField(opModeFieldName).get(Integer.class)).intValue();
                Method localMethod = localClass.getMethod(checkOpMethodName, new Class[]{Integer.TYPE, Integer.TYPE, String.class});
                int mode = ((Integer) localMethod.invoke(localAppOpsManager, new Object[]{Integer.valueOf(op), Integer.valueOf(uid), packageName})).intValue();
                return mode == AppOpsManager.MODE_ALLOWED;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        } else {
            return NotificationManagerCompat.from(paramContext).areNotificationsEnabled();
        }
    }

    public static boolean isChannelEnabled(Context paramContext, String channelId) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            return true;
        NotificationManager localNotificationManager = (NotificationManager) paramContext.getSystemService(StringDecoder.decode(new byte[] {}, new byte[] {}));
        return localNotificationManager.getNotificationChannel(channelId).getImportance() != NotificationManager.IMPORTANCE_NONE;
    }

    public static void openNotificationSettings(Context paramContext) {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (isModelMatch()) {
            localIntent.setAction(StringDecoder.decode(new byte[] {}, new byte[] {}));
            localIntent.setData(Uri.fromParts(StringDecoder.decode(new byte[] {}, new byte[] {}), paramContext.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            localIntent.setAction(StringDecoder.decode(new byte[] {}, new byte[] {}));
            localIntent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), paramContext.getPackageName());
            localIntent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), paramContext.getApplicationInfo().uid);
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            localIntent.setAction(StringDecoder.decode(new byte[] {}, new byte[] {}));
            localIntent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), paramContext.getPackageName());
            localIntent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), paramContext.getApplicationInfo().uid);
        } else {
            localIntent.setAction(StringDecoder.decode(new byte[] {}, new byte[] {}));
            localIntent.setData(Uri.fromParts(StringDecoder.decode(new byte[] {}, new byte[] {}), paramContext.getPackageName(), null));
        }
        try {
            paramContext.startActivity(localIntent);
        } catch (Exception e) {
            e.printStackTrace();
            paramContext.startActivity(IntentUtils.getLaunchAppDetailsSettingsIntent(paramContext.getPackageName(), true));
        }
    }

    public static boolean isModelMatch() {
        return StringDecoder.decode(new byte[] {}, new byte[] {}).equals(Build.MODEL);
    }

    public static void collapseStatusBar(Context paramContext)
    {
        Object localObject = paramContext.getSystemService(StringDecoder.decode(new byte[] {}, new byte[] {}));

        if (localObject == null) {
            return;
        }
        try
        {
            Class localClass = Class.forName(StringDecoder.decode(new byte[] {}, new byte[] {}));
            Method localMethod;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN)
                localMethod = localClass.getMethod(StringDecoder.decode(new byte[] {}, new byte[] {}));
            else
                localMethod = localClass.getMethod(StringDecoder.decode(new byte[] {}, new byte[] {}), new Class[0]);
            localMethod.setAccessible(true);
            localMethod.invoke(localObject);
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }
}
