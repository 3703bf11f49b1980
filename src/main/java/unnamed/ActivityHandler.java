/*
 * Handles a JSON command string as one link of a handler chain. When the command's redirect field
 * matches a fixed decoded value, it opens the target activity class set in AdCoreManager's params
 * and reports the command as handled.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.core.AdCoreManager;

import org.json.JSONObject;

public class ActivityHandler extends ChainHandler {
    /**
     * activity  相关逻辑
     */
    @Override
    public boolean canHandle(Context context, String params) {
        long startTime = System.currentTimeMillis();
        boolean ret = false;
        try {
            String redirect = new JSONObject(params).optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The field name and the expected value both come from StringDecoder. A missing field
            // gives an empty string from optString and fails this check.
            if (!TextUtils.isEmpty(redirect)  && redirect.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ) {
                if (AdCoreManager.getParams()!=null
                        &&AdCoreManager.getParams().getTargetActivityClass()!=null) {
                    Intent intent = new Intent(context, AdCoreManager.getParams().getTargetActivityClass());
                    // NEW_TASK is needed because the context may not be an Activity, and starting
                    // an activity from a non-Activity context without it throws.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }

                // This returns true once the redirect matches, even when no target class is set
                // and nothing is started.
                ret = true;
            }
        } catch (Exception e) {
            // not handled
        }
        // The elapsed time, with a decoded suffix, is printed only when it exceeds the fixed
        // threshold below.
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1686041002112L) {
            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }
}
