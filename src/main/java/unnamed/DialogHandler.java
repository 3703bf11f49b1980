/*
 * Handles a JSON command whose redirect field matches a fixed value. It reads a nested command
 * object and asks the ISupportService from ServiceLoader to show a general dialog with a type, a
 * title and a scene path built from two string fields. The method returns true only after the
 * dialog was requested. Parse errors are printed and give false, so the chain can continue.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.base.common.ad.SceneAdPath;
import com.polestar.core.base.services.ServiceLoader;
import com.polestar.core.base.services.ISupportService;

import org.json.JSONObject;

public class DialogHandler extends ChainHandler {
    /**
     * dialog 相关逻辑
     */
    @Override
    public boolean canHandle(Context context, String params) {
        long startTime = System.currentTimeMillis();
        boolean ret = false;
        try {
            JSONObject jsonObject = new JSONObject(params);
            String redirect = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (!TextUtils.isEmpty(redirect) && redirect.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ) {
                // A missing or non-object command field gives null, which leaves ret false even
                // though the redirect matched.
                JSONObject cmdJson = jsonObject.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));

                if (cmdJson != null) {
                    // A missing key gives 0 from optInt and an empty string from optString, so the
                    // dialog can still be launched with these default values.
                    int type = cmdJson.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    String title = cmdJson.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    String async_task_pkg = cmdJson.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    String async_task_uuid = cmdJson.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    SceneAdPath scene = new SceneAdPath(async_task_pkg, async_task_uuid);
                    // If getService returned null, this line would throw; the exception is caught
                    // below and the method returns false.
                    ServiceLoader.getService(ISupportService.class).LaunchGeneralDialog(context, type,  title, scene);
                    ret = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1686041002112L) {
            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }
}
