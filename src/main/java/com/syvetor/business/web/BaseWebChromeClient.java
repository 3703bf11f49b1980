/*
 * A WebChromeClient that forwards both file-chooser entry points to a FileChooserCallback. The
 * host must later feed the picked files back through the ValueCallback it receives.
 */
package com.syvetor.business.web;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Hands a page's requests to pick files to its host.
 */
public class BaseWebChromeClient extends WebChromeClient {
    private final FileChooserCallback fileChooserCallback;

    public BaseWebChromeClient(FileChooserCallback fileChooserCallback) {
        this.fileChooserCallback = fileChooserCallback;
    }

    // Called by the WebView of Android 4.1-4.4 (not an override there).
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        fileChooserCallback.openFileChooserCallBack(valueCallback, acceptType);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Returning true tells the WebView that the app owns the request. The callback must then
        // be invoked, with null on cancel, or the page cannot open a chooser again.
        fileChooserCallback.showFileChooserCallBack(filePathCallback);
        return true;
    }

    /**
     * openFileChooserCallBack gets a callback for a single Uri together with the accept type;
     * showFileChooserCallBack gets a callback for an array of Uris.
     */
    public interface FileChooserCallback {
        void openFileChooserCallBack(ValueCallback<Uri> valueCallback, String acceptType);

        void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback);
    }
}
