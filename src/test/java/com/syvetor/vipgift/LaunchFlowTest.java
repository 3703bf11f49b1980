/*
 * Checks the app start under Robolectric: how the Application wires the service router, ad SDK
 * parameters and config keys, and how the launch screen's privacy dialog leads to activation and
 * MainActivity. The test instance subscribes to EventBus between setUp and tearDown to collect
 * RewardEvents, and launch tests wait for the reward checks that an activated launch starts.
 * Dialogs are answered through the latest AlertDialog, and the main looper is idled after each
 * click so the started activities are recorded.
 */
package com.syvetor.vipgift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.polestar.core.adcore.core.AdCoreManager;
import com.polestar.core.adcore.core.i;
import com.polestar.core.deviceActivate.PrejudgeNatureBean;
import com.syvetor.Waits;
import com.syvetor.business.net.NetRequestParams;
import com.syvetor.business.scenead.ADSdkPageLaunchChecker;
import com.syvetor.business.scenead.NatureChannelChecker;
import com.syvetor.business.utils.SettingsManager;
import com.syvetor.main.MainActivity;
import com.syvetor.vipgift.application.MainAppInitializer;
import com.syvetor.vipgift.application.VipgiftApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.BaseApplication;
import unnamed.ConfigKeys;
import unnamed.RewardEvent;
import unnamed.ServiceRouter;

/** The start: the Application, then the launch screen's privacy question, activation and the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {
    /**
     * The subscriber may run on the thread that posts the event while the test thread reads, hence
     * a copy-on-write list.
     */
    final List<Boolean> rewards = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onReward(RewardEvent event) {
        rewards.add(event.isSuccess());
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Activation refusal is a static switch; resetting it keeps the refused-activation test
        // from affecting later tests.
        AdCoreManager.refuseActivation(false);
    }

    /**
     * An activated launch starts its reward check (upLoadEcpm) on the worker pool: with no ecpm cached it polls
     * for 5 s, then posts RewardEvent(false). Waiting for it keeps it from logging or posting into later tests.
     */
    private void awaitRewardChecks(Boolean... expected) throws InterruptedException {
        // Waits for as many results as expected, then compares values and order; for example, two
        // launches expect [false, false].
        Waits.until(() -> rewards.size() >= expected.length);
        assertEquals(Arrays.asList(expected), rewards);
    }

    private LaunchActivity launch() {
        // The manifest's launcher intent is passed so the activity gets the same intent as on a
        // device start.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
        // Idling lets work posted during setup, such as the privacy dialog, run before the caller
        // looks.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each call consumes one recorded start and returns its class name, or null when none is left.
     */
    private static String startedActivity(LaunchActivity activity) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void applicationStartsTheApp() {
        VipgiftApplication app = (VipgiftApplication) RuntimeEnvironment.getApplication();
        assertEquals(app, VipgiftApplication.vipgiftApplication);
        assertEquals(app, ServiceRouter.getInstance().getAppRouter().getApplication());
        assertNotNull(app.getApplicationProxy());
        assertEquals(MainActivity.class, AdCoreManager.getParams().getTargetActivityClass());
    }

    @Test
    public void privacyAgreedStartsTheSdks() {
        MainAppInitializer proxy = ((VipgiftApplication) RuntimeEnvironment.getApplication()).getApplicationProxy();
        // Called directly, without the dialog, and then idled so the posted start-up work has run.
        proxy.onPrivacyAgreed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SettingsManager.getInstance().isNoticeRejected());
    }

    @Test
    public void adSdkConfigHandsTheAppsCallbacks() throws Exception {
        i config = AdCoreManager.getParams();
        assertEquals(NetRequestParams.buildDeviceInfo(RuntimeEnvironment.getApplication(), false, true).length(),
                config.getDeviceInfo().a().length());
        config.getLoginCallback().a();
        assertEquals(ADSdkPageLaunchChecker.class, config.getRunnableInterceptorClass());
    }

    @Test
    public void servicesAreMadeOnceAndStartedWithTheApp() {
        ServiceRouter router = ServiceRouter.getInstance();
        // Asking twice returns the same object, so each service is made only once.
        assertSame(router.getMainService(), router.getMainService());
        assertSame(router.getAccountService(), router.getAccountService());
        assertNotNull(router.getCocosService());
        // With no push SDK, the push service gives an empty client id, and no app service exists.
        assertEquals("", router.getPushService().getClientId());
        assertNull(router.getAppService());
    }

    @Test
    public void natureCheckFollowsTheServerFlagOrTheSdk() {
        List<Boolean> answers = new ArrayList<>();
        PrejudgeNatureBean bean = new PrejudgeNatureBean();
        NatureChannelChecker checker = new NatureChannelChecker();
        // A true cached flag answers true on its own; with it false the bean decides, giving false
        // and then true once isNatureChannel is set.
        NatureChannelChecker.setCachedFlag(true);
        checker.checkNatureChannel(bean, answers::add);
        NatureChannelChecker.setCachedFlag(false);
        checker.checkNatureChannel(bean, answers::add);
        bean.isNatureChannel = true;
        checker.checkNatureChannel(bean, answers::add);
        assertEquals(List.of(true, false, true), answers);
    }

    @Test
    public void configKeysComeFromTheAppsSettings() {
        assertEquals(AppConfig.stringG, ConfigKeys.configStringG);
        assertEquals(AppConfig.stringK, ConfigKeys.configStringK);
        assertEquals(AppConfig.baseUrl, ConfigKeys.DEFAULT_HOST);
    }

    @Test
    public void applicationHolderKeepsTheApplication() {
        // An empty anonymous subclass is enough, since only init and getApplicationContext are
        // exercised.
        BaseApplication holder = new BaseApplication() {
        };
        holder.init(RuntimeEnvironment.getApplication());
        assertSame(RuntimeEnvironment.getApplication(), holder.getApplicationContext());
    }

    @Test
    public void firstLaunchThatAgreesReachesTheMainScreen() throws Exception {
        LaunchActivity activity = launch();
        // Agreeing starts MainActivity, finishes the launch screen, and leads to one reward check
        // that ends false.
        answer(DialogInterface.BUTTON_POSITIVE);

        assertEquals(MainActivity.class.getName(), startedActivity(activity));
        assertTrue(activity.isFinishing());
        awaitRewardChecks(false);
    }

    @Test
    public void disagreeGoesNoFurther() {
        LaunchActivity activity = launch();
        // Declining finishes the launch screen without starting anything.
        answer(DialogInterface.BUTTON_NEGATIVE);

        assertNull(startedActivity(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterLaunchGoesStraightOn() throws Exception {
        // The first launch is agreed and its MainActivity start consumed, so the only start read
        // afterwards is the one from the second launch.
        answer(launch(), DialogInterface.BUTTON_POSITIVE);

        LaunchActivity again = launch();
        assertEquals(MainActivity.class.getName(), startedActivity(again));
        // Each activated launch adds one false result.
        awaitRewardChecks(false, false);
    }

    /**
     * Answers the dialog, then discards the start that the answer caused.
     */
    private static void answer(LaunchActivity activity, int button) {
        answer(button);
        shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void refusedActivationOffersARetry() {
        // With activation refused, agreeing starts nothing; instead the latest dialog shows the
        // retry label and the failure message from resources.
        AdCoreManager.refuseActivation(true);
        LaunchActivity activity = launch();
        answer(DialogInterface.BUTTON_POSITIVE);

        assertNull(startedActivity(activity));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.launch_fail_retry), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(activity.getString(R.string.launch_fail_message), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
