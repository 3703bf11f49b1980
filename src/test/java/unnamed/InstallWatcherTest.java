/*
 * Checks that an app installed after its ad was clicked is reported, and that a click record
 * expires after three days. click registers an install watch built from a bean that has only a
 * package name. install adds the package to Robolectric's package manager. uploadsAfter moves the
 * shadow clock, runs every background looper and counts uploads as log lines under the tag
 * "AdControllerManager". The log is cleared in setUp, so each count starts at zero.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.polestar.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.polestar.core.adcore.core.i;
import com.polestar.core.adcore.core.j;
import com.syvetor.Waits;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import static org.robolectric.Shadows.shadowOf;

/** An app installed after its ad was clicked is reported; a click is watched for three days. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InstallWatcherTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Utils.init(app);
        j.b(app, i.L().a());
        // Earlier tests' log lines would otherwise be counted as uploads.
        ShadowLog.clear();
    }

    private void click(String packageName) {
        StatisticsAdBean bean = new StatisticsAdBean();
        bean.setAdAppPackageName(packageName);
        InstallWatcher.getInstance().addInstall(AdInstallInfo.create(bean));
    }

    private void install(String packageName) {
        // A PackageInfo holding only the package name is enough for the shadow package manager to
        // list the package as installed.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Lets the watcher's minute pass, then gives its thread time to check: up to {@link Waits#SECONDS} for expected uploads, a second where none is. */
    private static int uploadsAfter(long millis, int expected) throws InterruptedException {
        // The watcher checks once a minute, so the test moves the clock by the given time instead
        // of waiting in real time.
        ShadowSystemClock.advanceBy(millis, TimeUnit.MILLISECONDS);
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            // The main looper is skipped, and every other looper is idled so the watcher's thread
            // runs the checks that are due.
            if (looper != Looper.getMainLooper()) {
                shadowOf(looper).idle();
            }
        }
        if (expected > 0) {
            Waits.until(() -> ShadowLog.getLogsForTag("AdControllerManager").size() >= expected);
        } else {
            // When no upload is expected, it polls up to 100 times 10 ms, one second in all, for a
            // log line that should never come.
            for (int n = 0; n < 100 && ShadowLog.getLogsForTag("AdControllerManager").isEmpty(); n++) {
                Thread.sleep(10);
            }
        }
        return ShadowLog.getLogsForTag("AdControllerManager").size();
    }

    @Test
    public void installAfterClickIsReported() throws Exception {
        click("com.example.clicked");
        // The pause gives the watcher's thread time to take the click before the first check.
        Thread.sleep(100);
        // Before the install nothing is uploaded.
        assertEquals(0, uploadsAfter(0, 0));
        install("com.example.clicked");
        // A minute after the install, exactly one upload is logged.
        assertEquals(1, uploadsAfter(TimeUnit.MINUTES.toMillis(1), 1));
    }

    @Test
    public void clickRecordExpiresAfterThreeDays() {
        ClickRecord record = new ClickRecord();
        // Three days minus one minute is still inside the window.
        record.setClickTime(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(3) + TimeUnit.MINUTES.toMillis(1));
        assertFalse(record.isExpired());
        // Exactly three days counts as expired, so the boundary itself is expired.
        record.setClickTime(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(3));
        assertTrue(record.isExpired());
    }

    @Test
    public void adWithoutAppIsNotWatched() {
        // A bean with no app package name gives no install info, so nothing is watched.
        assertNull(AdInstallInfo.create(new StatisticsAdBean()));
    }
}
