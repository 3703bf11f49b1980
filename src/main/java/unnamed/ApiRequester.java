/*
 * Singleton Volley client that sends JSON requests to the address returned by getEndpoint. Each of
 * the three request methods composes a signed api value from an account key chosen by the debug
 * flag, a fixed string and the endpoint. It then starts the body from the full device-info JSON,
 * may add fields, wraps the body, sets the test-host flag and adds the request to the inherited
 * requestQueue. The first getInstance call needs AppSupportUtils to already return the
 * application.
 */
package unnamed;

import com.android.volley.Response;
import com.syvetor.business.net.ApiJsonRequest;
import com.syvetor.business.net.BaseApiClient;
import com.syvetor.business.net.NetRequestParams;
import com.syvetor.business.net.RequestHandle;
import com.syvetor.business.utils.AppSupportUtils;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.business.utils.SettingsManager;
import com.syvetor.vipgift.StringDecoder;

import org.json.JSONObject;

public class ApiRequester extends BaseApiClient{
	private static ApiRequester instance;
	
	protected ApiRequester() {
		super(AppSupportUtils.getApplication());
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public synchronized static ApiRequester getInstance(){
		if(instance == null){
			instance = new ApiRequester();
		}
        return instance;
    }

	@Override
	protected String getEndpoint() {
		return StringDecoder.decode(new byte[]{}, new byte[]{});
	}
   
	public RequestHandle requestWithUserInfo(
			final Response.Listener<JSONObject> listener,
			final Response.ErrorListener errorListener)
			throws Exception {
		// Composing the api value and the later JSONObject.put calls can throw, which is why each
		// method declares throws Exception.
		String api = NetRequestParams.composeSignedValue(
				NetRequestParams.resolveAccountKey(AdDebugConfig.isDebug()),
				StringDecoder.decode(new byte[]{}, new byte[]{}),
				getEndpoint(),
				AdDebugConfig.isDebug());
		JSONObject reqJson = NetRequestParams.buildDeviceInfoFull(context);
		int displayCount = SettingsManager.getInstance().getDisplayCount();
		
		LogUtils.log(
				StringDecoder.decode(new byte[]{}, new byte[]{}),
				StringDecoder.decode(new byte[]{}, new byte[]{}) + displayCount);
		
		// The display count goes into the body only when it is positive. For example, 3 adds the
		// field, while 0 or a negative count leaves the key absent.
		if(displayCount > 0){
			reqJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), displayCount);
		}
		String token = ServiceRouter.getInstance()
					.getAccountService().getToken();
		// The token is put without a check. With org.json, a null value removes the key instead of
		// adding it, while an empty string is sent as is.
		reqJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), token);
		reqJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SettingsManager.getInstance().isFirstLaunch());
		
		ApiJsonRequest request = new ApiJsonRequest(api,
				NetRequestParams.wrapJsonResult(reqJson, AdDebugConfig.isDebug()),
				listener, errorListener);
		// Every request from this class sets the test-host flag whatever AdDebugConfig.isDebug()
		// returns. The debug flag affects only key selection, signing and body wrapping.
		request.setUseTestHost(true);
		requestQueue.add(request);
		return RequestHandle.of(request);
	}
	
	/**
	 * Sends only the device-info body, with none of the extra fields used by the other two
	 * methods.
	 */
	public RequestHandle request(
			final Response.Listener<JSONObject> listener,
			final Response.ErrorListener errorListener)
			throws Exception {
		String api = NetRequestParams.composeSignedValue(
				NetRequestParams.resolveAccountKey(AdDebugConfig.isDebug()),
				StringDecoder.decode(new byte[]{}, new byte[]{}),
				getEndpoint(),
				AdDebugConfig.isDebug());
		JSONObject reqJson = NetRequestParams.buildDeviceInfoFull(context);
		
		ApiJsonRequest request = new ApiJsonRequest(api,
				NetRequestParams.wrapJsonResult(reqJson, AdDebugConfig.isDebug()),
				listener, errorListener);
		request.setUseTestHost(true);
		requestQueue.add(request);
		return RequestHandle.of(request);
	}
	
	/**
	 * Same as request, but it adds the caller's integer to the body under one extra key before
	 * wrapping.
	 */
	public RequestHandle requestWithValue(int value,
			final Response.Listener<JSONObject> listener,
			final Response.ErrorListener errorListener)
			throws Exception {
		String api = NetRequestParams.composeSignedValue(
				NetRequestParams.resolveAccountKey(AdDebugConfig.isDebug()),
				StringDecoder.decode(new byte[]{}, new byte[]{}),
				getEndpoint(),
				AdDebugConfig.isDebug());
		
		JSONObject reqJson = NetRequestParams.buildDeviceInfoFull(context);
		reqJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
		
		ApiJsonRequest request = new ApiJsonRequest(api,
				NetRequestParams.wrapJsonResult(reqJson, AdDebugConfig.isDebug()),
				listener, errorListener);
		request.setUseTestHost(true);
		requestQueue.add(request);
		return RequestHandle.of(request);
	}
}
