/*
 * Checks the business settings and preference stores under Robolectric. SettingsManager is a
 * singleton over stored flags and cache dates. The restart test clears its static instance by
 * reflection so that the next getInstance builds a new one from what was stored. PrefsHelper wraps
 * shared preferences with commit2 as a synchronous write. Other tests cover PropertyStore, the
 * channel and device gates, QuotaChecker arithmetic and the permission gate. Tests that turn
 * AdDebugConfig on turn it off again in finally, so a failed assertion does not leave debug on for
 * later tests.
 */
package com.syvetor.business.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.syvetor.base.utils.date.DateUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AdDebugConfig;
import unnamed.ChannelReader;
import unnamed.StoragePaths;

/**
 * Settings, prefs and property stores, channel and device gates, quota rules.
 * The keys, names and lists these classes use are hidden (empty): each store keeps all its values under "".
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsStoresTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void noticeAcceptedSurvivesRestart() throws Exception {
        // A fresh manager reports the notice as not rejected.
        assertFalse(SettingsManager.getInstance().isNoticeRejected());
        SettingsManager.getInstance().markNoticeAccepted();
        Field instance = SettingsManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clearing the static instance makes the next getInstance build a new manager, as after a
        // restart.
        instance.set(null, null);
        // The rebuilt manager reports the notice as rejected.
        assertTrue(SettingsManager.getInstance().isNoticeRejected());
    }

    @Test
    public void cacheExpiresAfter55Days() {
        SettingsManager settings = SettingsManager.getInstance();
        // With no stored save time the cache counts as expired.
        assertTrue(settings.isCacheExpired());
        saveTime(-55);
        // A time saved 55 days ago is still valid; 56 days ago is expired, so 55 days is the last
        // valid day.
        assertFalse(settings.isCacheExpired());
        saveTime(-56);
        assertTrue(settings.isCacheExpired());
        // the stored delay's default is hidden: "" is no number
        assertThrows(NumberFormatException.class, settings::getStoredDelay);
    }

    private void saveTime(int days) {
        PrefsHelper prefs = PrefsHelper.getCachePrefs(app);
        // Saves the date shifted by the given days, formatted at day granularity.
        prefs.putString("", DateUtils.format(DateUtils.shiftDate(new Date(), days)));
        // commit2 writes synchronously, so the next read already sees the value.
        prefs.commit2();
    }

    @Test
    public void committedValueReadByNewHelperUntilCleared() {
        PrefsHelper prefs = PrefsHelper.getUserPrefs(app);
        prefs.putInt("n", 7);
        assertTrue(prefs.commit2());
        // A helper created anew reads the committed value, so the value is on disk, not only in
        // the first helper.
        assertEquals(7, PrefsHelper.getUserPrefs(app).getInt("n", 0));
        PrefsHelper.clearAllPrefs(app);
        // clearAllPrefs empties the shared store.
        assertTrue(PrefsHelper.getPrefs(app).getAll().isEmpty());
    }

    @Test
    public void prefsValueOfAnotherTypeReadsAsAbsent() {
        PrefsHelper prefs = PrefsHelper.getPrefs(app);
        prefs.putString("n", "x");
        prefs.commit2();
        // A stored string read as int or boolean gives the caller's default rather than throwing.
        assertEquals(3, prefs.getInt("n", 3));
        assertTrue(prefs.getBoolean("n", true));
        assertEquals("x", prefs.getString("n", null));
    }

    @Test
    public void propertyStoreGivesDefaultAndWritesNothing() {
        File storage = new File(StoragePaths.appRootDir);
        // The storage listing is taken before and compared after, to show no property file was
        // written.
        String[] before = storage.list();
        PropertyStore store = PropertyStore.getInstance();
        store.saveProperty("k", "v");
        // With debug off, a saved property is not kept, and the default comes back.
        assertEquals("d", store.getProperty("k", "d"));
        // debug on: the storage permission (hidden name) is never granted
        AdDebugConfig.setDebug(true);
        try {
            store.saveProperty("k", "v");
            // With debug on, the storage permission is missing, so the save is skipped again.
            assertEquals("d", store.getProperty("k", "d"));
        } finally {
            AdDebugConfig.setDebug(false);
        }
        assertArrayEquals(before, storage.list());
    }

    @Test
    public void channelAndDeviceGates() {
        // Both channel readers agree, and the test app's channel is empty.
        String channel = ChannelReader.getChannel(app);
        assertEquals(channel, ChannelUtils.getChannel(app));
        assertEquals("", channel);
        // every hidden channel name is "": the empty channel is on each list
        assertTrue(DeviceChecker.isWhiteListed(app));
        assertTrue(DeviceChecker.isTargetPackage(app));
        assertTrue(ChannelUtils.isSpecialChannel());
        assertTrue(ChannelUtils.isChannelAllowed());
        // The Robolectric device is no vendor device, so eligibility and the feature probe answer
        // false.
        assertFalse(DeviceChecker.isVendorDevice());
        assertFalse(DeviceChecker.isEligible(app));
        assertFalse(FeatureProbe.isFeatureSupported());
    }

    @Test
    public void quotaRules() {
        // Fixed cases for the four-argument rule: zeros are allowed when the last two values are
        // equal, and (3, 0, 1, 1) is refused.
        assertTrue(QuotaChecker.canUse(0, 0, 2, 2));
        assertFalse(QuotaChecker.canUse(0, 0, 1, 2));
        assertTrue(QuotaChecker.canUse(1, 1, 1, 1));
        assertFalse(QuotaChecker.canUse(1, 1, 1, 2));
        assertTrue(QuotaChecker.canUse(2, 2, 9, 9));
        assertFalse(QuotaChecker.canUse(3, 0, 1, 1));
        // day, count, start day and rules share the hidden key: one of them is always missing
        assertFalse(QuotaChecker.checkQuota(true));
    }

    @Test
    public void permissionGate() {
        // AppSupportUtils returns the running application instance itself.
        assertSame(app, AppSupportUtils.getApplication());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertTrue(AppSupportUtils.hasPermission(app, Manifest.permission.ACCESS_FINE_LOCATION));
        // A string that is no permission is reported as not granted while debug is off.
        assertFalse(AppSupportUtils.hasPermission(app, app.getPackageName()));
        // debug: the override's hidden "yes" answer equals the empty default
        AdDebugConfig.setDebug(true);
        try {
            assertTrue(AppSupportUtils.hasPermission(app, app.getPackageName()));
        } finally {
            AdDebugConfig.setDebug(false);
        }
    }
}
