/*
 * Extends UmengPreInit to start the app's services at launch. init() first runs the parent's
 * pre-init, then sets up routing, display, analytics, push, the notification channel, the ad
 * library, the web view cache, the stat filter and activity session tracking. The full Umeng,
 * share, crash-report and account steps live in initUmeng. They run either inside init, when
 * SettingsManager reports the notice as rejected, or later from onPrivacyAgreed. The sdkStarted
 * flag lets only the first of these paths run them. getAdConfig lazily builds one static config
 * that initAdSdk and initCrashReporting both pass on.
 */
package com.syvetor.vipgift.application;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.MetaDataUtils;
import com.syvetor.base.utils.AppUtils2;
import com.syvetor.base.utils.DisplayUtils;
import com.syvetor.business.crashreport.CrashReporter;
import com.syvetor.business.download.update.UpdateNotificationFactory;
import com.syvetor.business.net.NetRequestParams;
import com.syvetor.business.net.webviewcache.MyWebViewCacheInterceptor;
import com.syvetor.business.net.webviewcache.WebViewCacheManager;
import com.syvetor.business.scenead.ADSdkPageLaunchChecker;
import com.syvetor.business.scenead.NatureChannelChecker;
import com.syvetor.business.utils.AppSupportUtils;
import com.syvetor.business.utils.ChannelUtils;
import com.syvetor.business.utils.DeviceChecker;
import com.syvetor.business.utils.PrefsHelper;
import com.syvetor.business.utils.SettingsManager;
import com.syvetor.business.utils.SensorsAnalyticsHelper;
import com.syvetor.vipgift.AppConfig;
import com.syvetor.vipgift.R;
import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.core.i;
import com.polestar.core.adcore.core.j;
import com.syvetor.main.MainActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.umcrash.UMCrash;
import com.umeng.umcrash.UMCrashCallback;

import java.io.File;

import org.json.JSONObject;

import ren.yale.android.cachewebviewlib.CacheType;

import unnamed.ActivityTimeTracker;
import unnamed.AdDebugConfig;
import unnamed.ChannelReader;
import unnamed.ConfigKeys;
import unnamed.DeviceIdManager;
import unnamed.FilterFactory;
import unnamed.InstallWatcher;
import unnamed.LoginManager;
import unnamed.ThreadUtils2;
import unnamed.NotificationHelper;
import unnamed.ServiceRouter;
import unnamed.StatManager;
import unnamed.UsageTimer;

public class MainAppInitializer extends UmengPreInit {

    private final boolean deferredInit = false;
    /**
     * Cached result of getAdConfig. It is static so the static initCrashReporting and the instance
     * method initAdSdk share one instance.
     */
    private static i adConfig;

    public MainAppInitializer(Application application) {
        super(application);
    }

    @Override
    public void init() {
        new CrashReporter().install();
        // The parent sets AdDebugConfig's debug flag. getAdConfig, initWebViewCache and initAdSdk
        // all read that flag later, so this call must come before them.
        super.init();
        initRouter();
        ServiceRouter.getInstance().getMainService().refreshVipInfo();
        DisplayUtils.init(appContext);
        SensorsAnalyticsHelper.initSensors(appContext);
        ServiceRouter.getInstance().getPushService().init(appContext);
        NotificationHelper.getInstance(appContext).createChannel(UpdateNotificationFactory.create(), true, true);

        // PrefsHelper.init runs on a background thread, so the steps after it cannot count on it
        // having finished.
        ThreadUtils2.runInBackground(() -> {
            PrefsHelper.init();
        });
        SettingsManager.getInstance().initAppState();

        // The ad library is set up here, before any consent check. The Umeng steps wait for the
        // check below or for onPrivacyAgreed.
        initAdSdk();
        InstallWatcher.getInstance().startMonitoring();
        // If this state is reported, the full setup runs now and sdkStarted is set, so a later
        // onPrivacyAgreed returns without repeating it.
        if (SettingsManager.getInstance().isNoticeRejected()) {
            sdkStarted = true;
            initUmeng();
        }

        initWebViewCache();
        StatManager.getInstance(appContext).setFilter(new FilterFactory().createFilter());
        trackSessions();
    }

    /**
     * Foreground time (UsageTimer) and the main screen's session time (ActivityTimeTracker) follow
     * the app's activities.
     */
    private void trackSessions() {
        ActivityTimeTracker sessionTracker = new ActivityTimeTracker(MainActivity.class.getCanonicalName());
        appContext.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Number of activities started but not yet stopped. The timer resumes on the step from
            // 0 to 1 and pauses on the step from 1 to 0. For example, when A starts (1), then B
            // starts (2), then A stops (1), the timer keeps running across the screen switch.
            private int started;

            @Override
            public void onActivityStarted(Activity activity) {
                // The old count is compared before it is incremented, and the tracker receives the
                // new count.
                if (started++ == 0) {
                    UsageTimer.getInstance().resume();
                }
                sessionTracker.onActivityStart(activity, started);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                sessionTracker.onActivityResume(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The count is decremented before it is compared, so the pause happens when the
                // last started activity stops.
                if (--started == 0) {
                    UsageTimer.getInstance().pause();
                }
                sessionTracker.onActivityStop(activity, started);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Builds the web view cache interceptor and hands it to WebViewCacheManager. It uses two
     * directories under the app cache dir, a size of 104857600 bytes (100 × 1024 × 1024, or 100
     * MiB), 20-second connect and read timeouts, and the FORCE cache type.
     */
    private void initWebViewCache() {
        MyWebViewCacheInterceptor.Builder interceptorBuilder = new MyWebViewCacheInterceptor.Builder(appContext);
        File cacheDir = new File(appContext.getCacheDir(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        File dynamicCacheDir = new File(appContext.getCacheDir(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        interceptorBuilder.setCacheDir(cacheDir).setDynamicCacheDir(dynamicCacheDir)
                .setCacheSize(104857600L)
                .setConnectTimeoutSecond(20L).setReadTimeoutSecond(20L)
                .setCacheType(CacheType.FORCE);

        ren.yale.android.cachewebviewlib.config.a cacheExtensionConfig = new ren.yale.android.cachewebviewlib.config.a();
        cacheExtensionConfig.e(StringDecoder.decode(new byte[]{}, new byte[]{}));
        cacheExtensionConfig.e(StringDecoder.decode(new byte[]{}, new byte[]{}));
        interceptorBuilder.setCacheExtensionConfig(cacheExtensionConfig);
        // Uses the debug flag that UmengPreInit.init set.
        interceptorBuilder.setDebug(AdDebugConfig.isDebug());

        WebViewCacheManager.getInstance().init(interceptorBuilder);
    }

    /**
     * 分享相关配置
     */
    public static void initShareSdk() {
        // The first get call is made before the config exists. The config is then applied to the
        // instance returned by a second get call.
        UMShareAPI.get(AppSupportUtils.getApplication());
        UMShareConfig config = new UMShareConfig();
        // Asks for authorization whenever user info is requested.
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(AppSupportUtils.getApplication()).setShareConfig(config);
        //微信
        PlatformConfig.setWeixin(ConfigKeys.WECHAT_APP_ID, ConfigKeys.WECHAT_APP_SECRET);
        PlatformConfig.setWXFileProvider(StringDecoder.decode(new byte[]{}, new byte[]{}));
        //qq
        PlatformConfig.setQQZone(ConfigKeys.QQ_APP_ID, ConfigKeys.QQ_APP_KEY);
        //新浪
        PlatformConfig.setSinaWeibo(ConfigKeys.WEIBO_APP_KEY, ConfigKeys.WEIBO_APP_SECRET, ConfigKeys.WEIBO_REDIRECT_URL);
    }


    private void initRouter() {
        ARouter.init(appContext);
    }

    private void initUmeng() {
        // Share setup is posted to the main thread, so it may finish after the rest of initUmeng.
        ThreadUtils2.runOnMainThread(MainAppInitializer::initShareSdk);
        initCrashReporting();

        // Reads the same manifest key that UmengPreInit passed to preInit, so the full init and
        // the pre-init use one app key.
        String umengAppkey = MetaDataUtils.getMetaDataInApp(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String channel = String.valueOf(ChannelReader.getChannel(AppSupportUtils.getApplication()));
        UMConfigure.init(AppSupportUtils.getApplication(), umengAppkey, channel, UMConfigure.DEVICE_TYPE_PHONE, ConfigKeys.UMENG_PUSH_SECRET);

        String version = Integer.toString(AppUtils2.getVersionCode(AppSupportUtils.getApplication(), AppSupportUtils.getApplication().getPackageName()));
        String versionName = AppUtils2.getVersionName(AppSupportUtils.getApplication(), AppSupportUtils.getApplication().getPackageName());
        // In debug builds the reported app code comes from SettingsManager.getStoredDelay;
        // otherwise it is ConfigKeys.APP_CODE. The crash callback below appends this same value to
        // its text.
        String appCode = Integer.toString(AdDebugConfig.isDebug() ? SettingsManager.getInstance().getStoredDelay() : ConfigKeys.APP_CODE);
        UMCrash.setAppVersion(versionName, appCode, version);
        UMCrash.registerUMCrashCallback(new UMCrashCallback() {
            @Override
            public String onCallback() {
                return StringDecoder.decode(new byte[]{}, new byte[]{}) + appCode;
            }
        });

        // Binds the account only when a login token exists and SettingsManager says the account is
        // not bound yet.
        if (!TextUtils.isEmpty(ServiceRouter.getInstance().getAccountService().getToken()) && !SettingsManager.getInstance().isAccountBound()) {

            ServiceRouter.getInstance().getMainService().bindAccount();
        }
        // This is a second refresh; init already made one at startup.
        ServiceRouter.getInstance().getMainService().refreshVipInfo();
        uploadPackageMeta();
    }

    /**
     * Guards initUmeng against running twice. It is set either in init's notice check or in
     * onPrivacyAgreed.
     */
    private boolean sdkStarted = false;

    /**
     * Called by the launch screen right before it asks the ad core to activate the device; the
     * SDKs it needs are already started by init() and onPrivacyAgreed().
     */
    public void onDeviceActivate() {
    }

    /**
     * Runs once. It records the acceptance, performs the full Umeng setup, then turns on
     * SensorsData collection and identifies the user as the configured prefix, a fixed separator
     * and the device identity.
     */
    public void onPrivacyAgreed() {
        if (sdkStarted) {
            return;
        }

        sdkStarted = true;

        SettingsManager.getInstance().markNoticeAccepted();
        initUmeng();

        SensorsDataAPI.sharedInstance().enableDataCollect();
        SensorsDataAPI.sharedInstance().identify(ConfigKeys.SENSORS_ID_PREFIX + StringDecoder.decode(new byte[]{}, new byte[]{}) + NetRequestParams.getDeviceIdentity(AppSupportUtils.getApplication()));
    }

    /**
     * Passes the shared config from getAdConfig to j and to DeviceIdManager. In debug builds it
     * also passes the device identity to j.i.
     */
    private void initAdSdk() {
        j.a(appContext, true);
        j.b(appContext, getAdConfig());
        DeviceIdManager.getInstance().init(appContext, getAdConfig());

        if (AdDebugConfig.isDebug()) {
            j.i(NetRequestParams.getDeviceIdentity(appContext));
        }
    }

    /**
     * Tracks a SensorsData event that carries the account id, using the channel when no id is set.
     * It then passes the shared config to j and sets ADSdkPageLaunchChecker on SettingsManager.
     */
    private static void initCrashReporting() {
        String accountId = ServiceRouter.getInstance().getAccountService().getAccountId();
        if (TextUtils.isEmpty(accountId)) {
            accountId = ChannelReader.getChannel(AppSupportUtils.getApplication());
        }

        // JSONObject.put can throw. The error is only printed, so the calls after this block still
        // run.
        try {
            JSONObject bean = new JSONObject();
            bean.put(StringDecoder.decode(new byte[]{}, new byte[]{}), accountId);
            SensorsDataAPI.sharedInstance().track(StringDecoder.decode(new byte[]{}, new byte[]{}), bean);
        } catch (Exception e){
            e.printStackTrace();
        }

        j.a(AppSupportUtils.getApplication(), false);
        j.a(AppSupportUtils.getApplication(), getAdConfig());
        SettingsManager.getInstance().setConfig(new ADSdkPageLaunchChecker());
    }

    private static i getAdConfig() {
        // The config is built lazily without locking. The first caller builds it and every later
        // caller gets the cached object.
        if (adConfig == null) {
            // The type code is 0 when isTypeOne holds, otherwise 2 when isTypeTwo holds, otherwise
            // 1. AdStatistics is registered by class, and buildDeviceInfo is supplied as a lambda,
            // so device info is gathered when it is asked for rather than at build time.
            adConfig = i.L().a(AdDebugConfig.isDebug())
                    .a(NetRequestParams.isTypeOne() ? 0 : (NetRequestParams.isTypeTwo() ? 2 : 1))
                    .a(ConfigKeys.ALIYUN_CONFIG_FETCH_ID)
                    .b(ConfigKeys.AD_SDK_APP_ID)
                    .c(ConfigKeys.AD_SDK_APP_KEY)
                    .d(ConfigKeys.AD_SDK_APP_KEY)
                    .Q(ConfigKeys.ALI_APP_ID)
                    .ak(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .m(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .p(ChannelReader.getChannel(AppSupportUtils.getApplication()))
                    .u(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .b(100)
                    .c(AppConfig.codeLimit.intValue())
                    .s(AppSupportUtils.getApplication().getResources().getString(R.string.app_name))
                    .r("")
                    .a((j.a) () -> {
                        // The callback given to the config calls navigateHome, which starts a
                        // login.
                        navigateHome();
                    })
                    .g(ConfigKeys.GDT_APP_ID)
                    .h(ConfigKeys.CSJ_APP_ID)
                    .v(ConfigKeys.WECHAT_APP_ID)
                    .a((com.polestar.core.adcore.core.c) () -> buildDeviceInfo())
                    .a((com.polestar.core.adcore.core.b) null)
                    .aj(AppSupportUtils.getApplication().getResources().getString(R.string.app_name))
                    .j(false)
                    .G(ConfigKeys.KUAISHOU_APP_ID)
                    .A(ConfigKeys.SIGMOB_APP_ID)
                    .B(ConfigKeys.SIGMOB_APP_KEY)
                    .H(ConfigKeys.MOBVISTA_APP_ID)
                    .j(ConfigKeys.MOBVISTA_APP_KEY)
                    .k(ConfigKeys.ONEWAY_APP_ID)
                    .l(ConfigKeys.TUIA_APP_KEY)
                    .K(ConfigKeys.TUIA_APP_SECRET)
                    .L(ConfigKeys.WANGMAI_APP_ID)
                    .M(ConfigKeys.WANGMAI_APP_KEY)
                    .P(ConfigKeys.HUAWEI_APP_ID)
                    .O(ConfigKeys.XIAOMI_APP_ID)
                    .ai(ConfigKeys.OPPO_APP_ID)
                    .ah(ConfigKeys.VIVO_APP_ID)
                    .C(ConfigKeys.BINGOMOBI_APP_ID)
                    .f(ConfigKeys.BAIDU_APP_ID)
                    .S(MetaDataUtils.getMetaDataInApp(StringDecoder.decode(new byte[]{}, new byte[]{})))
                    .T(ConfigKeys.UMENG_PUSH_SECRET)
                    .t(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .L(ConfigKeys.WANGMAI_APP_ID)
                    .M(ConfigKeys.WANGMAI_APP_KEY)
                    .c(MainActivity.class)
                    .d(ADSdkPageLaunchChecker.class)
                    .z(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .k(AdDebugConfig.isDebug())
                    .b(true)
                    .a(AdStatistics.class)
                    .m(ChannelUtils.isChannelAllowed())
                    .f(ChannelUtils.isSpecialChannel() ? 1 : 0)
                    .g(0)
                    .c(ChannelUtils.getChannelNames())
                    .a(new NatureChannelChecker())
                    .Z(DeviceChecker.getChannelName(AppSupportUtils.getApplication()))
                    .a(DeviceChecker.getChannelNames())
                    .Y(DeviceChecker.getRomName())
                    .a();
        }
        return adConfig;
    }

    /**
     * Starts a login through LoginManager with the application context and a null callback.
     */
    private static void navigateHome() {
        LoginManager.getInstance().loginWithCallback(StringDecoder.decode(new byte[]{}, new byte[]{}), AppSupportUtils.getApplication(), null);
    }

    private static JSONObject buildDeviceInfo() {
        // The third argument is the negation of f.a().c(), read on every call.
        return NetRequestParams.buildDeviceInfo(AppSupportUtils.getApplication(), false, !com.polestar.core.deviceActivate.f.a().c());
    }

    /**
     * Looks up the app's manifest meta-data and registers push only when one key holds a non-empty
     * string. If the package lookup throws, the error is printed and nothing is registered.
     */
    private void uploadPackageMeta() {
        ApplicationInfo appInfo = null;
        try {
            appInfo = appContext.getPackageManager().
                    getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (appInfo == null) {
            return;
        }

        String metaValue = appInfo.metaData.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!TextUtils.isEmpty(metaValue)) {
            ServiceRouter.getInstance().getPushService().register(AppSupportUtils.getApplication());
        }
    }
}
