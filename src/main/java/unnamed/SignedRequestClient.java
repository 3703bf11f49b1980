/*
 * Sends JSON requests to a single endpoint through the requestQueue inherited from BaseApiClient.
 * Each send builds a signed URL and collects device info. It then extends the caller's JSON with
 * common fields, compresses it and Base64-encodes it. That encoded body goes into the device
 * object, which is wrapped and queued. The two send methods differ in that one first adds a
 * display count and the other sets a single-attempt 5-second retry policy. One instance is created
 * lazily with double-checked locking.
 */
package unnamed;

import android.util.Base64;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.syvetor.business.net.ApiJsonRequest;
import com.syvetor.business.net.BaseApiClient;
import com.syvetor.business.net.NetRequestParams;
import com.syvetor.business.net.RequestHandle;
import com.syvetor.business.utils.AppSupportUtils;
import com.syvetor.business.utils.SettingsManager;
import com.syvetor.base.utils.LzCompressor;
import com.syvetor.vipgift.StringDecoder;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class SignedRequestClient extends BaseApiClient {

    /**
     * volatile ensures other threads see a fully constructed instance once the unsynchronized
     * first check in getInstance finds it non-null.
     */
    private static volatile SignedRequestClient instance;

    private SignedRequestClient() {
        super(AppSupportUtils.getApplication());
    }

    public static SignedRequestClient getInstance() {
        if (instance == null) {
            synchronized (SignedRequestClient.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from each constructing an instance.
                if (instance == null) {
                    instance = new SignedRequestClient();
                }
            }
        }
        return instance;
    }

    @Override
    protected String getEndpoint() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    // Adds common fields, transforms the JSON and Base64-encodes it; falls back to the plain JSON on failure
    private String buildEncryptedBody(JSONObject object) {
        // Mutates the caller's object by adding a config value, the device identity and the
        // current device time in milliseconds before serializing it.
        try {
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ConfigKeys.configValue);
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), NetRequestParams.getDeviceIdentity(context));
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            byte[] compressed = LzCompressor.compress(object.toString().getBytes(), 3);
            // NO_WRAP keeps the Base64 output on one line with no inserted newlines.
            return new String(Base64.encode(compressed, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            // On any exception the plain JSON text is sent instead, so the server may get either
            // form, and fields already added stay in object.
            return object.toString();
        }
    }

    public RequestHandle sendSignedRequest(JSONObject object, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        String url = NetRequestParams.getSignedValue(StringDecoder.decode(new byte[]{}, new byte[]{}), getEndpoint(), AdDebugConfig.isDebug());
        JSONObject deviceParams = NetRequestParams.buildDeviceInfoFull(context);
        int displayCount = SettingsManager.getInstance().getDisplayCount();
        // The display count is put into the caller's object before encoding, so it travels inside
        // the encoded body, not in deviceParams.
        object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), displayCount);
        deviceParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), buildEncryptedBody(object));
        ApiJsonRequest request = new ApiJsonRequest(url, NetRequestParams.wrapJsonResult(deviceParams, AdDebugConfig.isDebug()), listener, errorListener);
        request.setUseTestHost(true);
        // Nothing is queued if any earlier put or builder call throws, because the exception
        // propagates to the caller first.
        requestQueue.add(request);
        return RequestHandle.of(request);
    }

    public RequestHandle sendRequestWithTimeout(JSONObject object, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        String url = NetRequestParams.getSignedValue(StringDecoder.decode(new byte[]{}, new byte[]{}), getEndpoint(), AdDebugConfig.isDebug());
        JSONObject deviceParams = NetRequestParams.buildDeviceInfoFull(context);
        deviceParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), buildEncryptedBody(object));
        ApiJsonRequest request = new ApiJsonRequest(url, NetRequestParams.wrapJsonResult(deviceParams, AdDebugConfig.isDebug()), listener, errorListener);
        request.setUseTestHost(true);
        // Sets a 5000 ms timeout, 0 retries and a backoff multiplier of 0, so a slow response
        // fails after one attempt instead of being retried.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 0.0F));
        requestQueue.add(request);
        return RequestHandle.of(request);
    }
}
