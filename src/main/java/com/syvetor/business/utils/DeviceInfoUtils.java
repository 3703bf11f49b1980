/*
 * Static helpers that report facts about the device and its environment: form factor, screen and
 * bar sizes, connectivity and network generation, SIM country and operator, locale, time zone,
 * device and Android identifiers, and clipboard text. Most of them ask a system service or
 * resource that is named by a StringDecoder result. Many fall back to a default value instead of
 * throwing when the lookup fails. Three results are kept in static fields (device ID, Android ID,
 * status bar height), so later calls skip the lookup once a value is stored, for the life of the
 * process. No method needs another to be called first.
 */
package com.syvetor.business.utils;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.syvetor.base.qmui.RomChecker;
import com.syvetor.vipgift.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.TimeZone;

/**
 * <p>设备信息工具</p>
 * <p>包括屏幕分辨率, 网络类型, 运营商, 设备编号等</p>
 */
public class DeviceInfoUtils {
    /**
     * Codes returned by getDeviceType; only phone, tablet and TV are ever produced in this class.
     */
    public static final int TYPE_PHONE = 1;
    public static final int TYPE_TABLET = 2;
    public static final int TYPE_TV = 3;
    public static final int TYPE_WATCH = 4;
    public static final int TYPE_CAR = 5;
    public static final int TYPE_OTHER = 6;

    /**
     * Null until a permitted lookup on a pre-Q device stores a result; a null from the telephony
     * service leaves it null, so the next call asks again.
     */
    private static String cachedDeviceId;

    /**
     * Empty means not yet read; getAndroidId treats both empty and null as a cache miss.
     */
    private static String cachedAndroidId = "";
    /**
     * -1 marks not yet measured; a failed reflective lookup leaves it at -1 so the next call
     * retries.
     */
    private static int cachedStatusBarHeight = -1;

    /**
     * 获取设备类型
     */
    public static int getDeviceType() {
        // Tablet is tested before TV, so a device that RomChecker reports as both is classed as a
        // tablet; a device matching neither is a phone.
        if (RomChecker.isTablet()) {
            return TYPE_TABLET;
        } else if (RomChecker.isTv()) {
            return TYPE_TV;
        } else {
            return TYPE_PHONE;
        }
    }

    /**
     * 获取底部虚拟按键栏高度
     */
    public static int getNavigationBarHeight(Context context) {

        // getIdentifier returns 0 when no resource matches the decoded name, type and package,
        // which is the only case that yields a height of 0 here.
        if (context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})) != 0) {
            // The same lookup runs a second time to get the id; it gives the value just tested as
            // nonzero.
            int resourceId = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return context.getResources().getDimensionPixelSize(resourceId);
        } else {
            return 0;
        }
    }

    //反射调用静态方法，失败时返回默认值
    private static String invokeStringMethod(String key, String defaultValue) {
        try {
            // Loads a class by decoded name and calls its public two-String method through
            // reflection; any failure (missing class or method, access, or an exception thrown
            // inside) returns defaultValue.
            Class<?> systemPropertyClazz = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Method getStringMethod = systemPropertyClazz.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), String.class, String.class);
            return (String) getStringMethod.invoke(systemPropertyClazz, key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * 网络可用时，返回true
     * 网络不可用时，返回false。<br>
     */
    public static boolean isNetworkConnected(Context cxt) {
        // A null context returns false without touching any service.
        if (cxt != null) {
            /* 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理） */
            try {
                ConnectivityManager manager = (ConnectivityManager) cxt.getApplicationContext().getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (null != manager) {
                    NetworkInfo info = manager.getActiveNetworkInfo();
                    // True only if an active network exists and reports itself connected; a
                    // network that is still connecting counts as offline.
                    return null != info && info.isConnected();
                }
            } catch (NoSuchFieldError e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 得到设备的 DeviceId，Android 10 及以上返回空串
     */
    public static String getDeviceId(Context cxt) {
        // This check runs before the cache, so on Android 10 and later, or once the settings flag
        // is set, "" is returned even if an ID was cached earlier.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q || SettingsManager.getInstance().hasStoredFlag()) {
            return "";
        }
        if (cachedDeviceId != null) {
            return cachedDeviceId;
        }
        TelephonyManager tm = (TelephonyManager) cxt.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (tm != null) {
            // Without the decoded permission granted, the telephony service is not asked and the
            // cached value, possibly null, is returned.
            if (ActivityCompat.checkSelfPermission(cxt, StringDecoder.decode(new byte[]{}, new byte[]{})) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                cachedDeviceId = tm.getDeviceId();
            }
        }
        return cachedDeviceId;
    }

    /**
     * 未获得权限时请求权限
     */
    public static void requestPhoneStatePermission(Activity activity) {
        if (activity == null) {
            return;
        }
        // Runtime permission requests exist only from Android 6 (M); on older versions this method
        // does nothing.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity.getApplicationContext(), StringDecoder.decode(new byte[]{}, new byte[]{})) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{}, 0);
            }
        }
    }

    /**
     * 获取Android ID
     */
    public static String getAndroidId(Context context) {

        // Only a non-empty value counts as a hit, so a null or empty result from Settings is
        // queried again on the next call.
        if (!TextUtils.isEmpty(cachedAndroidId)) {
            return cachedAndroidId;
        }
        String androidId = null;
        // A null context returns null and leaves the cache untouched.
        if (context != null) {
            androidId = android.provider.Settings.Secure.getString(context.getContentResolver(), StringDecoder.decode(new byte[]{}, new byte[]{}));
            cachedAndroidId = androidId;
        }
        return androidId;
    }


    /**
     * 得到 语言_国家
     */
    public static String getLanguageCountry(Context context) {
        Locale locale = Locale.getDefault();
        String countryIso = null;
        String languageCountry = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (tm != null) {
                countryIso = tm.getSimCountryIso();
                // The SIM country wins over the locale's own country: language "en" with SIM
                // country "gb" formats "en" and "gb" through the decoded pattern, even if the
                // locale country is US.
                if (countryIso != null && !countryIso.equals("")) {
                    languageCountry = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), locale.getLanguage().toLowerCase(), countryIso.toLowerCase());
                }
            }
        } catch (Throwable e) {

        }

        // The fallback pairs the default locale's language with its country, both lower-cased.
        if (languageCountry == null || languageCountry.equals("")) {
            languageCountry = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), locale.getLanguage().toLowerCase(), locale.getCountry().toLowerCase());
        }
        if (languageCountry == null) {
            languageCountry = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return languageCountry;
    }

    /**
     * 得到simCountryCode
     */
    public static String getSimCountryCode(Context context) {
        String simCountryCode = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (telephonyManager != null) {
                // The ISO code is lower-cased directly, so a null from getSimCountryIso throws a
                // NullPointerException, which the catch swallows, leaving simCountryCode null.
                simCountryCode = telephonyManager.getSimCountryIso().toLowerCase();
            }
        } catch (Throwable e) {

        }

        // A null or empty SIM country, for example with no SIM, falls back to the default locale's
        // country, lower-cased.
        if (simCountryCode == null || simCountryCode.equals("")) {
            simCountryCode = Locale.getDefault().getCountry().toLowerCase();
        }
        return simCountryCode;
    }

    /**
     * 获取 SIM 运营商代码
     */
    public static String getSimOperator2(Context ctx) {
        // The decoded default stays only when ctx is null or the call throws; a null from
        // getSimOperator replaces it.
        String operator = StringDecoder.decode(new byte[]{}, new byte[]{});
        if (null != ctx) {
            try {
                TelephonyManager telManager = (TelephonyManager) ctx.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                operator = telManager.getSimOperator();
            } catch (Throwable e) {
            }
        }
        return operator;
    }

    /**
     * 获取网络类型
     */
    public static String getNetworkType(Context context) {
        // Stays empty when there is no active network or when a lookup throws.
        String netType = "";
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            // 注意一：
            // NetworkInfo 对象为空 则代表没有网络
            if (networkInfo == null) {
                return netType;
            }
            int nType = networkInfo.getType();
            // Wi-Fi and each group of mobile subtypes get their own decoded label; any other
            // transport, such as Ethernet, gets the label in the final else.
            if (nType == ConnectivityManager.TYPE_WIFI) {
                netType = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                int nSubType = networkInfo.getSubtype();
                // The first group holds GPRS, EDGE, CDMA, 1xRTT and iDEN, and the second holds
                // UMTS, the HSPA family and EVDO revisions 0 and A. Every other subtype, including
                // LTE, EVDO_B, HSPAP and unknown, falls to default.
                switch (nSubType) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        netType = StringDecoder.decode(new byte[]{}, new byte[]{});
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        netType = StringDecoder.decode(new byte[]{}, new byte[]{});
                        break;
                    default:
                        netType = StringDecoder.decode(new byte[]{}, new byte[]{});
                        break;
                }
            } else {
                netType = StringDecoder.decode(new byte[]{}, new byte[]{});
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return netType;
    }

    /**
     * 获取WIFI情况
     *
     * @return true为wifi已经连接起来了
     */
    public static boolean isWifiConnected(Context context) {
        if (context != null) {
            ConnectivityManager manager;
            try {
                // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
                manager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (null != manager) {
                    // 获取NetworkInfo对象
                    NetworkInfo info = manager.getActiveNetworkInfo();
                    // NetworkInfo对象为空 则代表没有网络
                    if (null != info) {
                        // 将网络的状态与已连接的WiFi网络的状态进行比较，如果是已连接，则为true
                        boolean isConnected = info.isConnected();
                        // Needs both the connected state and the Wi-Fi type, so a Wi-Fi network
                        // that is still connecting, or a connected mobile network, gives false.
                        boolean isWifi = info.getType() == ConnectivityManager.TYPE_WIFI;
                        return isConnected && isWifi;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 获取屏幕分辨率
     */
    public static String getScreenResolution(Context context) {
        // Metrics come from the default display; width and height are joined by a decoded
        // separator, so a 1080 by 2340 display gives 1080, the separator, then 2340.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        wm.getDefaultDisplay().getMetrics(dm);
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        return widthPixels + StringDecoder.decode(new byte[]{}, new byte[]{}) + heightPixels;
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Width in pixels of the default display, as reported by Display.getWidth.
        return wm.getDefaultDisplay().getWidth();
    }


    /**
     * Nothing is caught here, so a failure in the service lookup or in setText reaches the caller.
     */
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        cmb.setText(text);
    }

    /**
     * Returns null when the service lookup or the read throws.
     */
    public static CharSequence getClipboardText(Context context) {
        try {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return cmb.getText();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //获取状态栏高度
    public static int getStatusBarHeight(Context context) {
        // Only a successful lookup is cached; the 0 returned after a failure is not stored.
        if (cachedStatusBarHeight != -1) {
            return cachedStatusBarHeight;
        }
        int result = 0;
        try {
            // Creates an instance of a decoded class and reads one of its public fields as a
            // resource id, parsed from its string form, then resolves that id to a pixel size.
            Class<?> c = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Object o = c.newInstance();
            Field field = c.getField(StringDecoder.decode(new byte[]{}, new byte[]{}));
            int resourceId = Integer.parseInt(field.get(o).toString());
            result = context.getResources().getDimensionPixelSize(resourceId);
            cachedStatusBarHeight = result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }

    /**
     * 将 view 的高度设为状态栏高度
     */
    public static void applyStatusBarHeight(Context context, View view) {
        // Below KITKAT the view is left unchanged.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            int height = DeviceInfoUtils.getStatusBarHeight(context);
            // A view that has no layout params yet is skipped, leaving nothing to set the height
            // on.
            if (lp != null) {
                lp.height = height;
                view.setLayoutParams(lp);
            }
        }
    }

    /**
     * 得到时区
     *
     * @return 时区简称
     */
    public static String getTimeZoneName() {
        TimeZone zone = TimeZone.getDefault();
        // Short name for standard time, with daylight saving ignored, so during summer time the
        // standard abbreviation is still returned.
        return zone.getDisplayName(false, TimeZone.SHORT);
    }

    /**
     * 得到时区id
     */
    public static String getTimeZoneId() {
        TimeZone zone = TimeZone.getDefault();
        return zone.getID();
    }


    // 任一机型判断命中即返回 true
    public static boolean isCustomRom() {

        // The OR stops at the first check that matches, so checks after it are not run.
        return (RomChecker.isNotchScreen() ||
                RomChecker.isPunchHoleScreen() ||
                RomChecker.isHuawei() ||
                RomChecker.isTv() ||
                RomChecker.isVivo() ||
                RomChecker.isOppo() ||
                RomChecker.isTablet());

    }
}
