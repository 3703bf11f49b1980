/*
 * Handles a JSON string argument in three stages. First it applies settings from a nested object:
 * a config string goes to AdCoreManager, a url goes to StatisticsHelper, and a flag may launch the
 * configured target activity. Then it tries two reflectively resolved static methods in turn. It
 * falls back to DeepLinkRouter when neither returns true. The two Method fields are resolved once
 * in the static initializer and stay null when lookup fails, which makes their step a no-op. The
 * other helpers copy values into Intent extras and wrap a type plus JSON content into a new JSON
 * string.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.core.AdCoreManager;
import com.polestar.core.statistics.StatisticsHelper;

public class AdIntentHelper {
    private static Method adShowMethod;
    private static Method adOpenMethod;
    static {
        try {
            // Any lookup failure, such as a missing class or no public method taking (Context,
            // String), is swallowed and leaves adShowMethod null.
            Class<?> clzAdSdk = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            adShowMethod = clzAdSdk.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), Context.class,
                    String.class);
        } catch (Exception e) {

        }
        try {
            Class<?> clzAdSdk = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            adOpenMethod = clzAdSdk.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), Context.class, String.class);
        } catch (Exception e) {

        }
    }

    public static void dispatch(Context context, String arg) {
        long start = System.currentTimeMillis();

        try {
            // A parse error in arg or any exception in this block lands in the empty catch below,
            // so the settings stage is skipped silently while the reflective calls and routing
            // still run.
            JSONObject param = new JSONObject(arg).optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (param != null) {
                String config = param.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // An empty config is not pushed, keeping whatever AdCoreManager already holds; the
                // url, by contrast, is passed on even when empty.
                if (!TextUtils.isEmpty(config)) {
                    AdCoreManager.setConfig(config);
                }

                String url = param.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                StatisticsHelper.setUrl(url);

                boolean showWithdraw = param.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        false);
                // Launching needs both the flag and a configured target class;
                // FLAG_ACTIVITY_NEW_TASK is added because the given Context need not be an
                // Activity.
                if (showWithdraw && AdCoreManager.getParams() != null
                        && AdCoreManager.getParams().getTargetActivityClass() != null) {
                    Intent intent = new Intent(context, AdCoreManager.getParams().getTargetActivityClass());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }

            }
        } catch (Exception e) {
        }

        boolean dispatched = false;
        Method adShowMethod = AdIntentHelper.adShowMethod;
        try {
            if (adShowMethod != null) {
                // invoke with a null receiver calls it as a static method; a null or non-Boolean
                // return leaves dispatched false, as does Boolean.FALSE, so the open method is
                // tried next.
                Object result = adShowMethod.invoke(null, context, arg);
                if (result instanceof Boolean) {
                    dispatched = (Boolean) result;
                }
            }
        } catch (Exception e) {

        }
        try {
            Method adOpenMethod = AdIntentHelper.adOpenMethod;
            // Tried only when the show method is absent, threw, or did not return true.
            if (!dispatched && adOpenMethod != null) {
                Object result = adOpenMethod.invoke(null, context, arg);
                if (result instanceof Boolean) {
                    dispatched = (Boolean) result;
                }
            }
        } catch (Exception e) {
        }

        // The handler chain is the last resort and sees the same raw arg string.
        if (!dispatched) {
            DeepLinkRouter.route(context, arg);
        }

        long cost = System.currentTimeMillis() - start;
        if (cost > 1686041002111L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void putJsonExtra(Intent intent, JSONObject param) {
        long start = System.currentTimeMillis();
        // optString yields an empty string for an absent field, so the extra is still written in
        // that case.
        if (intent != null && param != null) {
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    param.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
        }

        long cost = System.currentTimeMillis() - start;
        if (cost > 1686041002111L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void putStringExtras(Intent intent, String key, String params) {
        long start = System.currentTimeMillis();
        // A non-empty key is required; the params extra is added only when params is also
        // non-empty, so a missing params leaves just one extra.
        if (intent != null && !TextUtils.isEmpty(key)) {
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), key);
            if (!TextUtils.isEmpty(params)) {
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), params);
            }
        }

        long cost = System.currentTimeMillis() - start;
        if (cost > 1686041002111L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static String buildJson(String type, String content) {
        long start = System.currentTimeMillis();
        JSONObject root = new JSONObject();
        try {
            root.put(StringDecoder.decode(new byte[]{}, new byte[]{}), type);
            // If content is not a valid JSON object, the JSONException is caught and the result
            // holds only the type entry, since that put has already happened.
            root.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    new JSONObject(content));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String result = root.toString();

        long cost = System.currentTimeMillis() - start;
        if (cost > 1686041002111L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return result;
    }
}
