/*
 * The launch screen, which walks each start through a fixed chain. onCreate drops a duplicate
 * launcher entry, records the launch, takes an action from a push intent into scheme and asks for
 * privacy consent. On consent it runs the permission step, which either opens
 * MustCheckPermissionActivity and resumes in onActivityResult, or goes straight to
 * handleActivityResult. That method activates the device, then opens MainActivity with scheme
 * attached, or shows a relaunch dialog when activation fails. scheme is the state shared along the
 * way, written in onCreate or by the injector and read in gotoMainActivity.
 */
package com.syvetor.vipgift;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.syvetor.business.activity.BaseActivity;
import com.syvetor.business.permission.MustCheckPermissionActivity;
import com.syvetor.business.statistics.ConfigVersionSync;
import com.syvetor.business.statistics.EventReporter2;
import com.syvetor.business.utils.AppSupportUtils;
import com.syvetor.business.utils.DeviceChecker;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.business.utils.PrefsHelper;
import com.syvetor.business.utils.SettingsManager;
import com.syvetor.main.MainActivity;
import com.syvetor.main.dialog.LaunchAppFailDialog;
import com.syvetor.vipgift.application.MainAppInitializer;
import com.syvetor.vipgift.application.VipgiftApplication;
import com.polestar.core.adcore.core.AdCoreManager;
import com.polestar.core.deviceActivate.ActivateHelper;
import com.polestar.core.deviceActivate.DeviceActivateListener;
import com.polestar.core.privacyAgreement.PrivacyAgreementListener;

import java.util.Objects;

import permissions.dispatcher.PermissionUtils;
import unnamed.CacheManager;
import unnamed.RewardVideoLoader;
import unnamed.ServiceRouter;
import unnamed.ThreadUtils2;

public class LaunchActivity extends BaseActivity {

    private final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_SCHEME = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Request code for the permission screen; onActivityResult matches it before it resumes the
     * launch.
     */
    private static final int REQUEST_PERMISSTION = 1;

    /**
     * Set from a push action in onCreate or by the autowired injector; gotoMainActivity passes it
     * on only when it is non-empty.
     */
    protected String scheme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A launch that is not the root of its task and carries this category and action is closed
        // at once, so a second launch screen is not stacked on a task that is already running.
        if (!isTaskRoot()
                && getIntent().hasCategory(StringDecoder.decode(new byte[]{}, new byte[]{}))
                && Objects.equals(getIntent().getAction(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            finish();
            return;
        }

        AdCoreManager.onLaunch(StringDecoder.decode(new byte[]{}, new byte[]{}));
        /*
         * 处理Push Scheme
         */
        String action = PushIntentResolver.getInstance().resolveIntent(getIntent());
        if (!TextUtils.isEmpty(action)) {
            scheme = action;
        }

        // Nothing further runs until consent is given; permissions, activation and navigation all
        // start from onAgree.
        checkPrivacyAgreement();
    }

    private void checkPrivacyAgreement() {
        AdCoreManager.checkPrivacyAgreement(this, new PrivacyAgreementListener() {
            @Override
            public void onAgree() {
                // Order on consent: the application proxy is told first, the stage is reported, a
                // config update is requested, and only then does the permission flow start.
                VipgiftApplication.vipgiftApplication.getApplicationProxy().onPrivacyAgreed();
                EventReporter2.reportStage1();
                ConfigVersionSync.INSTANCE.requestUpdate(-4);
                LaunchActivity.this.requestPermission();
            }

            @Override
            public void onActionRecord(int code) {
                // Only codes 0, 1 and 2 are forwarded to the main service; any other code is
                // ignored.
                switch (code) {
                    case 0:
                        LaunchActivity.this.upLoadActionRecord(0);
                        break;
                    case 1:
                        LaunchActivity.this.upLoadActionRecord(1);
                        break;
                    case 2:
                        LaunchActivity.this.upLoadActionRecord(2);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void requestPermission() {
        // Outside the nature channel the permission screen is never shown and the launch goes
        // straight on.
        if (!isNatureChannel()) {
            LogUtils.logi(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            handleActivityResult();
            return;
        }

        if (DeviceChecker.isTargetBrandPackage(this)) {
            handleActivityResult();
            return;
        }

        // skipPermission is consulted only when the guide should not be shown; when it should, the
        // permission check below always runs.
        if (!SettingsManager.getInstance().shouldShowGuide()) {
            if (skipPermission()) {
                LogUtils.logi(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                handleActivityResult();
                return;
            }
        }

        LogUtils.logi(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (MustCheckPermissionActivity.needRequestPermission(this)) {
            // The flow resumes in onActivityResult, and only a RESULT_OK result continues it.
            startActivityForResult(new Intent(this, MustCheckPermissionActivity.class), REQUEST_PERMISSTION);
        } else {
            LogUtils.logi(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            handleActivityResult();
        }
    }

    /**
     * Returns true when any one of the four DeviceChecker tests matches; each returns the same
     * value, so their order does not change the result.
     */
    private boolean skipPermission() {
        if (DeviceChecker.isListedPackage(this)) {
            return true;
        }

        if (DeviceChecker.isSpecialPackage(this)) {
            return true;
        }

        if (DeviceChecker.isBlockedPackage(this)) {
            return true;
        }

        if (DeviceChecker.matchesPackage(this)) {
            return true;
        }

        return false;
    }

    private void gotoMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        if (!TextUtils.isEmpty(scheme)) {
            intent.putExtra(KEY_SCHEME, scheme);
        }
        startActivity(intent);
        // Finishing here takes the launch screen off the back stack, so back from MainActivity
        // does not return to it.
        finish();
    }

    /**
     * 上传用户操作记录
     */
    private void upLoadActionRecord(int action) {
        ServiceRouter.getInstance().getMainService().requestById(action);
    }

    private void handleActivityResult() {
        // Fast path: with a stored flag and an unexpired cache, activation is still requested but
        // with a null callback, so its result is only stored and MainActivity opens without
        // waiting for it.
        if (SettingsManager.getInstance().hasStoredFlag() && !SettingsManager.getInstance().isCacheExpired()) {
            LogUtils.logd(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            deviceActivate(null);
            gotoMainActivity();
        } else {
            // Slow path: navigation waits for activation; success opens MainActivity, and failure
            // offers a relaunch instead.
            deviceActivate(new LaunchCallback() {
                @Override
                public void onActivateSuccess() {
                    // When consumeFirstRun returns false, the ecpm upload runs in the background;
                    // otherwise a cache flag is committed and a reward event is posted with false.
                    if (!SettingsManager.getInstance().consumeFirstRun()) {
                        LogUtils.logd(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // upLoadEcpm may sleep for up to about five seconds, so it runs off the UI
                        // thread.
                        ThreadUtils2.runInBackground(this::runUploadEcpm);
                    } else {
                        LogUtils.logd(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        PrefsHelper prefs = PrefsHelper.getCachePrefs(AppSupportUtils.getApplication());
                        prefs.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                        prefs.commit2();
                        RewardVideoLoader.getInstance().postRewardEvent(false);
                    }

                    gotoMainActivity();
                }

                private void runUploadEcpm() {
                    LaunchActivity.this.upLoadEcpm();
                }

                @Override
                public void onActivateFail() {
                    // The dialog is built on the UI thread, because the activation listener may
                    // run on another thread.
                    ThreadUtils2.runOnUiThread(this::showLaunchFailDialog);
                }

                private void showLaunchFailDialog() {
                    LaunchAppFailDialog launchAppFailDialog = new LaunchAppFailDialog(LaunchActivity.this, () -> relaunch());
                    // The dialog is not shown once the activity is finishing, which avoids
                    // attaching a window to a closing activity.
                    if (!LaunchActivity.this.isFinishing()) {
                        launchAppFailDialog.show();
                    }
                }

                private static void relaunch() {
                    // The true argument asks AppUtils to end the current process as part of the
                    // restart.
                    AppUtils.relaunchApp(true);
                }
            });
        }
    }

    private void deviceActivate(LaunchCallback launchCallback) {
        int requestType;
        // requestType is 1 when hasSelfPermissions reports the listed permissions as granted and 2
        // otherwise; the value goes both to the log and to activateDevice.
        if (PermissionUtils.hasSelfPermissions(this, new String[]{})) {
            requestType = 1;
        } else {
            requestType = 2;
        }

        LogUtils.logi(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + ((requestType == 1) ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{})));
        MainAppInitializer applicationProxy = VipgiftApplication.vipgiftApplication.getApplicationProxy();
        // The proxy is checked for null before use, so a missing proxy skips this notification
        // without failing.
        if (applicationProxy != null) {
            applicationProxy.onDeviceActivate();
        }

        AdCoreManager.activateDevice(requestType, (DeviceActivateListener) bean -> {
            // Only code 200 counts as success. The channel, tracking flag and display count are
            // stored before the callback, so MainActivity sees the new values; any other code
            // reports failure.
            if (bean.code == 200) {
                LogUtils.logi(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + bean.isNature() + StringDecoder.decode(new byte[]{}, new byte[]{}) + bean.activityChannel + StringDecoder.decode(new byte[]{}, new byte[]{}) + bean.attributionCount);

                ServiceRouter.getInstance().getActivateService().setActivityChannel(bean.activityChannel);
                SettingsManager.getInstance().setTrackingFlag(bean.isNature());
                SettingsManager.getInstance().setDisplayCount(bean.attributionCount);

                if (launchCallback != null) {
                    launchCallback.onActivateSuccess();
                }
            } else {
                if (launchCallback != null) {
                    launchCallback.onActivateFail();
                }
            }
        });

        // This runs right after the activation request is issued and does not depend on its
        // result.
        if (isNatureChannel()) {
            CacheManager.getInstance().handleNatureChannel();
        }
    }

    private void upLoadEcpm() {
        PrefsHelper prefs = PrefsHelper.getCachePrefs(AppSupportUtils.getApplication());
        String ecpmStr = prefs.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        int i = 0;
        // Polls the cached value every 50 ms, at most 100 times, for about 5 s in all. For
        // example, if the value appears on the third read, the loop ends with i = 3 after roughly
        // 150 ms.
        while (TextUtils.isEmpty(ecpmStr) && i < 100) {
            try {
                Thread.sleep(50);
                ecpmStr = prefs.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                LogUtils.logi(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + i + StringDecoder.decode(new byte[]{}, new byte[]{}) + ecpmStr);
                i++;
            } catch (Exception e) {
                e.printStackTrace();
                prefs.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                prefs.commit2();
                RewardVideoLoader.getInstance().finishReward(false, false);
            }
        }
        // An empty value, or one equal to the marker string, only commits the flag; any other
        // value loads a reward ad.
        if (TextUtils.isEmpty(ecpmStr) || ecpmStr.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            LogUtils.logi(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + ecpmStr);
            prefs.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
            prefs.commit2();
        } else {
            RewardVideoLoader.getInstance().loadRewardAd(ecpmStr);
            LogUtils.logi(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + ecpmStr);
        }

        if (TextUtils.isEmpty(ecpmStr)) {
            RewardVideoLoader.getInstance().cancelReward();
        } else {
            // finishReward gets true only when the value is non-empty and differs from the marker;
            // an empty value cancels instead.
            RewardVideoLoader.getInstance().finishReward(!ecpmStr.equals(StringDecoder.decode(new byte[]{}, new byte[]{})), false);
        }
    }

    private boolean isNatureChannel() {
        return ActivateHelper.getInstance().isNatureChannel();
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 removes the exit animation, so the switch to the next screen shows no
        // transition.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancelled permission screen, leaves the launch stopped here
        // with no further step.
        if (requestCode == REQUEST_PERMISSTION && resultCode == Activity.RESULT_OK) {
            handleActivityResult();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        EventReporter2.reportStage7(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
