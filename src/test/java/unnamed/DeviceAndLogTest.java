/*
 * Checks logging and device helpers on Robolectric's application. The log writer appends lines to
 * a file, and AppLog writes to the log only after setEnabled(true). Screen size and keyguard state
 * are read through DeviceInfo and DeviceInfo2. A stored CDID reaches AdCoreManager through
 * DeviceIdManager, and the unique id is 18 digits and stable across calls. tearDown turns logging
 * off so no test's switch reaches another.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;

import com.polestar.core.adcore.core.AdCoreManager;
import com.polestar.core.adcore.core.i;
import com.syvetor.Waits;
import com.syvetor.business.utils.AppSupportUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Logging switch and log file (AppLog, LogFileWriter), device info, device ids. */
@RunWith(RobolectricTestRunner.class)
public class DeviceAndLogTest {
    final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        AppLog.setEnabled(false);
    }

    @Test
    public void logWriterAppendsToItsFile() throws Exception {
        File file = new File(app.getExternalFilesDir(""), "net-test.log");
        AppLog.createWriter("net-test.log").append("one");
        // Waited for, since the append may land after the call returns; "one" plus the newline the
        // writer adds makes 4 bytes.
        Waits.until(() -> file.length() >= 4);
        assertEquals("one\n", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
    }

    @Test
    public void appLogWritesOnlyWhenEnabled() {
        ShadowLog.clear();
        // Logged while disabled, so it must not appear.
        AppLog.info("t", "off");
        AppLog.setEnabled(true);
        AppLog.info("t", "on");
        assertEquals(Arrays.asList("on"), ShadowLog.getLogsForTag("t").stream().map(l -> l.msg).collect(Collectors.toList()));
    }

    @Test
    public void screenSizeAndLockState() {
        // Robolectric's default screen is not a large one.
        assertFalse(DeviceInfo.isLargeScreen(app));
        KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        // The keyguard shadow's locked flag is set both ways, and getLockScreenState must follow
        // it each time.
        shadowOf(keyguard).setKeyguardLocked(true);
        assertTrue(DeviceInfo2.getLockScreenState(app));
        shadowOf(keyguard).setKeyguardLocked(false);
        assertFalse(DeviceInfo2.getLockScreenState(app));
    }

    @Test
    public void storedCdidIsHandedToTheAdCore() {
        // the id SDK (a stand-in) finds no id; asked twice, the CDID stored earlier stays the ad core's
        new PrefsStore(app, "").putString("", "cdid-1");
        // init comes after the CDID is stored so it can find it.
        DeviceIdManager.getInstance().init(app, i.L().c("key").a());
        assertEquals("cdid-1", AdCoreManager.getMdidInfo().getCdid());
        // Cleared so the CDID does not reach later tests.
        AdCoreManager.setCdid("");
    }

    @Test
    public void uniqueIdIsMadeOnceAndKept() {
        String id = AppSupportUtils.getOrCreateUniqueId();
        // 18 digits on first creation; the second call returns the same id, so it is kept after
        // being made.
        assertTrue(id.matches("[0-9]{18}"));
        assertEquals(id, AppSupportUtils.getOrCreateUniqueId());
    }
}
