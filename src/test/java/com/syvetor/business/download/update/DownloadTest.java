/*
 * Runs the update download pipeline against a local MockWebServer. A DownloadRequest points at the
 * server, and a DownloadParams collects storage, notification, install and listener components
 * that shape what DownloadManager does with the body. The download runs off the test thread, so
 * tests poll with await until listener events, notifications or files appear. The same file also
 * checks the Cocos bridge's downloaded APK list and installed-app check, AppUtils2.installApk, and
 * DownloadTracker's path through the system download service. setUp starts the server and builds
 * an activity, and tearDown shuts the server, so each test enqueues the responses it needs.
 */
package com.syvetor.business.download.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.blankj.utilcode.util.Utils;
import com.syvetor.Waits;
import com.syvetor.business.cocos.bridge_interface.ICocosBridgeHandle;
import com.syvetor.vipgift.application.AppRouterServiceImpl;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppUtils2;
import unnamed.DownloadListener;
import unnamed.DownloadManager;
import unnamed.DownloadParams;
import unnamed.DownloadRequest;
import unnamed.DownloadTracker;
import unnamed.ServiceRouter;
import wendu.dsbridge.CompletionHandler;

/**
 * APK downloads from a local server, their notifications and install prompt, the downloaded
 * list, install checks and the web file download. The code asks for system services under hidden ("") names:
 * where a test needs the service, it is registered under "" as the device would give it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadTest {

    /**
     * Context through which downloads, notifications and package lookups run.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Serves each download; every test enqueues the responses its download consumes.
     */
    private final MockWebServer server = new MockWebServer();
    private final List<String> events = new ArrayList<>();
    /**
     * Built fresh in setUp; its base context also gets the services registered under the empty
     * name.
     */
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // The server must be running before request() asks it for a URL.
        server.start();
        // Installs the app router and initialises utilcode's Utils with the app before any
        // download or bridge call uses them.
        ServiceRouter.getInstance().setAppRouter(new AppRouterServiceImpl(app));
        Utils.init(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Waits.until polls the condition; if it never turns true, the test fails here.
        assertTrue(Waits.until(condition));
    }

    /** Gives the service under the hidden name "" in the app's and the activity's contexts. */
    private void serviceUnderHiddenName(Object service) {
        // Both contexts get the service, so a lookup through either one finds it.
        for (Context context : new Context[]{app.getBaseContext(), activity.getBaseContext()}) {
            ((ShadowContextImpl) Shadow.extract(context)).setSystemService("", service);
        }
    }

    private DownloadRequest request(String md5) {
        DownloadRequest request = new DownloadRequest();
        // Every request fetches the same path on the local server.
        request.setUrl(server.url("/app.apk").toString());
        // The md5 also serves as the file name: the plugin storage writes to a file named after
        // it, and the listener reports "done " plus it.
        request.setFileMd5(md5);
        return request;
    }

    private DownloadListener listener() {
        return new DownloadListener() {
            @Override
            public void onStart() {
                events.add("start");
            }

            @Override
            public void onProgress(long bytesRead, long contentLength) {
                // A 10-byte body finishing in one read reports "10/10".
                events.add(bytesRead + "/" + contentLength);
            }

            @Override
            public void onComplete(File file) {
                events.add("done " + file.getName());
            }

            @Override
            public void onError(Throwable e) {
                events.add("error");
            }
        };
    }

    @Test
    public void apkDownloadShowsProgressThenTheInstallNotice() throws Exception {
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        serviceUnderHiddenName(notifications);
        server.enqueue(new MockResponse().setBody("apk-bytes"));
        DownloadParams params = DownloadParams.obtain();
        params.add(new PluginFileStorage());
        params.add(new UpdateNotificationFactory());
        params.add(new NotificationInstallCreator());
        params.add(new UpdateDownloadComponent());
        DownloadManager.getInstance().download(request("m1"), params);
        // The progress notification is posted during the download call itself, before any body
        // arrives.
        assertEquals(1, shadowOf(notifications).size());
        // Waits until the single notification carries a content intent, the install notice that
        // replaces the progress one.
        await(() -> shadowOf(notifications).getAllNotifications().size() == 1
                && shadowOf(notifications).getAllNotifications().get(0).contentIntent != null);
        // The same directory choice as the storage: the external cache if there is one, else the
        // internal cache.
        File apk = new File(app.getExternalCacheDir() != null ? app.getExternalCacheDir() : app.getCacheDir(), "m1");
        assertEquals("apk-bytes", new String(Files.readAllBytes(apk.toPath())));
    }

    @Test
    public void progressDownloadTellsStartProgressAndFile() throws Exception {
        server.enqueue(new MockResponse().setBody("0123456789"));
        DownloadParams params = DownloadParams.obtain();
        params.add(new UpdateFileStorage("v1"));
        params.add(new UpdateDownloadComponent());
        params.add(new DownloadListenerAdapter(listener()));
        DownloadManager.getInstance().download(request("v1"), params);
        // The listener's onComplete must fire before the checks on order and progress.
        await(() -> events.contains("done v1"));
        assertEquals("start", events.get(0));
        assertTrue(events.contains("10/10"));
        // The version's cache directory must hold the downloaded file.
        assertTrue(UpdateFileStorage.getCacheFile("v1").listFiles().length > 0);
    }

    @Test
    public void failedDownloadTellsTheErrorAndKeepsNoFile() throws Exception {
        // A 404 makes the download fail; the listener gets onError.
        server.enqueue(new MockResponse().setResponseCode(404));
        DownloadParams params = DownloadParams.obtain();
        params.add(new UpdateFileStorage("v2"));
        params.add(new UpdateDownloadComponent());
        params.add(new DownloadListenerAdapter(listener()));
        DownloadManager.getInstance().download(request("v2"), params);
        await(() -> events.contains("error"));
        // After the error no APK is left under the version's name.
        assertFalse(new File(UpdateFileStorage.getCacheFile("v2"), UpdateFileStorage.getApkFileName("v2")).exists());
    }

    @Test
    public void downloadedListGivesOnlyValidApks() throws Exception {
        File dir = UpdateFileStorage.getCacheFile("v3");
        dir.mkdirs();
        File apk = new File(dir, UpdateFileStorage.getApkFileName("v3"));
        // A one-byte file stands where the downloaded APK for "v3" would be.
        Files.write(apk.toPath(), new byte[]{1});
        // The question lists one entry carrying the version "v3", both under the empty key the
        // bridge reads.
        JSONObject ask = new JSONObject().put("", new JSONArray().put(new JSONObject().put("", "v3")));
        List<String> answers = new ArrayList<>();
        ICocosBridgeHandle.sDownloadApkFile(ask, handler(answers));
        // Before the package manager knows the archive, the one-byte file is not valid and the
        // answer is an empty list.
        await(() -> answers.size() == 1);
        PackageInfo info = new PackageInfo();
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = "com.example.game";
        // Registering archive info for the file's path makes the package manager parse it as an
        // APK.
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), info);
        ICocosBridgeHandle.sDownloadApkFile(ask, handler(answers));
        await(() -> answers.size() == 2);
        assertEquals(0, new JSONObject(answers.get(0)).getJSONArray("").length());
        // Now the answer lists "v3".
        assertEquals("v3", new JSONObject(answers.get(1)).getJSONArray("").getJSONObject(0).getString(""));
    }

    private static CompletionHandler handler(List<String> answers) {
        return new CompletionHandler() {
            @Override
            public void complete(String retValue) {
                answers.add(retValue);
            }

            @Override
            public void complete() {
            }

            @Override
            public void setProgressData(String value) {
            }
        };
    }

    @Test
    public void installedAppIsFound() throws Exception {
        JSONObject ask = new JSONObject().put("", "com.example.game");
        // The package is unknown at first, so the check is false until installPackage registers
        // it.
        assertFalse(ICocosBridgeHandle.sIsAppinstall(ask));
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.game";
        shadowOf(app.getPackageManager()).installPackage(info);
        assertTrue(ICocosBridgeHandle.sIsAppinstall(ask));
    }

    @Test
    public void installOpensTheApkThroughTheFileProvider() throws Exception {
        File apk = new File(app.getCacheDir(), "game.apk");
        Files.write(apk.toPath(), new byte[]{1});
        // installApk is expected to start an install activity through a content URI.
        AppUtils2.installApk(app, apk);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("content", started.getData().getScheme());
        // The read grant lets the installer open the content URI.
        assertTrue((started.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void tappingTheUpdateNoticeStartsTheDownload() throws Exception {
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        serviceUnderHiddenName(notifications);
        server.enqueue(new MockResponse().setBody("new-version"));
        DownloadParams params = DownloadParams.obtain();
        params.add(new UpdateFileStorage("v4"));
        params.add(new UpdateDownloadComponent());
        // With this creator, the first notification asks the user to update instead of downloading
        // at once.
        params.add(new NotificationUpdateCreator());
        params.add(new DownloadListenerAdapter(listener()));
        DownloadManager.getInstance().download(request("v4"), params);
        Notification notice = shadowOf(notifications).getAllNotifications().get(0);
        // The notice is posted on the update channel.
        assertEquals(UpdateNotificationFactory.CHANNEL_ID, notice.getChannelId());
        // No request reaches the server within 200 ms, so nothing is fetched before the tap.
        assertNull(server.takeRequest(200, TimeUnit.MILLISECONDS));
        // Sending the notice's intent is what starts the download.
        notice.contentIntent.send();
        await(() -> events.contains("done v4"));
        // Once the download completes, the notice is cancelled.
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void webDownloadGoesToTheDownloadService() throws Exception {
        android.app.DownloadManager downloads = app.getSystemService(android.app.DownloadManager.class);
        serviceUnderHiddenName(downloads);
        // The web download is handed to the system DownloadManager registered under the empty
        // name.
        DownloadTracker.getInstance(app).download("game", server.url("/game.apk").toString(), "com.example.game", true);
        await(() -> shadowOf(downloads).getRequestCount() == 1);
        // Releases the tracker's shared instance so the next test gets a new one bound to its own
        // context.
        DownloadTracker.release();
    }

    @Test
    public void webDownloadWithoutTheServiceSaysSo() throws Exception {
        // No download service is registered under the empty name, so the tracker shows a toast
        // instead.
        DownloadTracker.getInstance(app).download("game", server.url("/game.apk").toString(), "com.example.game", true);
        await(() -> ShadowToast.shownToastCount() == 1);
        DownloadTracker.release();
    }
}
