/*
 * Streams an HTTP GET response body into a file on the calling thread, reporting the start, the
 * progress after each buffer, then either completion or one error to the listener.
 */
package com.syvetor.business.download.update;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import unnamed.DownloadListener;
import unnamed.JsonHttpHelper;

/**
 * Fetches a download's file over HTTP with the app's OkHttp client into the given file, telling the listener
 * the start, the progress and the end. It blocks: a download runs it on a worker thread.
 */
public class UpdateDownloadComponent {

    private static final int BUFFER_SIZE = 8192;

    public void download(String url, File file, DownloadListener listener) {
        listener.onStart();
        Request request = new Request.Builder().url(url).build();
        try (Response response = JsonHttpHelper.getClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            // A non-2xx status or a missing body becomes an IOException, so it reaches the
            // listener through the same error path.
            if (!response.isSuccessful() || body == null) {
                throw new IOException(response.code() + " " + url);
            }
            // contentLength is -1 when the server sends no length, so the progress total can be
            // -1.
            long contentLength = body.contentLength();
            long bytesRead = 0;
            byte[] buffer = new byte[BUFFER_SIZE];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                for (int count; (count = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, count);
                    bytesRead += count;
                    listener.onProgress(bytesRead, contentLength);
                }
            }
        } catch (IOException | RuntimeException e) {
            listener.onError(e);
            // Returning here keeps onComplete from firing after an error; a partly written file
            // stays on disk.
            return;
        }
        listener.onComplete(file);
    }
}
