/*
 * Starts activities from a Context or an Activity and sends each start through startIntentSafely
 * or startActivityForResultSafely, so a failure comes back as false instead of an exception. The
 * URI openers build an Intent whose action string comes from StringDecoder.decode, set
 * FLAG_ACTIVITY_NEW_TASK and hand it to startIntentSafely. rateApp tries one intent and falls back
 * to openWithScheme. The remaining helpers call StringDecoder.decode and keep no result.
 */
package com.syvetor.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;

import java.net.URLEncoder;

/**
 * Intent相关操作
 */
public class IntentUtils2  {

    /**
     * 启动指定包名应用
     */
    public static  boolean launchPackage(Context context, String packageName) {
        // Any exception from the package lookup or the start, including one from a null context,
        // is caught and reported as false.
        try {
            PackageManager pm = context.getPackageManager();
            Intent intent = pm.getLaunchIntentForPackage(packageName);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 在固定协议前缀后拼接参数并打开
     */
    public static  boolean openWithScheme(Context context, String uri) {
        if (context == null || TextUtils.isEmpty(uri)) {
            return false;
        }

        // The argument is appended after a fixed prefix from StringDecoder.decode, so callers pass
        // only the trailing part.
        uri =      StringDecoder.decode(new byte[]{}, new byte[]{}) + uri;
        final Uri parsedUri = Uri.parse(uri);
        final Intent intent = new Intent(
                StringDecoder.decode(new byte[]{}, new byte[]{}), parsedUri);
        // FLAG_ACTIVITY_NEW_TASK lets the start succeed from a non-Activity Context such as an
        // Application.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        return startIntentSafely(context, intent);
    }

    /**
     * Works like openWithScheme but parses the caller's URI unchanged, with no prefix added.
     */
    public static  boolean openUri(Context context, String uri) {
        if (context == null || TextUtils.isEmpty(uri)) {
            return false;
        }

        final Uri parsedUri = Uri.parse(uri);
        if (parsedUri != null) {
            final Intent intent = new Intent(
                   StringDecoder.decode(new byte[]{}, new byte[]{}),
                    parsedUri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            return startIntentSafely(context, intent);
        } else {
            return false;
        }
    }


    /**
     * 先尝试直接打开，失败时改用协议方式打开
     */
    public static  void rateApp(Context ctx) {
       String url =     StringDecoder.decode(new byte[]{}, new byte[]{});
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}),
               Uri.parse(url));
        // This first intent gets no NEW_TASK flag. A false result, which covers any exception
        // caught in startIntentSafely, triggers the scheme-based fallback.
        boolean resolved = startIntentSafely(ctx, intent);
        if (!resolved) {
            openWithScheme(ctx, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * A SecurityException, thrown when the target needs a permission the caller lacks, is caught
     * and printed like any other exception, and both cases return false.
     */
    public static boolean startIntentSafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (SecurityException e) {
            e.printStackTrace();
            //没有权限,异常拦截住
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Same contract as startIntentSafely, but the outcome is delivered to the activity's
     * onActivityResult under requestCode.
     */
    public static boolean startActivityForResultSafely(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (SecurityException e) {
            //没有权限,异常拦截住
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Calls StringDecoder.decode on two empty arrays and discards the result.
     */
    public static void runPrimaryAction() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static void runSecondaryAction() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * URL-encodes encodedSalt with a charset name from StringDecoder.decode, then formats it with
     * the other arguments into a decoded format string. The formatted string is neither stored nor
     * returned, and any exception, such as an unsupported charset or a mismatched format, is
     * swallowed.
     */
    public static void formatEncodedParams(String encodedSalt,
                                            String keyExtra,
                                            boolean normalEncrypt,
                                            boolean hasPendingTask,
                                            boolean hasQueuedMessages,
                                            boolean isBusy,
                                            boolean needConvertHighBit) {
        String format =      StringDecoder.decode(new byte[]{}, new byte[]{});
        try {
            String urlEncodedSalt = URLEncoder.encode(encodedSalt,
                           StringDecoder.decode(new byte[]{}, new byte[]{}));
            String.format(format, urlEncodedSalt, keyExtra, normalEncrypt, hasPendingTask, hasQueuedMessages, isBusy, needConvertHighBit);
        } catch (Exception e) {
        }
    }

}
