/*
 * Turns a DownloadListener into the handler factory a download asks for: createHandler reports the
 * start at once and returns a handler that forwards progress, completion and errors to the
 * listener.
 */
package com.syvetor.business.download.update;

import android.app.Activity;

import java.io.File;

import unnamed.DownloadListener;
import unnamed.UpdateHandler;
import unnamed.UpdateHandlerFactory;
import unnamed.UpdateTask;

/**
 * Lets a DownloadListener follow a download as its handler: it hears the start when the download begins, then
 * the progress, and the file or the error at the end.
 */
public class DownloadListenerAdapter extends UpdateHandlerFactory {

    private final DownloadListener listener;

    public DownloadListenerAdapter(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public UpdateHandler createHandler(UpdateTask task, Activity activity) {
        listener.onStart();
        return new UpdateHandler() {
            @Override
            public void refreshNotification() {
            }

            @Override
            public void onProgress(long cur, long total) {
                listener.onProgress(cur, total);
            }

            @Override
            public void onComplete(File file) {
                listener.onComplete(file);
                // After the listener has the file, the task's callback is told that the download
                // finished, with the activity the handler was created for.
                task.getCallback().onDownloadComplete(activity);
            }

            @Override
            public void onError(Throwable th) {
                // Errors reach only the listener; the task's callback is not told.
                listener.onError(th);
            }
        };
    }
}
