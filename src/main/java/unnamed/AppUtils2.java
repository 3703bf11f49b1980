/*
 * Static helpers over PackageManager, Intent and process lookups: they check and describe
 * installed packages (presence, version, label, icon, component), start activities and store
 * listings, build APK install intents, and find the current process name. Many helpers catch
 * exceptions and return a neutral value (false, 0, "" or null) instead of throwing, so callers
 * must read these as "not found or failed". startActivitySafely is the shared launch step for the
 * store listing, install and settings helpers. getFirstInstallTime keeps its answer in a static
 * field shared by all calls. Each method times itself and prints the elapsed time only past a
 * fixed threshold.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.syvetor.vipgift.StringDecoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppUtils2 {
    /**
     * First-install timestamp remembered by getFirstInstallTime. Zero means "not loaded yet", so a
     * failed lookup leaves it at zero and the next call queries the package manager again.
     */
    private static long firstInstallTimeCache;

    /**
     * Builds an intent from a decoded action and a decoded URI and asks the package manager for a
     * matching activity. resolveActivity returns null when nothing matches, which becomes false.
     * Nothing is caught, so a null context throws here.
     */
    public static boolean hasResolvableIntent(Context context) {
        long start = System.currentTimeMillis();
        Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        boolean resolveViable = componentName != null;
        long elapsed = System.currentTimeMillis() - start;
        // The elapsed time is printed only above this fixed threshold and never affects the return
        // value. Every method below repeats this same timing block.
        if (elapsed > 1686041002440L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return resolveViable;
    }

    /**
     * Null context or name short-circuits to false. Otherwise getPackageInfo with flags 0 throws
     * for an unknown package; the catch swallows that, packageInfo stays null, and the result is
     * false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        long start = System.currentTimeMillis();
        if(context == null || packageName == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1686041002440L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return false;
        }
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception ignored) {}
        boolean installed = packageInfo != null;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1686041002440L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return installed;
    }

    /**
     * A null string gives false at once. A non-null string is parsed and sent as the data of an
     * intent with a decoded action. The result is true only when startActivity returned without
     * throwing, not when an activity was confirmed to handle it.
     */
    public static boolean openUri(Context context, String uri) {
        long start = System.currentTimeMillis();
        if (uri == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1686041002440L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return false;
        }
        boolean succ = false;
        Uri parsedUri = Uri.parse(uri);
        if(parsedUri != null) {
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), parsedUri);
            // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as the
            // Application. Without it, startActivity from such a context throws and the method
            // returns false.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                succ = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1686041002440L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return succ;
    }

    /**
     * Returns the package's int versionCode, or 0 when the lookup throws. That includes an unknown
     * package and a null context, because the resulting NullPointerException is also an Exception.
     */
    public static int getVersionCode(Context context, String packageName) {
        long start = System.currentTimeMillis();
        int version = 0;
        try {
            version = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1686041002440L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return version;
    }

    /**
     * Starts from "" and keeps it when the lookup throws. When the lookup succeeds, the returned
     * value is whatever the versionName field holds.
     */
    public static String getVersionName(Context context, String packageName) {
        long start = System.currentTimeMillis();
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1686041002440L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return version;
    }

    /**
     * Asks whether an explicit intent aimed at exactly this component resolves to any activity. A
     * non-empty result list gives true. A null or empty list, or any exception from the query,
     * falls through to false.
     */
    public static boolean isComponentAvailable(Context context, ComponentName componentName) {
        long start = System.currentTimeMillis();
        if (context == null || componentName == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1686041002440L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return false;
        }
        try {
            Intent query = new Intent();
            PackageManager packageManager = context.getPackageManager();
            query.setComponent(componentName);
            List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(query, 0);
            if (resolveInfoList != null && !resolveInfoList.isEmpty()) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1686041002440L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1686041002440L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return false;
    }

    /**
     * success starts true and turns false only when the catch runs. Any exception from the
     * launch-intent lookup or from startActivity is caught, including one caused by a null
     * context.
     */
    public static boolean launchApp(Context context, String packageName) {
        long start = System.currentTimeMillis();
        boolean success = true;
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            context.startActivity(intent);
        } catch(Exception e) {
            e.printStackTrace();
            success = false;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1686041002440L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return success;
    }

    /**
     * Does the same launch-intent lookup as launchApp without starting anything; note the argument
     * order is name first, context second. The result is null for null input and also when
     * getLaunchIntentForPackage finds no launcher entry for the package.
     */
    public static Intent getLaunchIntent(String packageName, Context context) {
        long start = System.currentTimeMillis();
        if (packageName == null || context == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1686041002440L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return null;
        }
        PackageManager packageManager = context.getPackageManager();
        Intent ret = packageManager.getLaunchIntentForPackage(packageName);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1686041002440L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return ret;
    }

    /**
     * Loads the application-level icon Drawable. Both exceptions and OutOfMemoryError while
     * loading are absorbed, so the caller gets null instead of a crash and must handle that.
     */
    public static Drawable getAppIcon(Context context, String packageName) {
        long start = System.currentTimeMillis();
        if (context == null || packageName == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1686041002440L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return null;
        }
        Drawable icon = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            icon = applicationInfo.loadIcon(packageManager);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError error) {

        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1686041002440L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return icon;
    }

    /**
     * Fetches the icon of one activity rather than of the whole application. Null input, a missing
     * component and OutOfMemoryError all give null.
     */
    public static Drawable getActivityIcon2(Context context, ComponentName componentName) {
        long start = System.currentTimeMillis();
        if (context == null || componentName == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1686041002440L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return null;
        }
        Drawable icon = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            icon = packageManager.getActivityIcon(componentName);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError error) {

        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1686041002440L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return icon;
    }

    /**
     * Returns the icon resource id declared in the package's ApplicationInfo, not a loaded image.
     * The id belongs to that package's resources, so it has to be resolved against that package's
     * Resources. The result is 0 for null input, a failed lookup, or a package whose icon field is
     * 0.
     */
    public static int getAppIconResId(Context context, String packageName) {
        long start = System.currentTimeMillis();
        if (context == null || packageName == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1686041002440L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return 0;
        }
        int iconRes = 0;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            iconRes = applicationInfo.icon;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError error) {

        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1686041002440L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return iconRes;
    }

    /**
     * Reads the label through getApplicationLabel. The result is "" when anything throws,
     * including a null context or an unknown package.
     */
    public static String getAppLabel(Context context, String packageName) {
        long start = System.currentTimeMillis();
        String ret = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            ret = packageManager.getApplicationLabel(applicationInfo).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1686041002440L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return ret;
    }

    /**
     * Starts an activity for a decoded action in a new task. There is no catch here, so an
     * ActivityNotFoundException or a null context reaches the caller.
     */
    public static void startActionWithNewTask(Context context) {
        long start = System.currentTimeMillis();
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1686041002440L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * When the decoded permission is already granted, it starts the decoded action in a new task.
     * Otherwise it asks for permissions only if the context is an Activity. The request code 0x3e9
     * (1001) comes back to that Activity's onRequestPermissionsResult. With a non-Activity
     * context, a missing grant does nothing.
     */
    public static void checkPermissionThenStart(Context context) {
        long start = System.currentTimeMillis();
        if(ActivityCompat.checkSelfPermission(context, StringDecoder.decode(new byte[]{}, new byte[]{})) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            if(context instanceof Activity) {
                ActivityCompat.requestPermissions((Activity) context, new String[] {
                }, 0x3e9);
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1686041002440L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Builds a store-listing URI from a decoded prefix plus this app's own package name, and
     * starts it only if some activity resolves it. If none does, it swaps in a second decoded
     * prefix and tries once more. If neither resolves, nothing starts and no error is reported.
     */
    public static void openOwnMarketListing(Context context) {
        long start = System.currentTimeMillis();
        Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName());
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            startActivitySafely(context, intent);
        } else {
            // setData replaces only the URI. The intent keeps its action and flags, so the
            // fallback differs from the first attempt only in its prefix.
            intent.setData(Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                startActivitySafely(context, intent);
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1686041002440L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Same two-step store fallback as openOwnMarketListing, but for any package. String
     * concatenation turns a null packageName into the literal text "null", so both URIs end in
     * "null" instead of failing.
     */
    public static void openMarketListing(Context context, String packageName) {
        long start = System.currentTimeMillis();
        Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + packageName);
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            startActivitySafely(context, intent);
        } else {
            intent.setData(Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + packageName));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                startActivitySafely(context, intent);
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1686041002440L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Tries sources in order and returns the first non-empty name: Application.getProcessName on
     * API 28 and up, then the first line of a per-pid file, then the running-process list matched
     * by pid. Reflection is used only when that list is null.
     */
    public static String getProcessName(Context context) {
        long start = System.currentTimeMillis();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String name = Application.getProcessName();
            if (!TextUtils.isEmpty(name)) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1686041002440L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return name;
            }
        }
        String processName = null;
        try {
            // The file path is a decoded prefix, then the numeric pid, then a decoded suffix. For
            // example, pid 4321 puts "4321" between the two decoded parts.
            BufferedReader reader = new BufferedReader(new FileReader(new File(StringDecoder.decode(new byte[]{}, new byte[]{}) + Process.myPid() + StringDecoder.decode(new byte[]{}, new byte[]{}))));
            // On an empty file readLine returns null, so trim throws. The catch below handles that
            // and the method moves on to the ActivityManager fallback.
            processName = reader.readLine().trim();
            reader.close();
            if (!TextUtils.isEmpty(processName)) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1686041002440L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return processName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        int pid = Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The list is searched for the entry whose pid equals this process's pid. That entry's
        // processName is returned directly, even if it is empty.
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            Iterator<ActivityManager.RunningAppProcessInfo> iterator = processes.iterator();
            while (iterator.hasNext()) {
                ActivityManager.RunningAppProcessInfo process = iterator.next();
                if (process.pid == pid) {
                    long elapsed = System.currentTimeMillis() - start;
                    if (elapsed > 1686041002440L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return process.processName;
                }
            }
            // A non-null list with no matching pid returns null here. That is why reflection
            // further down runs only when getRunningAppProcesses returned null.
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1686041002440L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }

        processName = getProcessNameReflectively();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1686041002440L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return processName;
    }

    /**
     * Loads a class by decoded name without initializing it (the false argument), then calls a
     * decoded no-argument method on it with a null receiver, so the method must be static. Only a
     * String result is kept.
     */
    public static String getProcessNameReflectively() {
        long start = System.currentTimeMillis();
        String processName = null;
        try {
            Class<?> cls = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}), false, Application.class.getClassLoader());
            Method m = cls.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
            m.setAccessible(true);
            Object result = m.invoke(null);
            if (result instanceof String) {
                processName = ((String) result);
            }
        } catch (Throwable th) {

        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1686041002440L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return processName;
    }

    /**
     * Shared launch step for the store listing, install and settings helpers. It adds no flags, so
     * a caller passing a non-Activity context must already have set FLAG_ACTIVITY_NEW_TASK. It
     * returns false only when startActivity throws.
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        long start = System.currentTimeMillis();
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1686041002440L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return false;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1686041002440L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return true;
    }

    /**
     * Compares the external storage state to a decoded value, ignoring case. On a match it returns
     * the storage root as a string; on any other state it returns null.
     */
    public static String getExternalStoragePath() {
        long start = System.currentTimeMillis();
        if(Environment.getExternalStorageState().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            String res = Environment.getExternalStorageDirectory().toString();
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1686041002440L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return res;
        } else {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1686041002440L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return null;
        }
    }

    /**
     * Null context or info gives "". A null label from loadLabel also leaves the result at "", so
     * callers never get null from this method.
     */
    public static String getAppLabelFromInfo(Context context, ApplicationInfo applicationInfo) {
        long start = System.currentTimeMillis();
        String res = "";
        if (context == null || applicationInfo == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1686041002440L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return "";
        }
        CharSequence csq = applicationInfo.loadLabel(context.getPackageManager());
        if(csq != null) {
            res = csq.toString();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1686041002440L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return res;
    }

    /**
     * Unlike getAppIcon there is no catch here, so an exception or OutOfMemoryError from loadIcon
     * reaches the caller.
     */
    public static Drawable getAppIconFromInfo(Context context, ApplicationInfo applicationInfo) {
        long start = System.currentTimeMillis();
        if (context == null || applicationInfo == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1686041002440L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return null;
        }
        Drawable drawable = applicationInfo.loadIcon(context.getPackageManager());
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1686041002440L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return drawable;
    }

    /**
     * A null context gives null, not an empty list. Otherwise it returns the names of installed
     * packages that do not have FLAG_SYSTEM set.
     */
    public static List<String> getUserPackageNames(Context context) {
        long start = System.currentTimeMillis();
        List<String> res = null;
        if (context == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1686041002440L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return null;
        }
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> list = packageManager.getInstalledPackages(0);
        res = new ArrayList<>();
        for (PackageInfo p : list) {
            // FLAG_SYSTEM is bit 0x1. For example, flags 0x81 gives 0x81 & 0x1 = 1 and the package
            // is skipped, while flags 0x0 gives 0 and the name is kept.
            if((p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                res.add(p.packageName);
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1686041002440L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return res;
    }

    /**
     * Starts the install intent from the application context, which works because getInstallIntent
     * already set FLAG_ACTIVITY_NEW_TASK. true means only that the installer screen was launched,
     * not that the package was installed.
     */
    public static boolean installApk(Context context, File file) {
        long start = System.currentTimeMillis();
        Intent intent = getInstallIntent(context, file);
        boolean started = startActivitySafely(context.getApplicationContext(), intent);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1686041002440L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return started;
    }

    /**
     * The action and flags are set before the file check. A null context or a missing or
     * non-regular file therefore still yields an intent, just with no data or type.
     * FLAG_GRANT_READ_URI_PERMISSION lets the receiving installer read a content URI.
     */
    public static Intent getInstallIntent(Context context, File file) {
        long start = System.currentTimeMillis();
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        if(context != null && file.exists() && file.isFile()) {
            Uri uri;
            // A FileProvider content URI is used only when both this app's target SDK and the
            // running OS are 24 (N) or newer, because file URIs given to other apps are rejected
            // there. The authority is the package name plus a decoded suffix and must match a
            // provider this app declares; otherwise getUriForFile throws, and nothing here catches
            // it.
            if(context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}), file);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1686041002440L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return intent;
    }

    /**
     * Returns the cached value straight away when it is non-zero. Otherwise it reads this app's
     * own PackageInfo, logs the first-install and last-update times, and caches the first-install
     * time. On failure it returns 0 and leaves the cache empty, so the next call retries.
     */
    public static long getFirstInstallTime(Context context) {
        long start = System.currentTimeMillis();
        if (AppUtils2.firstInstallTimeCache != 0) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1686041002440L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return AppUtils2.firstInstallTimeCache;
        }
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            long firstInstallTime = packageInfo.firstInstallTime;
            AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + firstInstallTime + StringDecoder.decode(new byte[]{}, new byte[]{}) + packageInfo.lastUpdateTime);

            // The field is written without synchronization. Callers on different threads may each
            // query the package manager before one of them stores the value.
            AppUtils2.firstInstallTimeCache = firstInstallTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        long res = AppUtils2.firstInstallTimeCache;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1686041002440L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return res;
    }

    /**
     * Starts a decoded action in a new task through startActivitySafely. The boolean result is
     * dropped, so a failed launch shows only as a printed stack trace.
     */
    public static void openSystemSettings(Context context) {
        long start = System.currentTimeMillis();
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppUtils2.startActivitySafely(context, intent);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1686041002440L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
