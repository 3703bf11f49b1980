/*
 * Static helpers that read device, network, SIM, locale, package and screen data from Android
 * system services. The methods differ in how they handle a null context, a missing service or a
 * thrown exception, and each returns its own fallback such as false, null, "" or 0. Two pieces of
 * static state persist for the life of the process: a cached large-screen result and a channel id
 * that can only be set once.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.syvetor.vipgift.StringDecoder;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;

/**
 * 获取设备信息
 */
public class DeviceInfo {
	/**
	 * Evaluated once when the class loads; true on API level 19 and above.
	 */
	public final static boolean isAndroid19Plus = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	private static boolean largeScreenChecked = false;
	private static boolean largeScreen = false;
	
	private static boolean isLargeScreenLayout(Context context) {
		  // Masks out the size bits of screenLayout. The size constants ascend, so both LARGE and
		  // XLARGE count as large.
		  return (context.getResources().getConfiguration().screenLayout&android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK)
		                  >=android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
	
	public static boolean isLargeScreen(Context context) {
		  // After the first call the cached result is returned and the context is ignored, so
		  // later configuration changes are not seen.
		  if(largeScreenChecked)
		      return largeScreen;

		  largeScreenChecked = true;

		  return largeScreen = isLargeScreenLayout(context);
	}
	
    public static boolean isNetworkConnected(Context context) {
    	boolean isConnected = false;
    	if(context != null){
    		// Returns false for a null context, a missing service or no active network. Only
    		// NoSuchFieldError is caught here, so other exceptions reach the caller.
    		try{
    			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
    					.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
    			if (mConnectivityManager != null) {
    				NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
    				if (mNetworkInfo != null) {
    					isConnected = mNetworkInfo.isConnected();
    				}
    			}
    		}catch(NoSuchFieldError ex){
    			ex.printStackTrace();
    		}
    	}
        return isConnected;
    }
    
	public static String getImei(Context ctx){
		TelephonyManager tm = (TelephonyManager) ctx.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
		// A missing permission surfaces as a SecurityException and maps to null. A null context or
		// service is not guarded and throws before the try block.
		try {
			return tm.getDeviceId();
		} catch (SecurityException e) {
			return null;
		}
	}
	
    public static String getAndroidId(Context context) {
        // Returns null for a null context.
        if (context != null) {
            return Settings.Secure.getString(context.getContentResolver(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }
	
    public static boolean isWifiConnected(Context context) {
		boolean isConnect = false;
		if(context != null){
			try{
				ConnectivityManager connMgr = (ConnectivityManager)context
						.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
				if(connMgr != null){
					NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
					// True only when there is an active, connected network whose type is
					// TYPE_WIFI. Any exception yields false.
					isConnect = (networkInfo != null && networkInfo.isConnected()
							&& networkInfo.getType() == ConnectivityManager.TYPE_WIFI);
				}
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		
		return isConnect;
    }
    
	public static String getSimOperator3(Context ctx){
		// The preset default is returned for a null context or when the lookup throws. Otherwise
		// getSimOperator's result replaces it, even if that result is empty.
		String operator = StringDecoder.decode(new byte[]{}, new byte[]{});
		if(ctx != null){
			try{
				TelephonyManager tm = (TelephonyManager) ctx.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
				operator = tm.getSimOperator();
			}catch(Throwable ex){
				
			}
		}
		return operator;
	}
	
	public static String getSimCountry(Context mContext) {
		String simCountry = null;
		try {
			TelephonyManager tm = (TelephonyManager) mContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
			if (tm != null) {
				simCountry = tm.getSimCountryIso();
			}
		}
		catch (Throwable ex) {
			// ignore
		}
		
		// A null or empty SIM country, or a failed lookup, falls back to the default locale's
		// country in lower case. For example, no SIM with locale en_US gives "us".
		if (simCountry == null || simCountry.equals("")) {
			simCountry = Locale.getDefault().getCountry().toLowerCase();
		}
		return simCountry;
	}
	
	public static String getLocaleTag(Context mContext) {
		Locale locale = Locale.getDefault();
		String localeString = null;
		try {
			TelephonyManager tm = (TelephonyManager) mContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
			if (tm != null) {
				localeString = tm.getSimCountryIso();
				// The SIM country ISO is combined with the default locale's language through a
				// format string, and both parts are lowercased.
				if (localeString != null && !localeString.equals("")) {
					localeString = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), locale.getLanguage().toLowerCase(), localeString.toLowerCase());
				}
			}
		}
		catch (Throwable ex) {
			// ignore
		}
		
		// Without a SIM country, the tag is built from the default locale's language and country
		// instead.
		if (localeString == null || localeString.equals("")) {
			localeString = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), locale.getLanguage().toLowerCase(), locale.getCountry().toLowerCase()); 
		}
		
		if (localeString == null) {
			localeString = StringDecoder.decode(new byte[]{}, new byte[]{});
		}
		return localeString;
	}
	
	public static String getNetworkType(Context mContext){
		String netType = "";
		try {
			ConnectivityManager manager = (ConnectivityManager)mContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
			NetworkInfo networkInfo = manager.getActiveNetworkInfo();
			// Returns "" when there is no active network or when the lookup throws.
			if (networkInfo == null) {
				return "";
			}
			if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				netType = StringDecoder.decode(new byte[]{}, new byte[]{});
			}
			else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				// Mobile subtypes fall into three groups, each with its own label: the
				// UMTS/HSPA/EVDO/eHRPD family, the GPRS/EDGE/CDMA/1xRTT/iDEN family and LTE. Any
				// other subtype gets the default label.
				switch (networkInfo.getSubtype()) {
					case TelephonyManager.NETWORK_TYPE_UMTS:
					case TelephonyManager.NETWORK_TYPE_HSDPA:
					case TelephonyManager.NETWORK_TYPE_HSUPA:
					case TelephonyManager.NETWORK_TYPE_HSPA:
					case TelephonyManager.NETWORK_TYPE_EVDO_0:
					case TelephonyManager.NETWORK_TYPE_EVDO_A:
					case TelephonyManager.NETWORK_TYPE_EVDO_B:
					case TelephonyManager.NETWORK_TYPE_EHRPD:
					case TelephonyManager.NETWORK_TYPE_HSPAP: {
						netType = StringDecoder.decode(new byte[]{}, new byte[]{});
					}
					break;
					case TelephonyManager.NETWORK_TYPE_GPRS:
					case TelephonyManager.NETWORK_TYPE_EDGE:
					case TelephonyManager.NETWORK_TYPE_CDMA:
					case TelephonyManager.NETWORK_TYPE_1xRTT:
					case TelephonyManager.NETWORK_TYPE_IDEN: {
						netType = StringDecoder.decode(new byte[]{}, new byte[]{});
					}
					break;
					case TelephonyManager.NETWORK_TYPE_LTE: {
						netType = StringDecoder.decode(new byte[]{}, new byte[]{});
					}
					break;
					default: {
						netType = StringDecoder.decode(new byte[]{}, new byte[]{});
					}
					break;
				}
			}
			else {
				// Active networks that are neither Wi-Fi nor mobile, such as Ethernet, get a
				// separate label.
				netType = StringDecoder.decode(new byte[]{}, new byte[]{});
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return netType;
	}
	
	public static String getVersionName(Context context) {
		// Returns "" if the package lookup fails. versionName itself may still be null.
		String version = "";
		try{
			PackageManager pm = context.getPackageManager();
			PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
			version = info.versionName;
		}
		catch (Exception e){
			e.printStackTrace();
		}
		return version;
	}
	
	public static int getVersionCode(Context context) {
		// Returns 0 if the package lookup fails.
		int versionCode = 0;
		try{
			PackageManager pm = context.getPackageManager();
			PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
			versionCode = info.versionCode;
		}
		catch (Exception e){
			e.printStackTrace();
		}
		return versionCode;
	}
	
	public static String getScreenSize(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager manager = (WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
		manager.getDefaultDisplay().getMetrics(dm);
		int w = dm.widthPixels;
		int h = dm.heightPixels;
		// The result is the pixel width, then a separator, then the height, so it changes with
		// orientation.
		return w + StringDecoder.decode(new byte[]{}, new byte[]{}) + h;
	}
	
	public static String getPhoneNumber(Context context){
		// Returns "" for a null context. Otherwise it returns whatever getLine1Number gives, which
		// can be null or empty.
		if(context != null){
			TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
			return tm.getLine1Number();
		}
		else{
			return "";
		}
	}
	
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
	
	/**
	 * Formats the hardware address of the interface that owns getLocalInetAddress's result. Each
	 * byte is masked to 0..255 and printed as two hex digits joined by colons, then uppercased.
	 * For example, byte -96 becomes 0xA0, giving "a0" and then "A0", and byte 5 becomes "5",
	 * padded to "05". Any exception, including one caused by a null address or interface, yields
	 * null.
	 */
	public static String getMacAddress() {
		String strMacAddr = null;
		try {
			byte[] mac = NetworkInterface.getByInetAddress(getLocalInetAddress()).getHardwareAddress();
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < mac.length; i++) {
				if (i != 0) {
					buffer.append(':');
				}
				String str = Integer.toHexString(mac[i] & 0xFF);
				// int 0 plus a String concatenates, so this line prepends the character "0".
				buffer.append(str.length() == 1 ? 0 + str : str);
			}
			strMacAddr = buffer.toString().toUpperCase();
		} catch (Exception e) {
		}
		return strMacAddr;
	}
	
	/**
	 * Walks the interfaces in enumeration order. It returns the first address that is not loopback
	 * and whose host string lacks a given substring, or null if none qualifies or the walk throws
	 * SocketException.
	 */
	public static InetAddress getLocalInetAddress() {
		InetAddress ip = null;
		try {
			Enumeration<NetworkInterface> en_netInterface = NetworkInterface.getNetworkInterfaces();
			while (en_netInterface.hasMoreElements()) {
				NetworkInterface ni = en_netInterface.nextElement();
				Enumeration<InetAddress> en_ip = ni.getInetAddresses();
				while (en_ip.hasMoreElements()) {
					ip = en_ip.nextElement();
					if (!ip.isLoopbackAddress()
							&& ip.getHostAddress().indexOf(StringDecoder.decode(new byte[]{}, new byte[]{})) == -1)
						break;
					else
						ip = null;
				}
				if (ip != null) {
					break;
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return ip;
		}
	
	/**
	 * Written at most once by setChannel and read by getChannel.
	 */
	private static String channelId = null;
	
	public static String getChannel(Context context) {
		// The context argument is unused. The method returns "" until a channel has been set.
		if(TextUtils.isEmpty(channelId))
			return "";
		
		return channelId;
	}
	
	public static void setChannel(String channel) {
		// Only the first non-empty value sticks and later calls are ignored. Passing null or ""
		// leaves the field unset, so a later call can still set it.
		if(TextUtils.isEmpty(channelId))
			channelId = channel;
	}
}
