/*
 * Gathers device, network, locale, screen, identifier and location facts through static methods,
 * most of which take a Context. Several lookups store their result in static fields (IMEI, Android
 * ID, MAC address, tablet flag, install time, location). Once a value is cached, the platform is
 * not queried again and later Context arguments are ignored. Identifier lookups ask the
 * IModuleSceneAdService from ServiceLoader for switches that can suppress them. getUniqueId builds
 * on getAndroidId, resolveParity builds on getMacAddress, and the user-agent strings are filled in
 * by initWebAgent and read back through their getters.
 */
package unnamed;

import android.app.AppOpsManager;
import android.app.KeyguardManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;

import androidx.core.app.ActivityCompat;

import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.base.services.IModuleSceneAdService;
import com.polestar.core.base.services.ServiceLoader;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Locale;

public class DeviceInfo2 {

    /**
     * Evaluated once when the class loads, from the SDK level of the running device; KitKat is API
     * 19.
     */
    public static final boolean kitkatOrNewer= Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

    /**
     * Last result of getImei; while it is null the next call queries again, and a non-null value,
     * including the empty string stored on Android Q and later, is returned directly.
     */
    private static String imeiCache= null;
    /**
     * Shared by getAndroidId and getUniqueId; once set, both return it before checking
     * isDisableAndroidId.
     */
    private static String androidIdCache;
    /**
     * Tells whether largeScreenCached holds a computed value, since false is also a valid cached
     * answer.
     */
    private static boolean largeScreenChecked;
    private static boolean largeScreenCached;

    /**
     * Holds longitude at index 0 and latitude at index 1 from the first fix getLocation finds; it
     * is never reset.
     */
    private static double[] locationCache;

    /**
     * Masks the size bits out of screenLayout and compares them with SCREENLAYOUT_SIZE_LARGE, so
     * large (3) and xlarge (4) count, while small (1), normal (2) and undefined (0) do not.
     */
    private static boolean isLargeScreen(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * The first call decides the answer for the process; later calls ignore their context, so a
     * configuration change after that is not seen.
     */
    public static boolean isTablet(Context context) {
        if(largeScreenChecked){
            return largeScreenCached;
        }
        else {
            largeScreenChecked = true;
            largeScreenCached = isLargeScreen(context);
            return largeScreenCached;
        }
    }
    
    /**
     * Returns true only when a manager is obtained, an active network exists and it reports
     * connected; a null context, no manager or any exception gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        boolean connectivity = false;
        try {
            if (context != null) { 
                // The service name comes from StringDecoder and the result is cast to
                // ConnectivityManager, so a service of another type would throw
                // ClassCastException, which the catch turns into false.
                ConnectivityManager cm = (ConnectivityManager)context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (cm != null) { 
                    NetworkInfo ni = cm.getActiveNetworkInfo();
                    if (ni != null && ni.isConnected()) {
                        connectivity = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return connectivity;
    }

    /**
     * 注意 android 10+ 即 Q 之后无法获取
     */
    public static String getImei(Context context) {
        // A cached empty value is returned without logging; only a non-empty cached value is
        // logged.
        if (imeiCache != null) {
            if (!TextUtils.isEmpty(imeiCache)) {
                AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + imeiCache);
            }
            return imeiCache;
        }

        String imei = null;
        IModuleSceneAdService adService = ServiceLoader.getService(IModuleSceneAdService.class);
        // On Android Q and later the empty string is returned and cached without checking any
        // permission, so later calls return it at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            AppLog.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            imei = "";
        } else if (!adService.isOnlyPreInit() && (ActivityCompat.checkSelfPermission(context, StringDecoder.decode(new byte[]{}, new byte[]{})) ==
                PackageManager.PERMISSION_GRANTED)) {
            // Reached only when the service is not in pre-init-only mode and the permission named
            // by StringDecoder is granted; otherwise the last branch logs a warning and null is
            // stored, so the next call tries again.
            TelephonyManager tm = (TelephonyManager)
                    context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // getImei exists from API 26 (Oreo); older releases only offer getDeviceId.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                imei = tm.getImei();
            }else {
                imei = tm.getDeviceId();
            }
            if(imei == null){
                imeiCache = "";
                AppLog.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }else {
                AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + imei);
            }
        } else {
            AppLog.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        imeiCache = imei;
        return imei;
    }

    public static String getAndroidId(Context context) {
        if (androidIdCache != null) {
            return androidIdCache;
        }
        // The disable switch is checked after the cache, so an ID cached earlier is still
        // returned; the empty string returned here is not cached, so the switch is read again on
        // every call.
        IModuleSceneAdService adService = ServiceLoader.getService(IModuleSceneAdService.class);
        if (adService.isDisableAndroidId()) {
            return "";
        }
        String androidId = null;
        // A null context yields null and leaves the cache untouched.
        if (context!= null) {
            androidId = Settings.Secure.getString(context.getContentResolver(), StringDecoder.decode(new byte[]{}, new byte[]{}));
            androidIdCache = androidId;
        }
        return androidId;
    }
    /**
     * Picks the first available of a debug-mode ID from DeviceIdStore keyed by the product ID, the
     * cached Android ID, or a fresh getAndroidId lookup; an empty debug ID falls through, and the
     * disable switch is consulted only before the fresh lookup.
     */
    public static String getUniqueId(Context context){
        IModuleSceneAdService adService = ServiceLoader.getService(IModuleSceneAdService.class);

        if (adService != null && adService.isDebug()) {
            String id = DeviceIdStore.getOrCreateId(context, adService.getPrdId());
            if(!TextUtils.isEmpty(id)) {
                return id;
            }
        }
        if (androidIdCache != null) {
            return androidIdCache;
        }
        if(adService.isDisableAndroidId()){
            return "";
        }
        String id = getAndroidId(context);
        if(!TextUtils.isEmpty(id)) {
            // Only a non-empty ID is stored here; getAndroidId has already cached whatever it
            // read.
            androidIdCache = id;
        }
        return id;
    }

    /**
     * Zero means not cached; because a failed lookup also yields 0, a failure is retried on the
     * next call.
     */
    private static long firstInstallTimeCache;

    /**
     * Same checks as isNetworkConnected, plus the active network must be of type TYPE_WIFI; a
     * connected mobile or ethernet network gives false.
     */
    public static boolean isWifiConnected(Context context) {
        boolean connectivity = false;
        try {
            if (context != null) { 
                ConnectivityManager cm = (ConnectivityManager)context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (cm != null) { 
                    NetworkInfo ni = cm.getActiveNetworkInfo(); 
                    if (ni != null && ni.isConnected() && ni.getType() == ConnectivityManager.TYPE_WIFI) { 
                        connectivity = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return connectivity;
    }

    public static String getSimOperator4(Context context) {
        // Starts from a StringDecoder default that survives a null context or any Throwable,
        // including a NullPointerException when no TelephonyManager is returned; a value from
        // getSimOperator replaces it even when empty.
        String simOperator = StringDecoder.decode(new byte[]{}, new byte[]{});

        try {
            if (context != null) {
                final TelephonyManager telephonyManager = (TelephonyManager) context
                        .getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                simOperator = telephonyManager.getSimOperator();
            }
        } catch (Throwable e) {

        }

        return simOperator;
    }

    public static String getSimCountry(Context context) {
        String simCountry = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if(telephonyManager != null) {
                simCountry = telephonyManager.getSimCountryIso();
            }
        } catch (Throwable e) {

        }
        // Falls back to the lowercased country of the default Locale when the SIM gives null or
        // empty, for example no SIM and a default locale of en_US gives us.
        if (simCountry == null || simCountry.equals("")) {
            simCountry = Locale.getDefault().getCountry().toLowerCase();
        }

        return simCountry;
    }

    public static String getLocaleString(Context context) {
        Locale locale = Locale.getDefault();
        String localeString = null;

        try {
            TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));

            if(telephonyManager != null) {
                // The SIM country takes priority over the locale's country; the language always
                // comes from the default Locale.
                localeString = telephonyManager.getSimCountryIso();
                if (localeString != null && !localeString.equals("")) {
                    // The format string from StringDecoder receives the lowercased language first
                    // and the lowercased country second.
                    localeString = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), locale.getLanguage().toLowerCase(),
                            localeString.toLowerCase());
                }
            }
        } catch (Throwable e) {

        }

        // Used when there is no TelephonyManager, no SIM country or an exception, with the default
        // Locale's own country in second place.
        if (localeString == null || localeString.equals("")) {
            localeString = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), locale.getLanguage().toLowerCase(),
                    locale.getCountry().toLowerCase());
        }

        if (localeString == null) {
            localeString = StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        return localeString;
    }

    /**
     * Returns an empty string when there is no active network or any exception occurs, for
     * instance a null manager; otherwise one label from StringDecoder per class of connection.
     */
    public static String getNetworkType(Context context) {

        String network = "";

        try {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                // Wi-Fi gets its own label; networks that are neither Wi-Fi nor mobile, such as
                // ethernet or Bluetooth, fall to the last else.
                if (mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    network = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (mNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // Mobile subtypes are grouped: GPRS and EDGE share one label, UMTS through
                    // EHRPD share a second, LTE has a third, and every other subtype, including
                    // NETWORK_TYPE_UNKNOWN and any newer radio, gets the default label.
                    switch (mNetworkInfo.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                            network = StringDecoder.decode(new byte[]{}, new byte[]{});
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                            network = StringDecoder.decode(new byte[]{}, new byte[]{});
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            network = StringDecoder.decode(new byte[]{}, new byte[]{});
                            break;
                        default:
                            network = StringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                } else {
                    network = StringDecoder.decode(new byte[]{}, new byte[]{});
                }
            }
        } catch (Exception e) {

        }

        return network;
    }

    /**
     * Returns the empty string when the lookup throws; a manifest without versionName yields null.
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionName;
    }

    public static int getVersionCode(Context context) {
        int versioncode = 0;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);

            // The int versionCode field holds only the lower 32 bits of the long version code on
            // API 28 and later; 0 is returned when the lookup throws.
            versioncode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versioncode;
    }

    /**
     * getMetrics reports the display area given to the app, which can be smaller than the physical
     * panel when system bars are excluded, and it follows the current orientation.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        wm.getDefaultDisplay().getMetrics(dm);

        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        wm.getDefaultDisplay().getMetrics(dm);

        return dm.heightPixels;
    }

    public static String getScreenResolution(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        wm.getDefaultDisplay().getMetrics(dm);

        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        // Joins width, a separator from StringDecoder and height, e.g. 1080, the separator, then
        // 2340 on a portrait 1080 by 2340 display.
        return screenWidth + StringDecoder.decode(new byte[]{}, new byte[]{}) + screenHeight;
    }

    /**
     * Below KitKat there is no AppOpsManager, so the operation is reported as allowed.
     */
    public static boolean isOpAllowed(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int ret = 0;
            try {
                ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                ret = appOpsManager.checkOpNoThrow(StringDecoder.decode(new byte[]{}, new byte[]{}), ai.uid, ai.packageName);
                ret = appOpsManager.checkOpNoThrow(StringDecoder.decode(new byte[]{}, new byte[]{}), ai.uid, ai.packageName);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            // Only MODE_ALLOWED counts; MODE_IGNORED, MODE_ERRORED and MODE_DEFAULT all give
            // false, as does any exception such as NameNotFoundException.
            return ret == AppOpsManager.MODE_ALLOWED;
        } else {
            return true;
        }
    }

    /**
     * Returns the processors available to the VM right now; the number can vary between calls on
     * devices that take cores offline.
     */
    public static int getCpuCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    public static String getSubscriberId2(Context context) {
        String subscriberId;

        // From Android Q on, the StringDecoder default is returned without checking the
        // permission; below Q the permission must be granted, and getSubscriberId itself may
        // return null, for example with no SIM.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ActivityCompat.checkSelfPermission(context, StringDecoder.decode(new byte[]{}, new byte[]{}))
                == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            subscriberId = telephonyManager.getSubscriberId();
        } else {
            subscriberId = StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        return subscriberId;
    }
    /**
     * Set once initWebAgent has posted its task and never cleared, so the task is posted at most
     * once per process.
     */
    private static boolean agentInitStarted;

    /**
     * Null means not yet found; an empty string from readMacFromInterfaces is cached like any
     * other non-null value.
     */
    private static String macAddressCache = null;

    public static String getMacAddress(Context context) {
        if(macAddressCache != null){
            return macAddressCache;
        }
        String mac =null;
        // Chooses the source by API level: below 23 WifiManager, exactly 23 a shell command, 24
        // and later the network interface list; for example SDK 23 runs the command and SDK 29
        // reads the interfaces.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mac = getWifiMacAddress(context);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            mac = getMacFromShell();
        } else {
            mac = readMacFromInterfaces();
        }
        // A null result, possible from the Wi-Fi and shell paths, is not cached, so the next call
        // looks again.
        if(mac != null){
            macAddressCache = mac;
        }
        return mac;
    }
    /**
     * Stops at the first interface whose name matches the StringDecoder name ignoring case; a
     * match with no hardware address returns the empty string without looking further, as does no
     * match or any exception.
     */
    private static String readMacFromInterfaces() {
        try {
            for (Enumeration en = NetworkInterface.getNetworkInterfaces();
                    en.hasMoreElements();
                 /*no op*/) {
                NetworkInterface nint = (NetworkInterface) en.nextElement();
                if (nint.getName().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    byte[] mac = nint.getHardwareAddress();
                    if(mac != null){
                        StringBuilder buf = new StringBuilder();
                        for(Byte b: mac){
                            buf.append(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), b));
                        }
                        // Bytes are appended in the order getHardwareAddress returns them; the
                        // emptiness check keeps deleteCharAt from being called with index -1 when
                        // the address has zero length.
                        if (!TextUtils.isEmpty(buf)) {
                            buf.deleteCharAt(buf.length() - 1);
                        }
                        return buf.toString();

                    }else{
                        return "";
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }
    /**
     * Returns the empty string for a null context but null when no WifiInfo is available, and the
     * null lets getMacAddress retry later.
     */
    private static String getWifiMacAddress(Context context) {
        String macAddress;
        if(context == null){
            return "";
        }
        // The service is taken from the application context, which avoids holding an Activity
        // through WifiManager on older releases.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        WifiInfo wifiInfo = null;
        try {
            wifiInfo = wifiManager.getConnectionInfo();
        } catch (Exception e) {
           e.printStackTrace();
        }
        if (wifiInfo == null) {
            return null;
        }
        macAddress = wifiInfo.getMacAddress();
        if (!TextUtils.isEmpty(macAddress)) {
            // Upper-cased with Locale.ENGLISH so the result does not depend on the device
            // language.
            macAddress = macAddress.toUpperCase(Locale.ENGLISH);
        }
        return macAddress;
    }
    /**
     * Runs a StringDecoder command and returns its first output line trimmed; no output or an
     * IOException yields null.
     */
    private static String getMacFromShell() {
        try {
            Process p = Runtime.getRuntime().exec(StringDecoder.decode(new byte[]{}, new byte[]{}));
            InputStreamReader ir = new InputStreamReader(p.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            String line = "";
            while (line != null) {
                line = input.readLine();
                if (line != null) {
                    return line.trim();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Posts at most one lookup of both user-agent strings through MainHandler.postToWorker; until
     * that Runnable has run, getSystemAgent and getWebAgent return null.
     */
    public static void initWebAgent(final Context context) {
        if(agentInitStarted){
            return;
        }
        // If either agent is already set, nothing is posted and the flag stays false.
        if(webAgent==null&&systemAgent==null){
            MainHandler.postToWorker(new Runnable() {
                @Override
                public void run() {
                    try {
                        // systemAgent comes from a System property named by StringDecoder; if
                        // getDefaultUserAgent then throws, systemAgent stays set while webAgent
                        // remains null, and since the flag is already set no later call retries.
                        systemAgent = System.getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // getDefaultUserAgent needs API 17 and uses the context captured by the
                        // Runnable.
                        webAgent = WebSettings.getDefaultUserAgent(context);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            });
            agentInitStarted = true;
        }
    }


    private static String systemAgent;
    private static String webAgent;
    public static String getSystemAgent(){
        return systemAgent;
    }
    public static String getWebAgent(){
        return webAgent;
    }

    /**
     * Passes true as the value to keep, so the answer is whether the MAC's last character code is
     * odd, or false when no MAC is known.
     */
    public static boolean resolveParityDefault(){
        return resolveParity(true);
    }

    /**
     * Keeps the given value when the last character of the identifier is odd, inverts it otherwise.
     */
    public static boolean resolveParity(boolean defaultV) {
        IModuleSceneAdService bizSdk = ServiceLoader.getService(IModuleSceneAdService.class);
        Application app = bizSdk.getApplication();
        // The MAC comes through getMacAddress with the Application from the service, so it shares
        // macAddressCache; a missing Application or empty MAC makes the result false whatever
        // defaultV is.
        String mac = app == null ? "" : getMacAddress(app);
        if(TextUtils.isEmpty(mac)){
            return false;
        }
        char last = mac.charAt(mac.length()-1);
        // Parity is of the character code, not the hex digit value: '5' is 53 and odd, 'A' is 65
        // and odd, 'B' is 66 and even, '0' is 48 and even; with defaultV true, a MAC ending in 'A'
        // gives true and one ending in 'B' gives false.
        boolean lastIsOdd = (last % 2 == 1);
        boolean result = lastIsOdd?defaultV:!defaultV;
        AppLog.debug(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + last + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return result;
    }

    /**
     * 安装时间
     */
    public static long getFirstInstallTime(Context context) {
        // The value is milliseconds since the epoch from PackageInfo.firstInstallTime; a positive
        // value is reused for the rest of the process.
        if (firstInstallTimeCache > 0) {
            return firstInstallTimeCache;
        }
        long firstInstallTime = 0L;
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            firstInstallTime = packageInfo.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        firstInstallTimeCache = firstInstallTime;
        return firstInstallTime;
    }

    /**
     * Whether the screen is locked (the keyguard is showing).
     */
    public static boolean getLockScreenState(Context context) {
        // A missing KeyguardManager reads as unlocked.
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager != null && keyguardManager.isKeyguardLocked();
    }

    /**
     * Reads a secure setting named by StringDecoder as an int with default 0, so an absent setting
     * gives false and any nonzero value gives true.
     */
    public static boolean isPrimarySecureFlagEnabled(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), StringDecoder.decode(new byte[]{}, new byte[]{}), 0) != 0;
    }

    /**
     * Same rule as isPrimarySecureFlagEnabled, applied to a second setting name.
     */
    public static boolean isSecondarySecureFlagEnabled(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), StringDecoder.decode(new byte[]{}, new byte[]{}), 0) != 0;
    }

    public static double[] getLocation(Context context) {
        // A cached fix is returned from then on, so later calls do not follow the device's
        // movement; permission failures and absent fixes return null without caching.
        if(locationCache != null){
            return locationCache;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On Marshmallow and later, null is returned only when both permissions are denied, so
            // either one suffices; below M no runtime check is made.
            if (ActivityCompat.checkSelfPermission(context, StringDecoder.decode(new byte[]{}, new byte[]{})) !=
                    PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context,
                    StringDecoder.decode(new byte[]{}, new byte[]{}))
                    != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
        }
        if(!isLocationEnabled(context)){
            return null;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        Location bestLocation = null;
        // Among enabled providers, keeps the last known fix with the smallest accuracy radius in
        // metres, and on a tie the earlier provider stays; fixes of 20 m and 5 m pick the 5 m one,
        // and a fix without accuracy reports 0.0 and would win.
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location == null) {
                continue;
            }
            if (bestLocation == null) {
                bestLocation = location;
                continue;
            }
            if (location.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = location;
            }
        }
        if (bestLocation != null) {
            // Longitude is stored before latitude.
            locationCache = new double[]{bestLocation.getLongitude(), bestLocation.getLatitude()};
            return locationCache;
        }
        return null;
    }

    /**
     * True when either of the two providers named by StringDecoder is enabled; getLocation stops
     * early when both are off.
     */
    private static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean firstProviderEnabled = locationManager.isProviderEnabled(StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean secondProviderEnabled = locationManager.isProviderEnabled(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return firstProviderEnabled || secondProviderEnabled;
    }
}
