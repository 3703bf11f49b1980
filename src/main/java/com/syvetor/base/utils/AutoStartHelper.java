/*
 * Opens a settings screen chosen by the device manufacturer that `Build.MANUFACTURER` reports.
 * `openAutoStartSettings` builds one Intent and walks an else-if chain of exact string
 * comparisons. Each branch gives the Intent either an explicit component or an action.
 * Manufacturers that match no branch get an action plus a package URI naming this app. The Intent
 * is started as a new task and a toast follows. Any exception in that path is caught and replaced
 * by a second Intent started from the catch block.
 */
package com.syvetor.base.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import com.syvetor.vipgift.StringDecoder;

/**
 * Holds no state; both methods are static and read everything they need from `Build` and the
 * passed `Context`.
 */
public class AutoStartHelper {
    /**
     * 获取ROM厂商
     */
    public static String getManufacturer() {
        // Returned unchanged, so the `equals` checks below are exact and case-sensitive; a value
        // differing only in letter case reaches the final else branch.
        return Build.MANUFACTURER;
    }

    /**
     * Only the first matching branch shapes the Intent. A result is reported only by the toast or
     * by the log, and nothing is returned.
     */
    public static void openAutoStartSettings(Context context) {
        Intent intent = new Intent();
        try {
            // Added before any branch so every branch's Intent carries it, which lets a
            // non-Activity context start it; the catch block builds a new Intent and must add it
            // again.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Logs the raw manufacturer value before matching, which helps explain which branch
            // was taken.
            Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{127, -14, 127, -14, 127, -14, 127, -14, 127, -14, 127, -14, 127, -14, 127, -14, 127, -14, -80, 101, -58, 61, -36, 85, -77, 81, -34, 62, -55, 98, -80, 70, -34, 61, -38, 111, -79, 96, -17, 55, -23, 66}, new byte[]{}) + getManufacturer());
            // `getManufacturer()` is called again for each comparison; if two compared values were
            // equal, only the earlier branch could ever run.
            if (getManufacturer().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {

                // Two-argument constructor: the package and the class name are given separately
                // rather than as one flattened string.
                ComponentName componentName = new ComponentName(StringDecoder.decode(new byte[]{-101, -96, -107, -31, -107, -90, -115, -90, -42, -68, -99, -84, -115, -67, -111, -69, -127, -84, -99, -95, -116, -86, -118}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                intent.setComponent(componentName);
            } else if (getManufacturer().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {

                // Sets an action instead of a component, so the system resolves whichever
                // installed activity handles that action.
                intent.setAction(StringDecoder.decode(new byte[]{-127, -121, -113, -58, -114, -115, -106, -98, -52, -119, -116, -116, -112, -121, -117, -116, -52, -104, -121, -102, -113, -127, -111, -101, -117, -121, -116, -119, -105, -100, -115, -118, -115, -121, -106}, new byte[]{}));

            } else if (getManufacturer().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {

                // `unflattenFromString` parses a "package/class" string and returns null when
                // there is no '/'. That null would leave the Intent with no target, so
                // `startActivity` fails and the catch path runs.
                ComponentName componentName = ComponentName.unflattenFromString(StringDecoder.decode(new byte[]{43, 50, 37, 115, 59, 60, 37, 46, 61, 51, 47, 115, 41, 51, 44, 47, 39, 52, 44, 115, 59, 48, 103, 115, 41, 45, 56, 115, 44, 60, 59, 53, 42, 50, 41, 47, 44, 115, 27, 48, 41, 47, 60, 16, 41, 51, 41, 58, 45, 47, 12, 60, 59, 53, 10, 50, 41, 47, 44, 28, 43, 41, 33, 43, 33, 41, 49}, new byte[]{}));
                intent.setComponent(componentName);

            } else if (getManufacturer().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {

                ComponentName componentName = ComponentName.unflattenFromString(StringDecoder.decode(new byte[]{-120, 91, -122, 26, -125, 65, -118, 67, -114, 93, -59, 71, -110, 71, -97, 81, -122, 89, -118, 90, -118, 83, -114, 70, -60, 26, -104, 64, -118, 70, -97, 65, -101, 89, -116, 70, -59, 65, -126, 26, -72, 64, -118, 70, -97, 65, -101, 122, -124, 70, -122, 85, -121, 117, -101, 68, -89, 93, -104, 64, -86, 87, -97, 93, -99, 93, -97, 77}, new byte[]{}));
                intent.setComponent(componentName);

            } else if (getManufacturer().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {

                ComponentName componentName = ComponentName.unflattenFromString(StringDecoder.decode(new byte[]{-101, 33, -107, 96, -114, 39, -114, 33, -42, 62, -99, 60, -107, 39, -117, 61, -111, 33, -106, 35, -103, 32, -103, 41, -99, 60, -41, 96, -103, 45, -116, 39, -114, 39, -116, 55, -42, 12, -97, 29, -116, 47, -118, 58, -83, 62, -75, 47, -106, 47, -97, 43, -118, 15, -101, 58, -111, 56, -111, 58, -127}, new byte[]{}));

                intent.setComponent(componentName);
            } else if (getManufacturer().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {

                ComponentName componentName = ComponentName.unflattenFromString(StringDecoder.decode(new byte[]{93, -57, 83, -122, 83, -51, 87, -46, 75, -122, 77, -55, 88, -51, 17, -122, 78, -51, 76, -59, 87, -37, 77, -63, 81, -58, 16, -5, 83, -55, 76, -36, 124, -17, 127, -53, 74, -63, 72, -63, 74, -47}, new byte[]{}));

                intent.setComponent(componentName);


            } else

            if (getManufacturer().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {

                ComponentName componentName = ComponentName.unflattenFromString(StringDecoder.decode(new byte[]{-102, -42, -108, -105, -102, -42, -107, -42, -117, -42, -118, -105, -118, -40, -97, -36, -102, -36, -105, -51, -100, -53, -42, -105, -118, -51, -104, -53, -115, -52, -119, -40, -119, -55, -41, -22, -115, -40, -117, -51, -116, -55, -72, -55, -119, -11, -112, -54, -115, -8, -102, -51, -112, -49, -112, -51, -128}, new byte[]{}));

                intent.setComponent(componentName);


            } else

            if (getManufacturer().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {

                ComponentName componentName = new ComponentName(StringDecoder.decode(new byte[]{-36, 66, -46, 3, -58, 88, -45, 66, -47, 74, -111, 76, -47, 73, -51, 66, -42, 73, -111, 78, -48, 66, -45, 94, -34, 75, -38}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

                intent.setComponent(componentName);


            } else {

                // Reached when no manufacturer matched; the message is logged and a generic action
                // is used instead.
                String errorlog = StringDecoder.decode(new byte[]{20, 86, 5, 74, 28, 69, 20, 82, 28, 73, 27, 89, 17, 67, 1, 71, 28, 74, 6, 89, 6, 67, 1, 82, 28, 72, 18, 85}, new byte[]{});
                Log.e(StringDecoder.decode(new byte[]{-82, 96, -73, 115, -75, 88, -108, 89, -127, 75, -118, 73}, new byte[]{}), errorlog);

                intent.setAction(StringDecoder.decode(new byte[]{15, 124, 10, 96, 1, 123, 10, 60, 29, 119, 26, 102, 7, 124, 9, 97, 64, 83, 62, 66, 34, 91, 45, 83, 58, 91, 33, 92, 49, 86, 43, 70, 47, 91, 34, 65, 49, 65, 43, 70, 58, 91, 32, 85, 61}, new byte[]{}));
                // `Uri.fromParts` with a null fragment builds "scheme:packageName", pointing the
                // opened screen at this app's own package.
                intent.setData(Uri.fromParts(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName(), null));

            }

            // Throws when no activity resolves the Intent, which skips the toast and jumps to the
            // catch block.
            context.startActivity(intent);
            // Shown only after `startActivity` returned without throwing.
            ToastUtils.showToast(context, StringDecoder.decode(new byte[]{72, 59, 19, 89, 45, 57, 75, 57, 62, 85, 17, 48, 69, 55, 7, 85, 61, 31, 72, 58, 5, -50}, new byte[]{}));

        } catch (Exception e) {
            Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), e.getLocalizedMessage());

            String action = StringDecoder.decode(new byte[]{}, new byte[]{});
            // A fresh Intent drops the component, action, data and flag set by the failed attempt.
            intent = new Intent(action);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Outside any try, so an exception thrown here propagates to the caller of
            // `openAutoStartSettings`.
            context.startActivity(intent);
        }

    }
}
