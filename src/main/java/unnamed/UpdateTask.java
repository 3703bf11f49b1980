/*
 * start runs on its caller's thread, download runs on a ThreadPoolManager pool thread, and every
 * outcome is posted back to the main thread through MainHandler before handlers see it. Either end
 * calls DownloadManager.finish before the handlers are told. Handlers are built in startDownload
 * before the pool task is queued, so progress posts always find them.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.business.utils.AppSupportUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One download of a DownloadRequest with the parts of its DownloadParams: the update prompt first (when there is
 * one), then the file fetched by the download component into the FileStorage's temporary file and moved to its
 * final file (a final file already there with the request's md5 is kept without downloading), the handlers told
 * of the progress and the end, and the install prompt once a handler (or, without handlers, the task itself)
 * hands the finished download on. Handlers and prompts are called on the main thread.
 */
public class UpdateTask {

    /** Takes a finished download on to its install prompt. */
    public interface Callback {
        void onDownloadComplete(Activity activity);
    }

    private final DownloadRequest request;
    private final DownloadParams params;
    private final DownloadTask file;
    private final List<UpdateHandler> handlers = new ArrayList<>();
    /**
     * One Callback instance for the task's whole life; handlers reach the private
     * onDownloadComplete only through it.
     */
    private final Callback callback = this::onDownloadComplete;
    private File apkFile;
    private boolean installPrompted;

    UpdateTask(DownloadRequest request, DownloadParams params) {
        this.request = request;
        this.params = params;
        // A DownloadTask built from the md5 alone; the FileStorage is handed it to make both the
        // final and the temporary file.
        this.file = new DownloadTask(request.fileMd5);
    }

    public Callback getCallback() {
        return callback;
    }

    void start() {
        // The permission screen is opened without waiting for its result; the prompt or the
        // download goes on at once.
        if (request.requestPermission) {
            requestInstallPermission();
        }
        if (params.updatePrompt == null) {
            startDownload();
            return;
        }
        // Set before create so the prompt's buttons act on this task; a null dialog shows nothing,
        // leaving the download to onOkBtnClick.
        params.updatePrompt.task = this;
        show(params.updatePrompt.create(ActivityUtils.getTopActivity()));
    }

    void startDownload() {
        Activity activity = ActivityUtils.getTopActivity();
        for (UpdateHandlerFactory factory : params.handlerFactories) {
            factory.mUpdateHandlerCb = this;
            handlers.add(factory.createHandler(this, activity));
        }
        ThreadPoolManager.getInstance().getPool().execute(this::download);
    }

    void refresh() {
        for (UpdateHandler handler : handlers) {
            handler.refreshNotification();
        }
    }

    void install() {
        // apkFile stays null until complete has run.
        AppUtils2.installApk(AppSupportUtils.getApplication(), apkFile);
    }

    private void download() {
        File apk = params.fileStorage.createApkFile(file);
        // A null fileMd5 always downloads; the comparison ignores case, so the md5 matches in
        // either letter case.
        if (apk.isFile() && request.fileMd5 != null && request.fileMd5.equalsIgnoreCase(HashUtils.hashFile(apk))) {
            MainHandler.postToMainThread(() -> complete(apk));
            return;
        }
        File temp = params.fileStorage.createTempFile(file);
        params.downloadComponent.download(request.url, temp, new DownloadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(long bytesRead, long contentLength) {
                MainHandler.postToMainThread(() -> {
                    for (UpdateHandler handler : handlers) {
                        handler.onProgress(bytesRead, contentLength);
                    }
                });
            }

            @Override
            public void onComplete(File downloaded) {
                // When the component already wrote to the final file no rename is needed; a failed
                // rename is reported as an IOException with the final path, which also deletes the
                // temp file.
                if (!downloaded.equals(apk) && !downloaded.renameTo(apk)) {
                    onError(new java.io.IOException(apk.getPath()));
                    return;
                }
                MainHandler.postToMainThread(() -> complete(apk));
            }

            @Override
            public void onError(Throwable e) {
                temp.delete();
                MainHandler.postToMainThread(() -> fail(e));
            }
        });
    }

    private void complete(File apk) {
        apkFile = apk;
        DownloadManager.getInstance().finish(this);
        for (UpdateHandler handler : handlers) {
            handler.onComplete(apk);
        }
        // With no handlers nobody can hand the download on, so the task prompts for install itself
        // with the top activity.
        if (handlers.isEmpty()) {
            onDownloadComplete(ActivityUtils.getTopActivity());
        }
    }

    private void fail(Throwable e) {
        DownloadManager.getInstance().finish(this);
        for (UpdateHandler handler : handlers) {
            handler.onError(e);
        }
    }

    private void onDownloadComplete(Activity activity) {
        // A null activity or missing prompt returns without setting installPrompted, so a later
        // call can still prompt; once set, repeated handler calls show nothing more.
        if (params.installPrompt == null || installPrompted || activity == null) {
            return;
        }
        installPrompted = true;
        params.installPrompt.task = this;
        show(params.installPrompt.create(activity));
    }

    private void requestInstallPermission() {
        Context context = AppSupportUtils.getApplication();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !context.getPackageManager().canRequestPackageInstalls()) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.fromParts("package", context.getPackageName(), null));
            // NEW_TASK is added because the activity is started from the application context.
            AppUtils2.startActivitySafely(context, intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    private static void show(Dialog dialog) {
        if (dialog != null) {
            dialog.show();
        }
    }
}
