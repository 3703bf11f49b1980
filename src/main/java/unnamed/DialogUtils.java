/*
 * Builds a loading dialog from the core widget library's ProgressDialog and makes it
 * non-cancelable. The dialog is returned unshown, and the caller shows and dismisses it.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.widget.ProgressDialog;

public class DialogUtils {

    public static AlertDialog createLoadingDialog(Context context) {
        final long startTime = System.currentTimeMillis();
        AlertDialog dialog = new ProgressDialog(context);
        // The back key and outside touches cannot close it, so the caller must dismiss it in code.
        dialog.setCancelable(false);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002286L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return dialog;
    }
}
