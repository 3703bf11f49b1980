/*
 * Receives app download and install callbacks and reacts only to a finished install, which it
 * writes to the error log together with the package and app names. Every other callback ignores
 * its arguments and only runs the timing check.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.ad.loader.AdLoader;

public class AppDownloadListener implements TTAppDownloadListener {

    public AppDownloadListener(AdLoader adLoader)  {
    }
    /**
     * This callback and the four progress callbacks below leave no trace. Values such as
     * totalBytes and currBytes are neither stored nor checked, so progress handling would need new
     * state in this class.
     */
    @Override
    public void onIdle() {
        long method_start_time = System.currentTimeMillis();
        long method_end_time = System.currentTimeMillis();
        // Elapsed milliseconds are printed only when they exceed this fixed threshold; the same
        // check ends each callback.
        if (method_end_time - method_start_time > 1686041004109L) {
            System.out.println((method_end_time - method_start_time) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        long method_start_time = System.currentTimeMillis();
        long method_end_time = System.currentTimeMillis();
        if (method_end_time - method_start_time > 1686041004109L) {
            System.out.println((method_end_time - method_start_time) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        long method_start_time = System.currentTimeMillis();
        long method_end_time = System.currentTimeMillis();
        if (method_end_time - method_start_time > 1686041004109L) {
            System.out.println((method_end_time - method_start_time) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        long method_start_time = System.currentTimeMillis();
        long method_end_time = System.currentTimeMillis();
        if (method_end_time - method_start_time > 1686041004109L) {
            System.out.println((method_end_time - method_start_time) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        long method_start_time = System.currentTimeMillis();
        long method_end_time = System.currentTimeMillis();
        if (method_end_time - method_start_time > 1686041004109L) {
            System.out.println((method_end_time - method_start_time) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The only callback that produces output: one error-level entry made of the package name, a
     * decoded string and the app name, in that order. String concatenation turns a null name into
     * the text "null".
     */
    @Override
    public void onInstalled(String packageName, String appName) {
        long method_start_time = System.currentTimeMillis();
        AppLog.error(StringDecoder.decode(new byte[]{}, new byte[]{}), packageName + StringDecoder.decode(new byte[]{}, new byte[]{}) + appName);
        long method_end_time = System.currentTimeMillis();
        if (method_end_time - method_start_time > 1686041004109L) {
            System.out.println((method_end_time - method_start_time) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
