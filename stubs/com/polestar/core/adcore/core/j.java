package com.polestar.core.adcore.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.polestar.core.adcore.web.CommonWebViewActivity;
import com.polestar.core.base.beans.ali.IAliCallback;
import com.polestar.core.base.beans.wx.IWxCallback;
import com.polestar.core.base.beans.wx.WxLoginResult;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the ad core's static facade (obfuscated name): start-up, ids, pages and sign-ins of the core. */
public final class j {

    private j() {
    }

    /** A plain callback of the config. */
    public interface a {
        void a();
    }

    /** Takes the application (preInit: before the privacy agreement). */
    public static void a(Context context, boolean preInit) {
        AdCoreManager.init(context, null);
    }

    /** Starts the core with its config before the privacy agreement. */
    public static void b(Context context, i config) {
        AdCoreManager.init(context, config);
    }

    /** Starts the core with its config. */
    public static void a(Context context, i config) {
        AdCoreManager.init(context, config);
    }

    public static Context j() {
        return AdCoreManager.getApplication();
    }

    /** The signed-in user's id, sent along with rewards ("" when signed out). */
    public static void a(String userId) {
        AdCoreManager.userId = userId;
    }

    /** Signs the user out. */
    public static void g(Activity activity) {
        AdCoreManager.userId = "";
    }

    public static void i(String testDeviceId) {
        AdCoreManager.testDeviceId = testDeviceId;
    }

    public static String i() {
        return AdCoreManager.testDeviceId;
    }

    public static String k() {
        return AdCoreManager.getChannel();
    }

    public static void k(String startFrom) {
        AdCoreManager.startFrom = startFrom;
    }

    public static MdidInfo w() {
        return AdCoreManager.getMdidInfo();
    }

    public static String d(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The time the app was first installed (ms), 0 when unknown. */
    public static long S() {
        Context context = AdCoreManager.getApplication();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** Opens the core's web page for the page JSON (its "url"). */
    public static void a(Context context, String pageJson) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        try {
            String url = new JSONObject(pageJson).optString("url");
            if (!url.isEmpty()) {
                intent.setData(Uri.parse(url));
            }
        } catch (JSONException ignored) {
            // not a page JSON: the page opens empty
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Opens the core's web page (debug jump test). */
    public static void b(Activity activity) {
        activity.startActivity(new Intent(activity, CommonWebViewActivity.class));
    }

    private static volatile boolean boundForTest;

    /** For tests: WeChat and Alipay sign-ins are authorized and the user counts as bound to both; false refuses again. */
    public static void setBoundForTest(boolean bound) {
        boundForTest = bound;
    }

    /** Whether the user is bound to WeChat and Alipay: only after a test's setBoundForTest(true). */
    public static boolean isBound() {
        return boundForTest;
    }

    /** WeChat sign-in: there is no WeChat authorization here, the answer is a refusal (code -1) unless a test bound the user. */
    public static void a(Context context, IWxCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onWxLoginAuthorizeResult(new WxLoginResult(boundForTest ? 0 : -1)));
    }

    /** Alipay sign-in: there is no Alipay authorization here, the answer is a failure unless a test bound the user. */
    public static void a(Activity activity, IAliCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (boundForTest) {
                callback.onLoginSuccessful(new com.polestar.core.base.beans.ali.a());
            } else {
                callback.onLoginFailure("Alipay sign-in is not available");
            }
        });
    }
}
