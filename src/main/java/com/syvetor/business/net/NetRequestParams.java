/*
 * Builds the query-parameter strings and JSON bodies that accompany network requests: signed
 * parameter strings made from a resolved host or key prefix, a sign value, an app id, a mode digit
 * and the current time, plus a device-information object with its own hash signature. Most key and
 * separator text comes from StringDecoder, so the helpers only fix the order in which pieces are
 * joined. The prefix helpers read the host from EnvironmentStore only when the mode flag is true
 * and fall back to ConfigKeys constants otherwise. Device info can be wrapped by
 * buildDeviceInfoWrapped or wrapped into an envelope by the wrap helpers.
 */
package com.syvetor.business.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.base.orderjson.OrderedJsonObject;
import com.syvetor.base.utils.AppUtils2;
import com.syvetor.base.utils.HashUtils;
import com.syvetor.business.router.account.IAccountService;
import com.syvetor.business.utils.AppSupportUtils;
import com.syvetor.business.utils.DeviceInfoUtils;
import com.syvetor.business.utils.PropertyStore;
import com.syvetor.business.utils.SettingsManager;
import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.core.AdCoreManager;
import com.polestar.core.adcore.core.MdidInfo;
import com.polestar.core.encode.AESUtils;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdDebugConfig;
import unnamed.ChannelReader;
import unnamed.ConfigKeys;
import unnamed.DeviceInfo;
import unnamed.ResourcesHelper;
import unnamed.ServiceRouter;

public class NetRequestParams {

	public static String getSignedParam(int appId, String sign, boolean mode) {
		return composeSignedParam(appId, sign, resolveAccountKey(mode), mode);
	}

	public static String getSignedParamWithChannel(int appId, String sign, boolean mode) {
		String channelKey = resolveAccountType(mode);
		return composeSignedParam(appId, sign, channelKey, mode);
	}

	public static String getSignedParamWithMode(int appId, String sign, boolean mode) {
		String modeKey = getSignedKey(mode);
		return composeSignedParam(appId, sign, modeKey, mode);
	}

	/**
	 * Joins the prefix, sign, app id, a mode digit (0 when mode is true, 1 when false), a literal
	 * "0" and the current millisecond time, with decoded separators between them; for example
	 * mode=false yields a "1" digit. The result differs on every call because of the timestamp.
	 */
	public static String composeSignedParam(int appId, String sign, String prefix, boolean mode) {
		StringBuilder sb = new StringBuilder();
		sb.append(prefix).append(sign).append(StringDecoder.decode(new byte[]{}, new byte[]{}))
				.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(appId).append(StringDecoder.decode(new byte[]{}, new byte[]{}))
				.append(mode ? 0 : 1).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append("0")
				.append(StringDecoder.decode(new byte[]{}, new byte[]{}))
				.append(System.currentTimeMillis());
		return sb.toString();
	}


	public static String buildSignedValue(String sign, String sign2, boolean mode) {
		return getSignedValue(sign, sign2, mode);
	}

	public static String getSignedValue(String sign, String sign2, boolean mode) {
		return composeSignedValue(resolveAccountKey(mode), sign, sign2, mode);
	}

	/**
	 * Same layout as composeSignedParam but with sign2 placed before sign and no app id; the mode
	 * digit and trailing time follow the same rules.
	 */
	public static String composeSignedValue(String prefix, String sign, String sign2, boolean mode) {
		StringBuilder sb = new StringBuilder();
		sb.append(prefix).append(sign2).append(sign)
				.append(StringDecoder.decode(new byte[]{}, new byte[]{}))
				.append(mode ? 0 : 1).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append("0")
				.append(StringDecoder.decode(new byte[]{}, new byte[]{}))
				.append(System.currentTimeMillis());
		return sb.toString();
	}

	/**
	 * Uses the stored host only when mode is true and that host is non-empty; any other case
	 * yields ConfigKeys.DEFAULT_HOST.
	 */
	public static String resolveAccountKey(boolean mode) {
		if (mode) {
			String host = EnvironmentStore.getInstance().getHost();
			if (!host.isEmpty())
				return host;
		}
		return ConfigKeys.DEFAULT_HOST;
	}

	/**
	 * Maps the stored host to a channel key by substring tests checked in order, so the first
	 * match wins when a host contains several markers; no match, an empty host or mode=false all
	 * give DEFAULT_SECONDARY_HOST.
	 */
	public static String resolveAccountType(boolean mode) {
		if (mode) {
			String host = EnvironmentStore.getInstance().getHost();
			if (!host.isEmpty()) {
				if (host.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
					return StringDecoder.decode(new byte[]{}, new byte[]{});
				} else if (host.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
					return StringDecoder.decode(new byte[]{}, new byte[]{});
				} else if (host.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
					return StringDecoder.decode(new byte[]{}, new byte[]{});
				} else {
						return ConfigKeys.DEFAULT_SECONDARY_HOST;
				}
			}
		}
		return ConfigKeys.DEFAULT_SECONDARY_HOST;
	}

	public static String resolveAccountName(boolean mode) {
		if (mode) {
			String name = EnvironmentStore.getInstance().getHost();
			// One specific host value is swapped for a replacement before the emptiness test, so
			// that replacement is returned instead.
			if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(name)) {
				name = StringDecoder.decode(new byte[]{}, new byte[]{});
			}
			if (!name.isEmpty())
				return name;
		}
		return ConfigKeys.DEFAULT_HOST;
	}

	public static String getSignedKey(boolean mode) {
		return StringDecoder.decode(new byte[]{}, new byte[]{});
	}


	public static String getSignedParam(String sign, boolean mode) {
		return resolveAccountKey(mode) + sign;
	}

	public static String getToken() {
		IAccountService accountService = ServiceRouter.getInstance().getAccountService();
		if (accountService != null) {
			return accountService.getToken();
		}
		return null;
	}

	public static String getInviteCode(Context context) {
		IAccountService accountService = ServiceRouter.getInstance().getAccountService();
		return null;
	}

	public static String getZWToken(Context context) {
		IAccountService accountService = ServiceRouter.getInstance().getAccountService();
		return null;
	}

	public static JSONObject buildBaseDeviceInfo(Context context) {
		return buildDeviceInfoOptional(context, false);
	}

	public static JSONObject buildDeviceInfoOptional(Context context, boolean isEncrypt) {
		return buildDeviceInfo(context, isEncrypt, true);
	}

	/**
	 * Returns an empty object when context is null; if a put throws JSONException the fields added
	 * so far are kept and the partial object is returned.
	 */
	public static JSONObject buildDeviceInfo(Context context, boolean isEncrypt, boolean isApiV3) {
		JSONObject jsonObject = new JSONObject();
		if (context != null) {
			try {
				jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getNetworkType());
				// The plain device identity is added under this key only when both flags are true.
				if (isEncrypt && isApiV3) {
					jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getDeviceIdentity(context));
				}
				if (isApiV3) {
					try {
						// With isApiV3 the identity is sent AES-encrypted; if encryption throws,
						// the same key gets the plain identity so the field is never dropped.
						jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AESUtils.encrypt(getDeviceIdentity(context)));
					} catch (Exception e) {
						jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getDeviceIdentity(context));
					}
				}
				jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.MODEL);
				jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppUtils2.getVersionCode(context, context.getPackageName()));
				jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppUtils2.getVersionName(context, context.getPackageName()));
				jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ChannelReader.getChannel(context));
				jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ServiceRouter.getInstance().getAccountService().getAccountId());
				jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.VERSION.SDK_INT);
				jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.VERSION.RELEASE);
				jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
				jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
				jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
				jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
				jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
				jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ConfigKeys.PRODUCT_ID);
				jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfoUtils.getTimeZoneName());
				jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfoUtils.getTimeZoneId());
				jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfo.getLocaleTag(context));
				// Optional fields are added only when their getter returns non-null, so absent
				// values leave no key at all.
				if (null != getZWToken(context)) {
					jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getZWToken(context));
				}
				if (null != getInviteCode(context)) {
					jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getInviteCode(context));
				}

				jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getToken());
				jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfo.getSimOperator3(context));


				jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.MANUFACTURER);

				jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfo.isLargeScreen(context));
				//mdid相关
				MdidInfo mdidInfo = AdCoreManager.getMdidInfo();
				// OAID and CDID are each added independently and only when present.
				if (mdidInfo != null) {
					if (mdidInfo.getOaid() != null) {
						jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mdidInfo.getOaid());
					}
					if (mdidInfo.getCdid() != null) {
						jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mdidInfo.getCdid());
					}
				}
				jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ResourcesHelper.getInstance().getResourceInfo(AppSupportUtils.getApplication().getResources()));
				// One timestamp is captured and reused for both the field and the signature input
				// so the server can recompute the same hash.
				long timestamp = System.currentTimeMillis();
				jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), timestamp);
				// request signature: lower-case md5 over product id, device identity and timestamp
				StringBuilder sb = new StringBuilder();

				sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}))
						.append(ConfigKeys.PRODUCT_ID).append(StringDecoder.decode(new byte[]{}, new byte[]{}));
				// The device identity takes part in the signature only for isApiV3, matching the
				// fields sent above.
				if (isApiV3) {
					sb.append(getDeviceIdentity(context));
				}
				sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}))
						.append(timestamp).append(StringDecoder.decode(new byte[]{}, new byte[]{}))
						.append(StringDecoder.decode(new byte[]{}, new byte[]{}));

				String signature = HashUtils.digest(sb.toString()).toLowerCase();
				jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), signature);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return jsonObject;
	}


	/**
	 * In debug builds a non-empty stored property overrides the real Android ID; otherwise, and
	 * whenever that property is empty, DeviceInfoUtils.getAndroidId is used.
	 */
	public static String getDeviceIdentity(Context context) {
		if (AdDebugConfig.isDebug()) {
			String androidID = PropertyStore.getInstance().getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), null);
			if (!TextUtils.isEmpty(androidID)) {
				return androidID;
			}
		}
		return DeviceInfoUtils.getAndroidId(context);
	}

	/**
	 * Builds an envelope holding a 0 field, a flag that is 0 when needWrap is true and 1 when
	 * false, and the given JSON; if building it throws, the unwrapped input is returned instead.
	 */
	public static JSONObject wrapJsonResult(JSONObject json, boolean needWrap) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
			jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), needWrap ? 0 : 1);
			jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
		} catch (Exception e) {
			e.printStackTrace();
			jsonObject = json;
		}
		return jsonObject;
	}

	/**
	 * Ordered-JSON counterpart of wrapJsonResult with the same field values and the same fallback
	 * to the input on failure.
	 */
	public static OrderedJsonObject wrapOrderedResult(OrderedJsonObject data, boolean needWrap) {
		OrderedJsonObject outputData = new OrderedJsonObject();
		try {
			outputData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
			outputData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), needWrap ? 0 : 1);
			outputData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), data);
		} catch (Exception e) {
			e.printStackTrace();
			outputData = data;
		}
		return outputData;
	}

	public static JSONObject buildDeviceInfoFull(Context context) {
		return buildDeviceInfoWrapped(context, true);
	}

	/**
	 * Calls buildDeviceInfo with isEncrypt=false and needWrap as its isApiV3 flag, then nests the
	 * result under one key; a JSONException yields an empty outer object.
	 */
	public static JSONObject buildDeviceInfoWrapped(Context context, boolean needWrap) {
		JSONObject jsonObject = new JSONObject();
		try {
			JSONObject deviceInfo = buildDeviceInfo(context, false, needWrap);
			jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), deviceInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * The prefix comes from resolveAccountKey with the debug flag as mode, so release builds
	 * always start with DEFAULT_HOST.
	 */
	public static String getSignedParam(int sign, String sign2) {
		StringBuilder sb = new StringBuilder();
		sb.append(resolveAccountKey(AdDebugConfig.isDebug()))
				.append(sign2)
				.append(StringDecoder.decode(new byte[]{}, new byte[]{}))
				.append(StringDecoder.decode(new byte[]{}, new byte[]{}))
				.append(sign)
				.append(StringDecoder.decode(new byte[]{}, new byte[]{}))
				.append(StringDecoder.decode(new byte[]{}, new byte[]{}))
				.append(System.currentTimeMillis());
		return sb.toString();
	}

	/**
	 * Adds a separator and the current time only when param is non-null and does not already
	 * contain the marker, so repeated calls append at most once; null is returned unchanged.
	 */
	public static String appendTimestamp(String param) {
		if (param != null && !param.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
			param += StringDecoder.decode(new byte[]{}, new byte[]{})
					+ System.currentTimeMillis();
		}
		return param;
	}

	/**
	 * Each isType check compares the key resolved for the current debug state against one decoded
	 * constant, so at most one can be true for a given key.
	 */
	public static boolean isTypeOne() {
		return resolveAccountKey(AdDebugConfig.isDebug()).equals(StringDecoder.decode(new byte[]{}, new byte[]{}));
	}

	public static boolean isTypeTwo() {
		return resolveAccountKey(AdDebugConfig.isDebug()).equals(StringDecoder.decode(new byte[]{}, new byte[]{}));
	}

	public static boolean isTypeThree() {
		return resolveAccountKey(AdDebugConfig.isDebug()).equals(StringDecoder.decode(new byte[]{}, new byte[]{}));
	}

	/**
	 * Release builds always report ConfigKeys.DEFAULT_NETWORK_TYPE; debug builds return the value
	 * stored in SettingsManager.
	 */
	public static int getNetworkType() {
		if (!AdDebugConfig.isDebug()) {
			return ConfigKeys.DEFAULT_NETWORK_TYPE;
		} else {
			return SettingsManager.getInstance().getStoredDelay();
		}
	}

	public static String getDefaultCode(Context context) {
		return resolveAccountKey(AdDebugConfig.isDebug());
	}


}
