package com.polestar.core.adcore.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.ActivityUtils;
import com.polestar.core.base.AppContextHolder;
import com.polestar.core.deviceActivate.DeviceActivateBean;
import com.polestar.core.deviceActivate.b;
import com.polestar.core.deviceActivate.DeviceActivateListener;
import com.polestar.core.deviceActivate.PrejudgeNatureBean;
import com.polestar.core.privacyAgreement.PrivacyAgreementListener;

import unnamed.NatureCheck;

/**
 * Stand-in for the ad core's manager: the application and config the core was started with (j.a/j.b), the
 * privacy agreement dialog, device activation (answered from the state kept on this device: there is no
 * activation server here) and the device ids.
 */
public final class AdCoreManager {

    private static volatile boolean activationRefused;
    private static final AdCoreManager INSTANCE = new AdCoreManager();
    private static final String PREFS = "adcore_stand_in";
    private static final String KEY_PRIVACY_AGREED = "privacy_agreed";
    private static final String KEY_ACTIVATED_AT = "activated_at";
    /** Action codes given to PrivacyAgreementListener.onActionRecord. */
    private static final int ACTION_SHOWN = 0;
    private static final int ACTION_AGREED = 1;
    private static final int ACTION_DISAGREED = 2;

    private static Application application;
    private static i params;
    private static final MdidInfo MDID_INFO = new MdidInfo();
    static String userId;
    static String startFrom;
    static String testDeviceId;
    private static String startConfig;

    private AdCoreManager() {
    }

    public static AdCoreManager getInstance() {
        return INSTANCE;
    }

    static void init(Context context, i config) {
        application = (Application) context.getApplicationContext();
        if (config != null) {
            params = config;
            com.polestar.core.statistics.third_party.ThirdPartyStatistics.getInstance().setStatisticsClass(config.getThirdPartyStatistics());
        }
    }

    public static Application getApplication() {
        if (application == null) {
            application = (Application) AppContextHolder.getContext();
        }
        return application;
    }

    public static Context getContext() {
        return getApplication();
    }

    public static Activity getCurrentActivity() {
        return ActivityUtils.getTopActivity();
    }

    public static i getParams() {
        return params;
    }

    public static boolean isDebug() {
        return params != null && params.isDebug();
    }

    public static String getChannel() {
        return params != null ? params.getChannel() : null;
    }

    /** The channel the app was configured with. */
    public static String getDefaultChannel() {
        return getChannel();
    }

    /** No path of the app sets another channel than its configured one. */
    public static String getCustomChannel() {
        return null;
    }

    public static String getProductId() {
        return params != null ? params.getProductId() : null;
    }

    /** The signed-in user's id (set through j.a(String)). */
    public static String getUserId() {
        return userId;
    }

    public static MdidInfo getMdidInfo() {
        return MDID_INFO;
    }

    public static void setCdid(String cdid) {
        MDID_INFO.setCdid(cdid);
    }

    /** Keeps the config string the app was started with (from a scene-ad intent). */
    public static void setConfig(String config) {
        startConfig = config;
    }

    /** The page (or push) the app was launched from. */
    public static void onLaunch(String from) {
        startFrom = from;
    }

    public String getBaiduAppSid() {
        return params != null ? params.getBaiduAppId() : null;
    }

    /** Debug toasts of the loaders: shown in debug mode. */
    public boolean isShowToast() {
        return isDebug();
    }

    /** The check for apps installed from ads runs unless the core is switched off by config (never here). */
    public boolean isInstallCheckEnabled() {
        return true;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Asks for the privacy agreement in a dialog, once: agree is remembered and calls onAgree; when it was agreed
     * before, onAgree is called at once. Disagree closes the launching activity without onAgree.
     */
    public static void checkPrivacyAgreement(Activity activity, PrivacyAgreementListener listener) {
        SharedPreferences prefs = prefs(activity);
        if (prefs.getBoolean(KEY_PRIVACY_AGREED, false)) {
            listener.onAgree();
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Privacy policy")
                .setMessage("Please read and agree to the user agreement and privacy policy to use the app.")
                .setCancelable(false)
                .setPositiveButton("Agree", (dialog, which) -> {
                    prefs.edit().putBoolean(KEY_PRIVACY_AGREED, true).apply();
                    listener.onActionRecord(ACTION_AGREED);
                    listener.onAgree();
                })
                .setNegativeButton("Disagree", (dialog, which) -> {
                    listener.onActionRecord(ACTION_DISAGREED);
                    activity.finish();
                })
                .show();
        listener.onActionRecord(ACTION_SHOWN);
    }

    /**
     * Activates the device and answers on the main looper. Without an activation server the answer comes from
     * this device: activated (code 200) once the privacy agreement is agreed, else refused (403), and refused
     * while a test has called refuseActivation(true). No ad attribution exists here, so the install is judged
     * natural, on the app's channel, unless the app's NatureCheck (config) answers otherwise; it is asked off the
     * main thread. The answer is kept for ActivateHelper.isNatureChannel.
     */
    public static void refuseActivation(boolean refused) {
        activationRefused = refused;
    }

    /** When this device was first activated (ms), as the activation server would date the user; 0 before that. */
    public static long getActivationTime() {
        return prefs(getApplication()).getLong(KEY_ACTIVATED_AT, 0);
    }

    public static void activateDevice(int type, DeviceActivateListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        DeviceActivateBean bean = new DeviceActivateBean();
        b.a().a(bean);
        SharedPreferences prefs = prefs(getApplication());
        if (activationRefused || !prefs.getBoolean(KEY_PRIVACY_AGREED, false)) {
            bean.code = 403;
            main.post(() -> listener.onActivateResult(bean));
            return;
        }
        bean.code = 200;
        if (!prefs.contains(KEY_ACTIVATED_AT)) {
            prefs.edit().putLong(KEY_ACTIVATED_AT, System.currentTimeMillis()).apply();
        }
        bean.isNatureChannel = true;
        bean.activityChannel = getChannel();
        NatureCheck natureCheck = params != null ? params.getNatureCheck() : null;
        if (natureCheck == null) {
            main.post(() -> listener.onActivateResult(bean));
            return;
        }
        PrejudgeNatureBean prejudge = new PrejudgeNatureBean();
        prejudge.isNatureChannel = true;
        new Thread(() -> natureCheck.checkNatureChannel(prejudge, isNature -> {
            bean.isNatureChannel = isNature;
            main.post(() -> listener.onActivateResult(bean));
        })).start();
    }
}
