/*
 * Fetches ad configuration and reports ad events through one shared instance of a network
 * controller bound to the application context. requestConfig builds a query from the product id,
 * the channel and an optional period id, sends it with StringNetRequest, then parseJsonResponse
 * pulls one nested JSON object out of the reply for the caller's listener or turns any failure
 * into an error callback. reportEvent posts a small JSON body and only logs the outcome, so its
 * caller gets no result back.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.core.AdCoreManager;
import com.polestar.core.base.net.BaseNetController;
import com.polestar.core.base.net.NetUrlUtils;
import com.polestar.core.base.net.StringNetRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class AdConfigApi extends BaseNetController {

    /**
     * Protected so callers go through getInstance rather than building their own controllers.
     */
    protected AdConfigApi() {
        super(AdCoreManager.getApplication());
    }

    @Override
    protected String buildUrl(String token) {
        // The token passed in is the path-and-query segment built by each request method, joined
        // to the main host and the API path.
        return NetUrlUtils.getUrl(NetUrlUtils.getMainHost(), getApiPath(), token);
    }

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and JVM class
     * initialisation makes that happen once across threads.
     */
    private static class InstanceHolder {
        private static final AdConfigApi INSTANCE = new AdConfigApi();
    }

    public static AdConfigApi getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    protected String getApiPath() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }


    public void requestConfig(final String adTimePeriodId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String channel = AdCoreManager.getDefaultChannel();
        // A non-empty custom channel replaces the default one; null or "" keeps the default.
        if (!TextUtils.isEmpty(AdCoreManager.getCustomChannel())) {
            channel = AdCoreManager.getCustomChannel();
        }
        // The query is decoded text segments joined with the product id and the chosen channel, in
        // that fixed order.
        String uri = StringDecoder.decode(new byte[]{}, new byte[]{}) + AdCoreManager.getParams().getProductId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + channel;
        // The period id is appended only when it is non-empty, so null or "" sends the query
        // without it.
        if (!TextUtils.isEmpty(adTimePeriodId)) {
            uri += StringDecoder.decode(new byte[]{}, new byte[]{}) + adTimePeriodId;
        }

        ((StringNetRequest) StringNetRequest.builder(AdCoreManager.getApplication()).setUrl(buildUrl(uri))
                .setSuccessListener(response -> parseJsonResponse(listener, errorListener, response))
                .setErrorListener(e -> notifyError(errorListener, e))
                .buildRequest())
                .request();
    }

    /**
     * Succeeds only when the reply parses as JSON and holds a JSON object under the decoded key;
     * optJSONObject gives null for a missing or non-object value.
     */
    private static void parseJsonResponse(Response.Listener listener, Response.ErrorListener errorListener, String response) {
        try {
            JSONObject obj = new JSONObject(response);
            JSONObject jsonObject = obj.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (jsonObject != null) {
                listener.onResponse(jsonObject);
                return;
            }
        } catch (JSONException e) {
            // ignore
        }

        // Reached both for malformed JSON and for a missing inner object, so the caller sees one
        // fixed message for either case.
        errorListener.onErrorResponse(new VolleyError(StringDecoder.decode(new byte[]{}, new byte[]{})));

    }
    /**
     * Transport errors reach the caller's listener unchanged.
     */
    private static void notifyError(Response.ErrorListener errorListener, VolleyError e) {
        errorListener.onErrorResponse(e);
    }


    /**
     * Fire-and-forget: the caller gets no callback, and the outcome shows up only in the debug
     * log.
     */
    public void reportEvent(final String adTimePeriodId, final String adId, final String eventName) {
        String uri = StringDecoder.decode(new byte[]{}, new byte[]{});
        String url = buildUrl(uri);

        try {
            JSONObject obj = new JSONObject();
            obj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adTimePeriodId);
            // The ad id field is left out of the body when it is null or empty; the other two
            // fields are always put.
            if (!TextUtils.isEmpty(adId)) {
                obj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adId);
            }
            obj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), eventName);

            // Uses the base class builder with an explicit POST and the JSON object as the body.
            requestBuilder().setUrl(url)
                    .setJson(obj)
                    .setSuccessListener(AdConfigApi::onReportSuccess)
                    .setErrorListener(AdConfigApi::onReportError)
                    .setMethod(Request.Method.POST)
                    .buildRequest()
                    .request();

        } catch (Exception e) {
            // Failures while building or sending are printed and swallowed, so reportEvent never
            // throws to its caller.
            e.printStackTrace();
        }
    }

    /**
     * Only logs; nothing is passed back to whoever reported the event.
     */
    private static void onReportSuccess(JSONObject response) {
        AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private static void onReportError(VolleyError error) {
        AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getMessage());
    }
}
