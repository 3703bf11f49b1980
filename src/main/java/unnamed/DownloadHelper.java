/*
 * Downloads files through the system DownloadManager, passes each finished file to
 * AppUtils2.installApk, and opens an app by package name once it arrives. A single shared instance
 * registers two broadcast receivers when it is built: one for download completion and one for
 * package events. download runs enqueueDownload on a new thread, which records the caller's key in
 * pendingKeys and, when removable is set, in removableKeys; the receivers remove keys as downloads
 * finish and packages arrive. When both lists are empty the instance unregisters its receivers and
 * clears itself, so the next getInstance call builds a fresh one.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.base.common.config.PathConfig;
import com.polestar.core.base.utils.toast.ToastCompat;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadHelper {
    /**
     * volatile so a thread that reads the reference outside the lock in getInstance sees a fully
     * built instance.
     */
    private static volatile DownloadHelper instance;
    /**
     * Holds the application context rather than the caller's, so the singleton does not keep an
     * activity alive.
     */
    private Context context;

    /**
     * Created lazily on the first enqueueDownload and then reused by the completion receiver.
     */
    private DownloadManager downloadManager;

    /**
     * Maps each DownloadManager id to the caller's key, because the completion broadcast carries
     * only the id and the key is needed to update pendingKeys.
     */
    private ConcurrentHashMap<Long, String> downloadKeys;

    /**
     * Keys of downloads not yet reported complete; while any remain, the receivers stay
     * registered.
     */
    private List<String> pendingKeys;

    /**
     * Keys waiting for a package broadcast; the package receiver matches them against the package
     * name it receives, so only a key equal to a package name is removed there and triggers a
     * launch.
     */
    private List<String> removableKeys;

    private BroadcastReceiver packageReceiver;

    private BroadcastReceiver downloadCompleteReceiver;

    private DownloadHelper(Context context) {
        this.context = context.getApplicationContext();
        pendingKeys = Collections.synchronizedList(new ArrayList<>());
        removableKeys = Collections.synchronizedList(new ArrayList<>());
        downloadKeys = new ConcurrentHashMap<>();
        registerReceivers();
    }

    /**
     * Double-checked locking: the unlocked null check keeps the common path free of locking, and
     * the second check inside the lock stops two threads from each building an instance. Any
     * failure during construction is rethrown after the timing check.
     */
    public static DownloadHelper getInstance(Context context) {
        long start = System.currentTimeMillis();
        if (instance == null) {
            try {
                synchronized (DownloadHelper.class) {
                    if (instance == null) {
                        instance = new DownloadHelper(context);
                    }
                }
            } catch (Throwable t) {
                // reports calls that exceed the duration threshold
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1686041002128L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                throw t;
            }
        }
        DownloadHelper helper = instance;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1686041002128L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return helper;
    }

    private void registerReceivers() {
        long start = System.currentTimeMillis();
        packageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long start = System.currentTimeMillis();
                // Hands the broadcast to PushAutoTrackHelper before handling it.
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                if (intent.getAction().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    // The intent data carries the package name as its scheme-specific part.
                    String pkg = intent.getData().getSchemeSpecificPart();
                    if (removableKeys.contains(pkg)) {
                        // Launches the app, then drops its key and releases the helper if no other
                        // work remains.
                        AppUtils2.launchApp(context, pkg);
                        removableKeys.remove(pkg);
                        destroyIfIdle();
                    }
                }
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1686041002127L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        };
        IntentFilter pkgIntentFilter = new IntentFilter();
        pkgIntentFilter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        pkgIntentFilter.addDataScheme(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Android 13 and later require an explicit export flag when a receiver is registered at
        // runtime; RECEIVER_EXPORTED lets broadcasts sent from outside the app reach it. Earlier
        // versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(packageReceiver, pkgIntentFilter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(packageReceiver, pkgIntentFilter);
        }
        downloadCompleteReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long start = System.currentTimeMillis();
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                if (intent.getAction().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    // The extra carries the finished download's id; -1 is used when it is absent,
                    // and that value matches no download.
                    long id = intent.getLongExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(id);
                    Cursor cursor = null;
                    String downloadPath = null;
                    try {
                        cursor = downloadManager.query(query);
                        if (cursor.moveToFirst()) {
                            // On Android 6.0 and earlier one column gives a file path directly; on
                            // later versions another column holds a URI string whose path part is
                            // used, and a null string leaves downloadPath null.
                            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                                downloadPath = cursor.getString(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{})));
                            } else {
                                String uriString = cursor.getString(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{})));
                                if (uriString != null) {
                                    downloadPath = Uri.parse(uriString).getPath();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (Throwable t) {
                        long elapsed = System.currentTimeMillis() - start;
                        if (elapsed > 1686041002127L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        throw t;
                    } finally {
                        // The cursor is closed on every path, including when moveToFirst finds no
                        // row.
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    if (downloadPath != null) {
                        AppUtils2.installApk(DownloadHelper.this.context, new File(downloadPath));
                    }
                    // If the id was enqueued without a key, get returns null and the removal
                    // changes nothing, yet destroyIfIdle still runs and may release the helper.
                    String key = downloadKeys.get(id);
                    pendingKeys.remove(key);
                    destroyIfIdle();
                }
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1686041002127L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(downloadCompleteReceiver, new IntentFilter(StringDecoder.decode(new byte[]{}, new byte[]{})), Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(downloadCompleteReceiver, new IntentFilter(StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1686041002128L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returns at once; the request is built and enqueued on a new thread for each call, so callers
     * on the main thread are not blocked.
     */
    public void download(String title, String url, String key, boolean removable) {
        long start = System.currentTimeMillis();
        new Thread(new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                enqueueDownload(title, url, key, removable);
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1686041002128L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        }).start();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1686041002128L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * title becomes both the destination file name and part of the description; if url does not
     * give a request the DownloadManager accepts, the catch below shows a toast instead.
     */
    private void enqueueDownload(final String title, final String url, String key, boolean removable) {
        long start = System.currentTimeMillis();
        if (downloadManager == null) {
            downloadManager = (DownloadManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        try {
            Uri downloadUri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(downloadUri);
            // A null title falls back to the current time in milliseconds; the decoded suffix is
            // added only when missing, so "x" gains the suffix while a name already ending with it
            // is kept as is.
            String fileName = title == null ? String.valueOf(System.currentTimeMillis()) : title;
            if (!fileName.endsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                fileName += StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            // The file is saved in the external public directory named by PathConfig.DOWNLOAD_DIR.
            request.setDestinationInExternalPublicDir(PathConfig.DOWNLOAD_DIR, fileName);
            request.setDescription((title == null ? "" : title) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setMimeType(StringDecoder.decode(new byte[]{}, new byte[]{}));
            request.allowScanningByMediaScanner();
            request.setVisibleInDownloadsUi(true);
            long id = downloadManager.enqueue(request);
            // Empty or null keys are not tracked, so such downloads do not keep the receivers
            // registered; if the helper is released before one of them finishes, its completion is
            // not handled.
            if (!TextUtils.isEmpty(key)) {
                downloadKeys.put(id, key);
                pendingKeys.add(key);
                // Only removable keys wait for a package broadcast; the others are released by
                // download completion alone.
                if (removable) {
                    removableKeys.add(key);
                }
            }
        } catch (Exception e) {
            // This method runs on a background thread, so the failure toast is posted to the main
            // looper.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    long start = System.currentTimeMillis();
                    ToastCompat.makeText(context, title + StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                    long elapsed = System.currentTimeMillis() - start;
                    if (elapsed > 1686041002128L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1686041002128L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void destroyIfIdle() {
        long start = System.currentTimeMillis();
        // Release needs both lists empty: a removable key keeps the helper alive after its
        // download finishes, until a matching package broadcast arrives.
        if (pendingKeys.isEmpty() && removableKeys.isEmpty()) {
            destroy();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1686041002128L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Unregistering both receivers and nulling instance happen together: unregistering the same
     * receiver twice throws, and the null lets getInstance build a new helper with fresh
     * receivers.
     */
    private void destroy() {
        long start = System.currentTimeMillis();
        context.unregisterReceiver(packageReceiver);
        context.unregisterReceiver(downloadCompleteReceiver);
        pendingKeys.clear();
        removableKeys.clear();
        downloadKeys.clear();
        instance = null;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1686041002128L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Forces a release regardless of pending keys; does nothing when no instance exists.
     */
    public static void clearInstance() {
        long start = System.currentTimeMillis();
        if (instance != null) {
            instance.destroy();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1686041002128L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
