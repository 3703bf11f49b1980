package unnamed;

import android.text.TextUtils;
import android.util.Base64;

import com.android.volley.Response;
import com.syvetor.base.utils.EncodeUtils;
import com.syvetor.business.net.BaseApiClient;
import com.syvetor.business.net.NetParamsUtils;
import com.syvetor.business.net.NetRequest;
import com.syvetor.business.net.NetRequestHandle;
import com.syvetor.business.router.account.alipay.AlipayAuthBean;
import com.syvetor.business.utils.AppSupportUtils;
import com.syvetor.business.utils.DeviceIdUtils;
import com.syvetor.business.utils.SdkConfig;
import com.syvetor.vipgift.StringDecoder;

import org.json.JSONObject;

public class RequestService extends BaseApiClient {

    private static volatile RequestService instance;

    private RequestService() {
        super(AppSupportUtils.getApplication());
    }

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
    protected String getApiPath() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public NetRequestHandle requestWithParams(PayloadInfo info, Response.Listener<JSONObject> callListener,
                                                        Response.ErrorListener errorListener) throws Exception {
        String url = NetParamsUtils.buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}), getApiPath(), AdDebugConfig.isDebug());
        JSONObject object = NetParamsUtils.getParamJsonObject(context);
        object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.type);
        object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.status);
        object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.count);
        object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.token);
        object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.extra);
        object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.flag);
        object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.state);
        NetRequest request = new NetRequest(url,
                NetParamsUtils.buildRequestBody(object, AdDebugConfig.isDebug()), callListener, errorListener);
        request.setEncryptEnabled(true);
        requestQueue.c(request);
        return NetRequestHandle.of(request);
    }

    public NetRequestHandle request(Response.Listener<JSONObject> callListener,
                                               Response.ErrorListener errorListener) throws Exception {
        String url = NetParamsUtils.buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}), getApiPath(), AdDebugConfig.isDebug());
        JSONObject object = NetParamsUtils.getParamJsonObject(context);
        NetRequest request = new NetRequest(url,
                NetParamsUtils.buildRequestBody(object, AdDebugConfig.isDebug()), callListener, errorListener);
        request.setEncryptEnabled(true);
        requestQueue.c(request);
        return NetRequestHandle.of(request);
    }

    public NetRequestHandle requestWithAlipayAuth(AlipayAuthBean bean, Response.Listener<JSONObject> callListener,
                                   Response.ErrorListener errorListener) throws Exception {
        String url = NetParamsUtils.buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}), getApiPath(), AdDebugConfig.isDebug());
        JSONObject object = NetParamsUtils.getParamJsonObject(context);
        object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.aliOpenId);
        object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.aliUserId);
        NetRequest request = new NetRequest(url, NetParamsUtils.buildRequestBody(object, AdDebugConfig.isDebug()), callListener, errorListener);
        request.setEncryptEnabled(true);
        requestQueue.c(request);
        return NetRequestHandle.of(request);
    }

    public NetRequestHandle requestWithId(
            PayloadInfo info, Response.Listener<JSONObject> callListener, Response.ErrorListener errorListener)
            throws Exception {

        String url = NetParamsUtils.buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}), getServicePath(), AdDebugConfig.isDebug());
        JSONObject object = NetParamsUtils.getParamJsonObject(context);
        object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.token);

        NetRequest request = new NetRequest(url,
                NetParamsUtils.buildRequestBody(object, AdDebugConfig.isDebug()), callListener, errorListener);
        request.setEncryptEnabled(true);
        requestQueue.c(request);
        return NetRequestHandle.of(request);
    }

    public NetRequestHandle requestWithDeviceId(Response.Listener<JSONObject> callListener,
                                                              Response.ErrorListener errorListener) throws Exception {

        String url = NetParamsUtils.buildUrl(
                StringDecoder.decode(new byte[]{}, new byte[]{})
                        + NetParamsUtils.getAppPathSegment(AppSupportUtils.getApplication())
                        + StringDecoder.decode(new byte[]{}, new byte[]{}),
                getServicePath(), AdDebugConfig.isDebug());
        NetRequest request = new NetRequest(url, null, callListener, errorListener);
        request.setEncryptEnabled(true);
        requestQueue.c(request);
        return NetRequestHandle.of(request);
    }

    public NetRequestHandle requestWithSession(Response.Listener<JSONObject> callListener,
                                                         Response.ErrorListener errorListener) throws Exception {
        String url = NetParamsUtils.buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}), getServicePath(), AdDebugConfig.isDebug());
        JSONObject object = NetParamsUtils.getParamJsonObject(context);
        try {
            String deviceId = DeviceIdUtils.getDeviceId(context);
            if (!TextUtils.isEmpty(deviceId)) {
                byte[] compressDeviceId = EncodeUtils.encode(deviceId.getBytes(), 3);
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), new String(Base64.encode(compressDeviceId, 2),
                        StringDecoder.decode(new byte[]{}, new byte[]{})));
            }
            String accountId = ServiceRouter.getInstance().getAccountService().getAccountId();
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), accountId);
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SdkConfig.getInstance().getClientId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetRequest request = new NetRequest(url,
                NetParamsUtils.buildRequestBody(object, AdDebugConfig.isDebug()), callListener, errorListener);
        request.setEncryptEnabled(true);
        requestQueue.c(request);
        return NetRequestHandle.of(request);
    }

    public NetRequestHandle requestWithCommonParams(Response.Listener<JSONObject> callListener,
                                                              Response.ErrorListener errorListener) throws Exception {
        String url = NetParamsUtils.buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}), getServicePath(), AdDebugConfig.isDebug());
        JSONObject object = NetParamsUtils.getBaseParamJsonObject(context, false);
        NetRequest request = new NetRequest(url,
                NetParamsUtils.buildRequestBody(object, AdDebugConfig.isDebug()), callListener, errorListener);
        request.setEncryptEnabled(true);
        requestQueue.c(request);
        return NetRequestHandle.of(request);
    }

    public NetRequestHandle requestWithExtra(String extra, Response.Listener<JSONObject> callListener,
                                                           Response.ErrorListener errorListener) throws Exception {
        String url = NetParamsUtils.buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}), getServicePath(), AdDebugConfig.isDebug());
        JSONObject object = NetParamsUtils.getParamJsonObject(context);
        object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), extra);
        NetRequest request = new NetRequest(url,
                NetParamsUtils.buildRequestBody(object, AdDebugConfig.isDebug()), callListener, errorListener);
        request.setEncryptEnabled(true);
        requestQueue.c(request);
        return NetRequestHandle.of(request);
    }

    public NetRequestHandle requestWithIntValue(int value, Response.Listener<JSONObject> callListener,
                                                            Response.ErrorListener errorListener) throws Exception {
        String uniqueId = AppSupportUtils.getOrCreateUniqueId();
        String url = NetParamsUtils.buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}), getServicePath(), AdDebugConfig.isDebug());
        JSONObject object = NetParamsUtils.getBaseParamJsonObject(context, false);
        object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), uniqueId);
        object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        NetRequest request = new NetRequest(url,
                NetParamsUtils.buildRequestBody(object, AdDebugConfig.isDebug()), callListener, errorListener);
        request.setEncryptEnabled(true);
        requestQueue.c(request);
        return NetRequestHandle.of(request);
    }

}
