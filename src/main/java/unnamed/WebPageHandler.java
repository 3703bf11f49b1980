/*
 * Turns a JSON command into a web-view activity launch. When the redirect field matches a fixed
 * value and a nested command object is present, it copies many command fields into Intent extras,
 * with defaults for missing ones. It then starts one of two web-view activities, chosen by the
 * integer ad type. The URL is also passed through StatisticsHelper.appendAdPath with a SceneAdPath
 * built from two command fields. Any exception is printed and the method returns false, so the
 * chain can try another handler.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.web.CommonWebViewActivity;
import com.polestar.core.adcore.web.CommonWebViewStyle1Activity;
import com.polestar.core.base.common.ad.SceneAdPath;
import com.polestar.core.statistics.StatisticsHelper;

import org.json.JSONObject;

public class WebPageHandler extends ChainHandler {
    /**
     * web view 相关逻辑
     */
    @Override
    public boolean canHandle(Context context, String params) {
        long startTime = System.currentTimeMillis();
        boolean ret = false;
        try {
            JSONObject jsonObject = new JSONObject(params);
            String redirect = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The command object is read before the redirect check, so a missing object makes the
            // whole condition false even when the redirect matches.
            JSONObject cmdJson = jsonObject.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (!TextUtils.isEmpty(redirect) && redirect.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) && cmdJson != null) {
                // optInt returns 0 for a missing or non-numeric value, which takes the else branch
                // below.
                int adType = cmdJson.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), adType);
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), cmdJson.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                String url = cmdJson.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),url);
                // The second optBoolean argument is the default used when the key is absent: true
                // for the title flag, false for the other two.
                boolean showTitle = cmdJson.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                boolean showHeaderShadow = cmdJson.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
                boolean showZhanKai = cmdJson.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), showTitle);
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), showHeaderShadow);
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), showZhanKai);
                // Each extra from here on copies one command field. Missing boolean keys get the
                // default shown, and missing string keys become empty strings.
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), cmdJson.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), cmdJson.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false));
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), cmdJson.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false));
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), cmdJson.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false));
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), cmdJson.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true));
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), cmdJson.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), cmdJson.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false));
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), cmdJson.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), cmdJson.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), cmdJson.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), cmdJson.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), cmdJson.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), cmdJson.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), cmdJson.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true));
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), cmdJson.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true));

                String async_task_pkg = cmdJson.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                String async_task_uuid = cmdJson.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), async_task_pkg);
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), async_task_uuid);

                // appendAdPath receives the raw url read above plus the scene path. Its result
                // goes into a separate extra, so the plain url extra keeps the unchanged value.
                String scene_table = StatisticsHelper.appendAdPath(url, new SceneAdPath(async_task_pkg, async_task_uuid));
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), scene_table);

                // setFlags replaces any earlier flags. NEW_TASK lets the activity start from a
                // non-Activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // This optBoolean has no default, so a missing key gives false.
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), cmdJson.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{})));
                // The whole command object, and then the url under a decoded key, are handed to
                // AdIntentHelper to add further extras.
                AdIntentHelper.putJsonExtra(intent, cmdJson);
                AdIntentHelper.putStringExtras(intent, StringDecoder.decode(new byte[]{}, new byte[]{}), url);

                // Example: adType 1 opens CommonWebViewStyle1Activity and sets two more extras to
                // false. Adtype 0, 2 or any other value opens CommonWebViewActivity.
                if (adType == 1) {
                    intent.setClass(context, CommonWebViewStyle1Activity.class);
                    intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
                    intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
                } else {
                    String loadPrepareAdId = cmdJson.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    intent.setClass(context, CommonWebViewActivity.class);
                }
                context.startActivity(intent);
                // ret becomes true only after startActivity returns; if it throws, the catch
                // leaves ret false.
                ret = true;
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
