/*
 * Builds JSON network requests against one endpoint and queues them through a single shared
 * client. Each request method signs a decoded path against getEndpoint() with the AdDebugConfig
 * debug flag, then usually builds a body from device information plus method-specific fields under
 * decoded keys, wraps it, adds it to the inherited requestQueue and returns a RequestHandle.
 * Results and failures arrive only through the Volley listeners passed in, since each method
 * returns as soon as the request is queued.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Base64;

import com.android.volley.Response;
import com.syvetor.base.utils.LzCompressor;
import com.syvetor.business.net.BaseApiClient;
import com.syvetor.business.net.ApiJsonRequest;
import com.syvetor.business.net.NetRequestParams;
import com.syvetor.business.net.RequestHandle;
import com.syvetor.business.router.account.alipay.AlipayAuthBean;
import com.syvetor.business.utils.AppSupportUtils;
import com.syvetor.business.utils.DeviceInfoUtils;
import com.syvetor.vipgift.StringDecoder;

import org.json.JSONObject;

/**
 * Lazily created singleton over BaseApiClient; the context and requestQueue used below are
 * inherited, and the client is built from the application object, not from any caller's context.
 */
public class RequestService extends BaseApiClient {

    /**
     * volatile is required by the double-checked locking in getInstance, so no thread can see a
     * reference to an instance whose construction has not finished.
     */
    private static volatile RequestService instance;

    private RequestService() {
        super(AppSupportUtils.getApplication());
    }

    /**
     * The outer null check skips locking once the instance exists, and the inner check stops two
     * threads that both saw null from each creating an instance.
     */
    public static RequestService getInstance() {
        if (null == instance) {
            synchronized (RequestService.class) {
                if (null == instance) {
                    instance = new RequestService();
                }
            }
        }
        return instance;
    }

    @Override
    protected String getEndpoint() {
        // Decoded again on every call and passed as the base to each getSignedValue call below.
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Copies seven PayloadInfo fields into the body, each under its own decoded key, so info must
     * not be null. Any exception thrown before requestQueue.add, from signing or from put,
     * propagates to the caller and nothing is queued.
     */
    public RequestHandle requestWithParams(PayloadInfo info, Response.Listener<JSONObject> callListener,
                                                        Response.ErrorListener errorListener) throws Exception {
        String url = NetRequestParams.getSignedValue(StringDecoder.decode(new byte[]{}, new byte[]{}), getEndpoint(), AdDebugConfig.isDebug());
        JSONObject object = NetRequestParams.buildDeviceInfoFull(context);
        object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.type);
        object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.status);
        object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.count);
        object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.token);
        object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.extra);
        object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.flag);
        object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.state);
        ApiJsonRequest request = new ApiJsonRequest(url,
                NetRequestParams.wrapJsonResult(object, AdDebugConfig.isDebug()), callListener, errorListener);
        // Every method sets this flag before the request is added, because once queued the request
        // may be dispatched at any time.
        request.setUseTestHost(true);
        // Volley sends the request on its own threads and delivers the result to callListener or
        // errorListener, which by default run on the main thread.
        requestQueue.add(request);
        // The handle wraps the queued request, so the caller can refer to it later without holding
        // the ApiJsonRequest itself.
        return RequestHandle.of(request);
    }

    /**
     * Sends only the device information from buildDeviceInfoFull, with no extra fields.
     */
    public RequestHandle request(Response.Listener<JSONObject> callListener,
                                               Response.ErrorListener errorListener) throws Exception {
        String url = NetRequestParams.getSignedValue(StringDecoder.decode(new byte[]{}, new byte[]{}), getEndpoint(), AdDebugConfig.isDebug());
        JSONObject object = NetRequestParams.buildDeviceInfoFull(context);
        ApiJsonRequest request = new ApiJsonRequest(url,
                NetRequestParams.wrapJsonResult(object, AdDebugConfig.isDebug()), callListener, errorListener);
        request.setUseTestHost(true);
        requestQueue.add(request);
        return RequestHandle.of(request);
    }

    /**
     * Adds the Alipay open id and user id from bean, so bean must not be null.
     */
    public RequestHandle requestWithAlipayAuth(AlipayAuthBean bean, Response.Listener<JSONObject> callListener,
                                   Response.ErrorListener errorListener) throws Exception {
        String url = NetRequestParams.getSignedValue(StringDecoder.decode(new byte[]{}, new byte[]{}), getEndpoint(), AdDebugConfig.isDebug());
        JSONObject object = NetRequestParams.buildDeviceInfoFull(context);
        object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.aliOpenId);
        object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.aliUserId);
        ApiJsonRequest request = new ApiJsonRequest(url, NetRequestParams.wrapJsonResult(object, AdDebugConfig.isDebug()), callListener, errorListener);
        request.setUseTestHost(true);
        requestQueue.add(request);
        return RequestHandle.of(request);
    }

    /**
     * Of the PayloadInfo fields, only token is sent here, under its own decoded key.
     */
    public RequestHandle requestWithId(
            PayloadInfo info, Response.Listener<JSONObject> callListener, Response.ErrorListener errorListener)
            throws Exception {

        String url = NetRequestParams.getSignedValue(StringDecoder.decode(new byte[]{}, new byte[]{}), getEndpoint(), AdDebugConfig.isDebug());
        JSONObject object = NetRequestParams.buildDeviceInfoFull(context);
        object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.token);

        ApiJsonRequest request = new ApiJsonRequest(url,
                NetRequestParams.wrapJsonResult(object, AdDebugConfig.isDebug()), callListener, errorListener);
        request.setUseTestHost(true);
        requestQueue.add(request);
        return RequestHandle.of(request);
    }

    public RequestHandle requestWithDeviceId(Response.Listener<JSONObject> callListener,
                                                              Response.ErrorListener errorListener) throws Exception {

        // The device identity sits between two decoded path segments, so it is part of the string
        // that gets signed. The request body is null, so all of the data travels in the URL.
        String url = NetRequestParams.getSignedValue(
                StringDecoder.decode(new byte[]{}, new byte[]{})
                        + NetRequestParams.getDeviceIdentity(AppSupportUtils.getApplication())
                        + StringDecoder.decode(new byte[]{}, new byte[]{}),
                getEndpoint(), AdDebugConfig.isDebug());
        ApiJsonRequest request = new ApiJsonRequest(url, null, callListener, errorListener);
        request.setUseTestHost(true);
        requestQueue.add(request);
        return RequestHandle.of(request);
    }

    public RequestHandle requestWithSession(Response.Listener<JSONObject> callListener,
                                                         Response.ErrorListener errorListener) throws Exception {
        String url = NetRequestParams.getSignedValue(StringDecoder.decode(new byte[]{}, new byte[]{}), getEndpoint(), AdDebugConfig.isDebug());
        JSONObject object = NetRequestParams.buildDeviceInfoFull(context);
        // The optional session fields are wrapped so that a failure still lets the request go out.
        // For example, if getPushService throws, the device id and account id already put are
        // sent, and only the client id is missing.
        try {
            String deviceId = DeviceInfoUtils.getDeviceId(context);
            // A null or empty device id is left out rather than sent as an empty value.
            if (!TextUtils.isEmpty(deviceId)) {
                // The device id bytes, in the platform default charset, are compressed with an
                // argument of 3. The result is Base64-encoded with NO_WRAP, so the JSON string
                // holds no line breaks. It is then turned back into a String using the decoded
                // charset name.
                byte[] compressDeviceId = LzCompressor.compress(deviceId.getBytes(), 3);
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), new String(Base64.encode(compressDeviceId, Base64.NO_WRAP),
                        StringDecoder.decode(new byte[]{}, new byte[]{})));
            }
            // If the account service returns null, org.json's put removes the key rather than
            // storing null.
            String accountId = ServiceRouter.getInstance().getAccountService().getAccountId();
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), accountId);
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ServiceRouter.getInstance().getPushService().getClientId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiJsonRequest request = new ApiJsonRequest(url,
                NetRequestParams.wrapJsonResult(object, AdDebugConfig.isDebug()), callListener, errorListener);
        request.setUseTestHost(true);
        requestQueue.add(request);
        return RequestHandle.of(request);
    }

    public RequestHandle requestWithCommonParams(Response.Listener<JSONObject> callListener,
                                                              Response.ErrorListener errorListener) throws Exception {
        String url = NetRequestParams.getSignedValue(StringDecoder.decode(new byte[]{}, new byte[]{}), getEndpoint(), AdDebugConfig.isDebug());
        // Uses buildDeviceInfoWrapped with false instead of buildDeviceInfoFull, so its base
        // fields can differ from those of the other body-carrying methods.
        JSONObject object = NetRequestParams.buildDeviceInfoWrapped(context, false);
        ApiJsonRequest request = new ApiJsonRequest(url,
                NetRequestParams.wrapJsonResult(object, AdDebugConfig.isDebug()), callListener, errorListener);
        request.setUseTestHost(true);
        requestQueue.add(request);
        return RequestHandle.of(request);
    }

    public RequestHandle requestWithExtra(String extra, Response.Listener<JSONObject> callListener,
                                                           Response.ErrorListener errorListener) throws Exception {
        String url = NetRequestParams.getSignedValue(StringDecoder.decode(new byte[]{}, new byte[]{}), getEndpoint(), AdDebugConfig.isDebug());
        JSONObject object = NetRequestParams.buildDeviceInfoFull(context);
        object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), extra);
        ApiJsonRequest request = new ApiJsonRequest(url,
                NetRequestParams.wrapJsonResult(object, AdDebugConfig.isDebug()), callListener, errorListener);
        request.setUseTestHost(true);
        requestQueue.add(request);
        return RequestHandle.of(request);
    }

    public RequestHandle requestWithIntValue(int value, Response.Listener<JSONObject> callListener,
                                                            Response.ErrorListener errorListener) throws Exception {
        // Read before the URL is signed. It is sent next to value, which is stored as a JSON
        // number and not a string.
        String uniqueId = AppSupportUtils.getOrCreateUniqueId();
        String url = NetRequestParams.getSignedValue(StringDecoder.decode(new byte[]{}, new byte[]{}), getEndpoint(), AdDebugConfig.isDebug());
        JSONObject object = NetRequestParams.buildDeviceInfoWrapped(context, false);
        object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), uniqueId);
        object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        ApiJsonRequest request = new ApiJsonRequest(url,
                NetRequestParams.wrapJsonResult(object, AdDebugConfig.isDebug()), callListener, errorListener);
        request.setUseTestHost(true);
        requestQueue.add(request);
        return RequestHandle.of(request);
    }

}
