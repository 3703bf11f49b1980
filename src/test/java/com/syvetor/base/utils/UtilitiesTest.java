/*
 * Exercises the base utility classes under Robolectric against the test application. The areas
 * covered are LZ compression round trips, file text I/O, hashing and AES, number, text and date
 * formatting, display metric scaling and bitmap crops. Further tests cover cutout and immersive
 * setup, toasts, package checks, notifications and the URI intent. Each test calls static helpers
 * directly and checks the returned value or the side effect seen through Robolectric shadows.
 * Where a charset, algorithm, pattern or service name is empty, the expected null, echoed input,
 * empty string or exception is the result under test. The display test changes qualifiers, so it
 * calls readDisplayMetrics again before reading orientation, because DisplayUtils holds its
 * metrics in static fields.
 */
package com.syvetor.base.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import com.syvetor.base.toast.Api25Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Random;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowToast;

/**
 * Utilities of com.syvetor.base. Charsets, algorithms, patterns and service
 * names these use are hidden (empty); where that leaves a job nothing to do, the test shows what it does.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    /**
     * Context for every helper below; file tests write under its files dir, and package checks use
     * its package name and package manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void lzRoundTripAtLevels1And3() {
        // 900 bytes built from one 9-byte pattern, repetitive enough that both levels must produce
        // something shorter than the input.
        byte[] data = "abcabcabd".repeat(100).getBytes();
        // Levels 1 and 3 are the accepted ones; level 2 is checked separately below and must
        // throw.
        for (int level : new int[]{1, 3}) {
            byte[] packed = LzCompressor.compress(data, level);
            assertTrue(packed.length < data.length);
            // The packed header records the total packed size, header included, so reading it back
            // must equal the array length.
            assertEquals(packed.length, LzCompressor.readCompressedLength(packed));
            // The header also carries the original size, here 9 × 100 = 900 bytes.
            assertEquals(data.length, LzCompressor.readDecompressedLength(packed));
            assertArrayEquals(data, LzCompressor.decompress(packed));
            // An empty input must survive a round trip at each level and come back as a
            // zero-length array.
            assertArrayEquals(new byte[0], LzCompressor.decompress(LzCompressor.compress(new byte[0], level)));
        }
        // Any level other than 1 or 3, here 2, is expected to fail with a RuntimeException or a
        // subclass.
        assertThrows(RuntimeException.class, () -> LzCompressor.compress(data, 2));
    }

    @Test
    public void lzKeepsIncompressibleBytesRaw() {
        byte[] data = new byte[500];
        // A fixed seed of 1 gives the same 500 pseudo-random bytes on every run, data with no
        // repeats for the compressor to exploit.
        new Random(1).nextBytes(data);
        byte[] packed = LzCompressor.compress(data, 1);
        // For data that could not be shrunk the test expects the lowest bit of the first byte to
        // be clear, the mark for a raw block that decompress copies back.
        assertEquals(0, packed[0] & 1);
        assertArrayEquals(data, LzCompressor.decompress(packed));
    }

    @Test
    public void zipAndGzipWithHiddenCharset() throws Exception {
        // With an empty charset name, both string compressors return null instead of bytes.
        assertNull(ZipUtils.compress("text"));
        assertNull(ZipUtils.deflate("text", 9, false));
        ByteArrayOutputStream gzip = new ByteArrayOutputStream();
        // try-with-resources closes the gzip stream, which writes the trailer; without it
        // toByteArray would hold an incomplete gzip stream.
        try (GZIPOutputStream out = new GZIPOutputStream(gzip)) {
            out.write("text".getBytes());
        }
        // The gzip data is valid, yet decoding it to text with the empty charset name yields an
        // empty string instead of "text".
        assertEquals("", FileUtils2.decompressToString(gzip.toByteArray()));
    }

    @Test
    public void fileWriteReadDelete() {
        // Neither "d" nor "sub" exists yet, so writeTextFile has to create the parent directories
        // itself.
        File dir = new File(app.getFilesDir(), "d");
        String path = dir + "/sub/a.txt";
        // The last flag chooses overwrite (false) or append (true); this first write creates the
        // file with "one\n".
        assertTrue(FileUtils2.writeTextFile(path, "one\n", false));
        assertTrue(FileUtils2.writeTextFile(path, "two", true));
        // Appending empty text is reported as a failure, and the file keeps its content.
        assertFalse(FileUtils2.writeTextFile(path, "", true));
        // "one\n" plus "two" reads back as "onetwo", so readFileText joins lines and drops their
        // terminators.
        assertEquals("onetwo", FileUtils2.readFileText(path));
        // Deleting the directory removes the file inside it too, so the delete goes down into the
        // directory's contents.
        FileUtils2.deleteFile(dir + "/sub");
        assertFalse(new File(path).exists());
        // A missing file reads as null, not as an empty string.
        assertNull(FileUtils2.readFileText(path));
    }

    @Test
    public void hashingWithHiddenAlgorithm() throws Exception {
        // With an empty algorithm name, digest returns its input unchanged and bytesToHex returns
        // an empty string.
        assertEquals("abc", HashUtils.digest("abc"));
        assertEquals("", HashUtils.bytesToHex(new byte[]{1, 2}));
        File file = new File(app.getFilesDir(), "h");
        FileUtils2.writeTextFile(file.getPath(), "abc", false);
        // The file digest gives null under the same empty algorithm.
        assertNull(HashUtils.digestFile(file));
    }

    @Test
    public void aesWithHiddenTransformation() {
        // Both directions fail on cipher lookup with NoSuchAlgorithmException before any key or IV
        // is used.
        assertThrows(NoSuchAlgorithmException.class, () -> AesCipher.encrypt("text", "key", "iv"));
        assertThrows(NoSuchAlgorithmException.class, () -> AesCipher.decrypt("dGV4dA==", "key", "iv"));
    }

    @Test
    public void numbers() {
        // Only all-digit text counts as numeric; one letter makes it false.
        assertTrue(NumberUtils.isNumeric("123"));
        assertFalse(NumberUtils.isNumeric("12a"));
        assertEquals(9, NumberUtils.maxOf(new int[]{3, 9, 2}));
        // Rounds half up to one decimal: 2.25 becomes 2.3, and the zero delta demands that exact
        // double.
        assertEquals(2.3, NumberUtils.roundOneDecimal(2.25), 0);
        // 3 × 1024 × 1024 = 3,145,728 bytes divided by 1024² is 3, printed with the requested 2
        // decimals.
        assertEquals("3.00", NumberUtils.formatFileSize(3 * 1024 * 1024, 2));
        // With an empty pattern the one-decimal formatter produces an empty string.
        assertEquals("", NumberUtils.formatDecimal1(1.5));
    }

    @Test
    public void textFormatting() {
        // A negative price is clamped and shown as "0".
        assertEquals("0", TextFormatUtil.formatPrice(-3).toString());
        // the ".0" suffix is hidden (""): every price drops its decimals
        assertEquals("12", TextFormatUtil.formatPrice(12.345).toString());
        // The second string is appended after the first and struck through, so in "abc" the span
        // covers index 1 to 3.
        Spanned struck = (Spanned) TextFormatUtil.appendStrikethrough("a", "bc");
        StrikethroughSpan span = struck.getSpans(0, 3, StrikethroughSpan.class)[0];
        assertEquals(1, struck.getSpanStart(span));
        assertEquals(3, struck.getSpanEnd(span));
        // "25000" formats to an empty string, while "999" passes through unchanged.
        assertEquals("", TextFormatUtil.formatLargeCount("25000"));
        assertEquals("999", TextFormatUtil.formatLargeCount("999"));
    }

    @Test
    public void dates() {
        // Milliseconds per day: 86,400,000.
        long day = 24L * 60 * 60 * 1000;
        // The epoch and three days later are 3 whole days apart.
        assertEquals(3, DateUtils.daysBetween(new Date(0), new Date(3 * day)));
        assertEquals("", DateUtils.formatDate(new Date()));
        assertTrue(DateUtils.isSameDay(0, 10 * day));
        // GregorianCalendar months start at 0, so 1 is February; 2024 is a leap year, so two days
        // on from Feb 28 passes Feb 29 and lands on Mar 1.
        Date feb28 = new GregorianCalendar(2024, 1, 28).getTime();
        assertEquals("2024-03-01", com.syvetor.base.utils.date.DateUtils.format(com.syvetor.base.utils.date.DateUtils.shiftDate(feb28, 2)));
        // The difference is the first date minus the second: Mar 1 − Feb 28 in 2024 is 2 days.
        assertEquals(2, com.syvetor.base.utils.date.DateUtils.daysBetween("2024-03-01", "2024-02-28"));
        // A negative difference is not returned as −2; like the unparsable input below, it comes
        // back as −1.
        assertEquals(-1, com.syvetor.base.utils.date.DateUtils.daysBetween("2024-02-28", "2024-03-01"));
        assertEquals(-1, com.syvetor.base.utils.date.DateUtils.daysBetween("x", "2024-03-01"));
    }

    @Test
    public void displayMetricsAfterStart() {
        // DisplayUtils fills its static fields at application start, so they must match the
        // resources' metrics without any call here.
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        assertEquals(metrics.density, DisplayUtils.density, 0f);
        assertEquals(metrics.widthPixels, DisplayUtils.getScreenWidth());
        // Widths scale against a 480 px design width; at 320 px, 100 × (320 / 480) = 66.67,
        // truncated to 66.
        assertEquals((int) (100 * (metrics.widthPixels / 480f)), DisplayUtils.scaleWidth(100));
        // Adding 0.5 before the int cast rounds to nearest; at density 1, 10.6 → 11.1 → 11.
        assertEquals((int) (10.6f * metrics.density + 0.5f), DisplayUtils.dpToPx(10.6f));
        // A whole dp value must survive dp → px → dp unchanged.
        assertEquals(10, DisplayUtils.pxToDp(DisplayUtils.dpToPx(10)));
        // the window service's name is hidden: the real size falls back to the metrics'
        assertEquals(DisplayUtils.getScreenWidth(), DisplayUtils.getRealWidth());
        // The Robolectric screen reports no navigation bar height.
        assertEquals(0, DisplayUtils.getNavBarHeight());
        assertEquals(DisplayUtils.ORIENTATION_PORTRAIT, DisplayUtils.computeOrientation());
        // Changing qualifiers does not refresh DisplayUtils' cached metrics; only
        // readDisplayMetrics does, so each switch is followed by it.
        RuntimeEnvironment.setQualifiers("+land");
        DisplayUtils.readDisplayMetrics(app);
        assertEquals(DisplayUtils.ORIENTATION_LANDSCAPE, DisplayUtils.computeOrientation());
        RuntimeEnvironment.setQualifiers("+port");
        DisplayUtils.readDisplayMetrics(app);
        // Two dpToPx helpers in different classes must give the same pixel count.
        assertEquals(unnamed.DensityUtils.dpToPx(10.6f), DisplayUtils.dpToPx(10.6f));
    }

    @Test
    public void bitmapCrops() {
        Bitmap wide = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        // The circle crop takes the shorter side of the 200 × 100 bitmap, so the result is 100 ×
        // 100.
        Bitmap circle = DisplayUtils.toCircleBitmap(wide);
        assertEquals(100, circle.getWidth());
        assertEquals(100, circle.getHeight());
        // Center crop returns exactly the requested 50 × 50, whatever the source's aspect ratio.
        Bitmap cropped = ImageUtils.centerCropBitmap(wide, 50, 50);
        assertEquals(50, cropped.getWidth());
        assertEquals(50, cropped.getHeight());
    }

    @Test
    public void noCutoutNoNotchHeight() {
        // setup drives the activity through create, start and resume so that its window exists.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Robolectric's display has no cutout, so the check is false and the notch height 0.
        assertFalse(ImmersiveHelper.hasDisplayCutout(activity));
        assertEquals(0, ImmersiveHelper.getNotchHeight(activity));
        // Even without a cutout, setupImmersive sets the short-edges cutout mode on the window.
        ImmersiveHelper.setupImmersive(activity);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
        // Luminance threshold 50: black falls below it, white does not.
        assertTrue(StatusBarUtil.isLuminanceBelow(Color.BLACK, 50));
        assertFalse(StatusBarUtil.isLuminanceBelow(Color.WHITE, 50));
    }

    @Test
    public void keyboardServiceNameHidden() {
        // With the empty service name, the keyboard check answers false.
        assertFalse(KeyboardUtils.isKeyboardActive(app));
    }

    @Test
    public void vibrateWithHiddenServiceName() {
        // With the empty vibrator service name, the call ends in a NullPointerException.
        assertThrows(NullPointerException.class, () -> VibratorUtils.vibrate2(app, 100));
    }

    @Test
    public void toastShownWithHandlerGuard() {
        // The toast text appears at once in ShadowToast, so showToast does not defer the show.
        ToastUtils.showToast(app, "hi");
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
        Toast toast = Toast.makeText(app, "again", Toast.LENGTH_SHORT);
        // Wrapping the toast's handler must not stop it from showing.
        Api25Toast.wrapHandler(toast);
        toast.show();
        assertEquals("again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void appAndPackageChecks() throws Exception {
        String pkg = app.getPackageName();
        assertTrue(AppUtils2.isAppInstalled(app, pkg));
        assertFalse(AppUtils2.isAppInstalled(app, "com.example.absent"));
        // Version name and code come from the test app's manifest, read through two AppUtils2
        // classes for the same package.
        assertEquals("1.0.0", AppUtils2.getVersionName(app, pkg));
        assertEquals(212, unnamed.AppUtils2.getVersionCode(app, pkg));
        File notApk = new File(app.getFilesDir(), "x.apk");
        FileUtils2.writeTextFile(notApk.getPath(), "text", false);
        // A text file named .apk does not parse as an archive and is rejected.
        assertFalse(AppUtils2.isValidApkFile(app, notApk.getPath()));
    }

    @Test
    public void notificationServiceNameHidden() {
        // With the notification service name empty, nothing gets posted to the real manager.
        AppUtils2.showNotification(android.R.drawable.ic_dialog_info, app, "t", "c");
        assertTrue(shadowOf(app.getSystemService(android.app.NotificationManager.class)).getAllNotifications().isEmpty());
    }

    @Test
    public void notificationIsPostedOnTheAppChannel() {
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        ((ShadowContextImpl) Shadow.extract(app.getBaseContext())).setSystemService("", notifications);
        AppUtils2.showNotification(android.R.drawable.ic_dialog_info, app, "t", "c");
        String appName = app.getString(cn.syvetor.company.base.R.string.app_name);
        // The notification is posted on a channel whose id is the app name, and that channel is
        // created first.
        assertEquals(appName, shadowOf(notifications).getAllNotifications().get(0).getChannelId());
        assertNotNull(notifications.getNotificationChannel(appName));
    }

    @Test
    public void openUriStartsIntent() {
        // openUri reports success and starts an activity for the parsed URI.
        assertTrue(IntentUtils2.openUri(app, "https://example.com/a"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.parse("https://example.com/a"), started.getData());
        assertEquals("", started.getAction());
        // NEW_TASK is set because the start comes from an application context, not an activity.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // An empty URI is refused and nothing is started.
        assertFalse(IntentUtils2.openUri(app, ""));
    }
}
