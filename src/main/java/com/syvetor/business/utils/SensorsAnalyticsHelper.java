/*
 * Sets up and feeds an analytics SDK through SensorsDataAPI. initSensors must run first: it picks
 * a server address from the account key and channel, starts the SDK, registers properties common
 * to every event, then sends the device profile and an installation event. The other static
 * methods use the shared instance that start creates: they track custom events, set user profile
 * values once or each time, and hook a DWebView into tracking. Every profile write goes through
 * updateProfile, which stamps the current time on it.
 */
package com.syvetor.business.utils;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.base.utils.AppUtils2;
import com.syvetor.base.utils.DateUtils;
import com.syvetor.business.net.NetRequestParams;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdDebugConfig;
import unnamed.ChannelReader;
import unnamed.ConfigKeys;
import unnamed.ServiceRouter;

import wendu.dsbridge.DWebView;

public class SensorsAnalyticsHelper {

    public static final String encodedTag = StringDecoder.decode(new byte[]{}, new byte[]{});


    public static void init() {

    }

    /**
     * 初始化神策SDK
     */
    public static void initSensors(Application application) {

        String configUrl;
        // The server address depends on this key. Only the configStringQq host checks the channel
        // for a second address; every other host takes the third.
        String host = NetRequestParams.resolveAccountKey(AdDebugConfig.isDebug());
        if (ConfigKeys.configStringQq.equals(host)) {
            if (isSpecialChannel()) {
                configUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                configUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        } else {
            configUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        // All option calls below must come before startWithConfigOptions, because the options
        // object is read when the SDK starts.
        SAConfigOptions saConfigOptions = new SAConfigOptions(configUrl);

        // 自动采集事件类型的位标志
        saConfigOptions.setAutoTrackEventType(3).enableLog(AdDebugConfig.isDebug());
        if(!SettingsManager.getInstance().isNoticeRejected()){
            saConfigOptions.disableDataCollect();
        }
        // Every sharedInstance call in this class depends on this start having run first.
        SensorsDataAPI.startWithConfigOptions(application, saConfigOptions);


        // These super properties are registered with the SDK and attached to its tracked events.
        // If any put throws, the exception is ignored and nothing is registered. The rest of the
        // start-up still runs.
        try {
            JSONObject properties = new JSONObject();
            properties.put(
                    StringDecoder.decode(new byte[]{}, new byte[]{})
                    , ConfigKeys.configStringNn);
            properties.put(
                    StringDecoder.decode(new byte[]{}, new byte[]{})
                    , ChannelReader.getChannel(application));
            properties.put(
                    StringDecoder.decode(new byte[]{}, new byte[]{})
                    , AppUtils2.getVersionCode(application, application.getPackageName()));
            properties.put(
                    StringDecoder.decode(new byte[]{}, new byte[]{})
                    , ConfigKeys.configIntA);
            properties.put(
                    StringDecoder.decode(new byte[]{}, new byte[]{})
                    , Build.VERSION.SDK_INT);
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
        } catch (Exception e) {
        }
        reportDeviceProfile(application);
        trackInstallation2();

    }

    /**
     * 判断渠道号是否属于特殊渠道，用于选择神策上报地址
     */
    private static boolean isSpecialChannel() {
        // The switch tests the string's hash first. The equals call then confirms the match,
        // because two different strings can share a hash.
        String channel = ConfigKeys.configStringNn;
        // 先比较哈希值，再比较字符串内容
        switch (channel.hashCode()) {
            case 1597327688:
                return channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}));
            case 1597329609:
                return channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}));
            default:
                // Any channel whose hash matches neither case is not special.
                return false;
        }

    }

    /**
     * 上报数据
     */
    public static void reportDeviceProfile(Context context) {
        //设置用户属性
        String deviceId = NetRequestParams.getDeviceIdentity(context);

        // The channel doubles as a fallback identity. For example, an empty or null device id with
        // channel "abc" gives distinctId "abc".
        String channel = ChannelReader.getChannel(context);
        String distinctId = TextUtils.isEmpty(deviceId) ? channel : deviceId;
        try {
            // These values are written with profileSetOnce, so a value already stored on the
            // profile is kept and not overwritten.
            JSONObject onceProfile = new JSONObject();
            onceProfile.put(
                    StringDecoder.decode(new byte[]{}, new byte[]{})
                    , ConfigKeys.configStringNn);
            onceProfile.put(
                    StringDecoder.decode(new byte[]{}, new byte[]{})
                    , ConfigKeys.configStringAi);
            onceProfile.put(
                    StringDecoder.decode(new byte[]{}, new byte[]{})
                    , channel);
            onceProfile.put(
                    StringDecoder.decode(new byte[]{}, new byte[]{})
                    , distinctId);
            // A JSONException here skips only this once-only block. The block below, which is
            // updated every time, still runs.
            updateProfile(onceProfile, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // Version code and feature support can change between runs, so they use profileSet and
            // overwrite earlier values.
            JSONObject profile = new JSONObject();
            profile.put(
                    StringDecoder.decode(new byte[]{}, new byte[]{})
                    , AppUtils2.getVersionCode(context, context.getPackageName()));
            profile.put(
                    StringDecoder.decode(new byte[]{}, new byte[]{})
                    , FeatureProbe.isFeatureSupported());
            updateProfile(profile, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 触发自定义事件
     */
    public static void trackEvent(String eventName, final JSONObject properties) {
        // The event is sent whether or not debug is on. The block below only logs a formatted copy
        // of it.
        SensorsDataAPI.sharedInstance().track(eventName, properties);


        //测试打点信息
        if (AdDebugConfig.isDebug()) {
            //打印数据
            try {
                JSONObject data = new JSONObject();
                // With org.json, putting a null value removes the key, so a null properties object
                // gives a log entry with only the event name.
                data.put(StringDecoder.decode(new byte[]{}, new byte[]{})
                        , eventName);
                data.put(StringDecoder.decode(new byte[]{}, new byte[]{})
                        , properties);
                LogUtils.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), JsonUtils.formatJson(data.toString()));
            } catch (JSONException e) {
            }
        }
    }

    /**
     * 设置一次属性
     */
    public static void setOnceProperty(String data) {
        try {
            JSONObject profileOneJSONObject = new JSONObject();
            profileOneJSONObject.put(
                    StringDecoder.decode(new byte[]{}, new byte[]{})
                    , data);
            // Goes through updateProfile, so the object also gets the current-time entry before
            // profileSetOnce is called.
            updateProfile(profileOneJSONObject, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public static void trackInstallation2() {
        SensorsDataAPI.sharedInstance()
                .trackInstallation(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }


    /**
     * 激活WebView获取点击数据的方法
     */
    public static void enableWebViewTracking(DWebView webView) {
        if (webView != null) {
            // A null view is ignored. Otherwise both boolean flags passed here are true.
            SensorsDataAPI.sharedInstance().showUpWebView(webView, true, true);
        }
    }

    /**
     * 更新用户属性
     *
     * @param isOnce     是否仅设置一次：true：仅设置一次  false：每次都会更新
     */
    public static void updateProfile(JSONObject jsonObject, boolean isOnce) {
        // A null object is dropped without contacting the SDK.
        if (jsonObject == null) {
            return;
        }
        try {
            // This adds a key to the caller's own object, so a caller that reuses it will see the
            // timestamp entry.
            jsonObject.put(
                    StringDecoder.decode(new byte[]{}, new byte[]{})
                    , DateUtils.getNowTime());
            if (isOnce) {
                SensorsDataAPI.sharedInstance().profileSetOnce(jsonObject);
            } else {
                SensorsDataAPI.sharedInstance().profileSet(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
