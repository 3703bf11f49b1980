/*
 * Volley request for JSON APIs whose response bodies go through FileUtils2.decompressToString and
 * whose replies carry a status object. parseNetworkResponse decompresses and parses the body.
 * deliverResponse then routes through handleResponse, which passes the JSON to the listener only
 * when the status object reports success; otherwise it turns the reply into a CommonServerError
 * for the error listener. getUrl puts one of two decoded prefixes, chosen by useTestHost, in front
 * of the stored path. Every request gets a single-attempt retry policy.
 */
package com.syvetor.business.net;

import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.syvetor.base.utils.FileUtils2;
import com.syvetor.base.utils.ToastUtils;
import com.syvetor.business.utils.AppLogger;
import com.syvetor.business.utils.AppSupportUtils;
import com.syvetor.business.crashreport.CrashLogWriter;
import com.syvetor.vipgift.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdDebugConfig;
import unnamed.ConfigManager;

public class ApiJsonRequest extends JsonObjectRequest {

    /**
     * Same value as Volley's Request.Method.POST.
     */
    public static final int METHOD_POST =  1;
    /**
     * Text form of the request JSON, kept only for logging and error reports.
     */
    private String requestBody;
    private String url;
    private boolean useTestHost = false;

    @Override
    protected void deliverResponse(JSONObject response) {
        handleResponse(response);
    }

    public ApiJsonRequest(int method, String url, JSONObject jsonRequest,
                          Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        this.url = url;
        // jsonRequest must be non-null here, because toString is called on it directly.
        requestBody = jsonRequest.toString();
        setRetryPolicy();
    }

    public ApiJsonRequest(String url, JSONObject jsonRequest,
                          Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Volley's constructor without a method argument picks POST when jsonRequest is non-null
        // and GET when it is null.
        super(url, jsonRequest, listener, errorListener);
        this.url = url;

        // Only the logged copy is replaced: super already received the original argument, so a
        // null request still sends no body while requestBody becomes "{}".
        if(jsonRequest == null){
            jsonRequest  = new JSONObject();
        }
        requestBody = jsonRequest.toString();
        AppLogger.logVerbose(jsonRequest.toString());
        setRetryPolicy();
    }

    public static ApiJsonRequest create(String url, JSONObject jsonRequest,Response.Listener<JSONObject> listener, Response.ErrorListener errorListener){
        ApiJsonRequest request = new ApiJsonRequest(url,jsonRequest,listener,errorListener);
        // Requests built through this factory take the prefix that getUrl chooses for useTestHost
        // = true.
        request.setUseTestHost(true);
        return request;
    }

    private void setRetryPolicy() {
        // A 10 000 ms timeout, no retries and a zero backoff multiplier, so a slow call fails once
        // instead of being resent.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(10_000, 0, 0);
        setRetryPolicy(retryPolicy);
    }

    public void setUseTestHost(boolean value) {
        useTestHost = value;
    }

    @Override
    public String getUrl() {
        if(useTestHost){
            return StringDecoder.decode(new byte[]{}, new byte[]{})+url;
        }
        return StringDecoder.decode(new byte[]{},
                new byte[]{})+url;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        // Runs on Volley's network thread. Any failure, whether from decompression or from JSON
        // parsing, becomes a ParseError for the error listener.
        try {
            String jsonString = FileUtils2.decompressToString(response.data);
            return Response.success(
                    new JSONObject(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    public static CommonServerError buildServerError(String url,String requestBody,JSONObject jsonRequest,JSONObject returnStatus,int status) {
        int errorCode = returnStatus.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String errorMessage = returnStatus.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Only error code 4 also shows the server message as a toast; other codes are returned
        // without one.
        if(errorCode == 4){
            ToastUtils.show(AppSupportUtils.getApplication(),errorMessage);
        }
        // The error text carries the whole status object, so its full contents are kept alongside
        // the separate status, code and message fields.
        CommonServerError commonServerError = new CommonServerError(StringDecoder.decode(new byte[]{},
                new byte[]{})+returnStatus.toString());
        commonServerError.setStatus(status);
        commonServerError.setErrorCode(errorCode);
        commonServerError.setMessage(errorMessage);

        if(AdDebugConfig.isDebug()){
            Log.i(StringDecoder.decode(new byte[]{},
                    new byte[]{}),
                    StringDecoder.decode(new byte[]{},
                            new byte[]{})+errorCode+"   "+errorMessage+"   "+url);
        }

        // Written for every server error, in release builds too; handleResponse passes the whole
        // response as jsonRequest.
        CrashLogWriter.getInstance()
                .logJson(url,requestBody,jsonRequest);
        return commonServerError;
    }

    protected void handleResponse(JSONObject jsonResponse) {
        try {
            AppLogger.logVerbose( jsonResponse.toString());

            // A reply without the status object throws here and ends as a ParseError in the catch
            // below.
            JSONObject returnStatus = jsonResponse.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
            final int status = returnStatus.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            int errorCode = returnStatus.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);

            // Missing fields read as 0, so a reply counts as success only when status is exactly 1
            // and there is no error code. Status 1 with code 3 goes to the error path, as does any
            // status other than 1.
            if (status == 1 && errorCode == 0) {
                // These super calls skip this class's own deliverResponse and deliverError
                // overrides, so server errors reported here bypass the debug logging in
                // deliverError.
                super.deliverResponse(jsonResponse);
            } else {
                super.deliverError(buildServerError(url,requestBody,jsonResponse,returnStatus,status));
            }
            if(AdDebugConfig.isDebug()){
                int duration = jsonResponse.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if(duration > 500){
                    Log.i(StringDecoder.decode(new byte[]{},
                            new byte[]{}),
                            StringDecoder.decode(new byte[]{},
                                    new byte[]{})+duration+"   "+getUrl());

                }
            }

            // Runs after delivery for both outcomes.
            CrashLogWriter.getInstance()
                    .logIfAboveLevel(url,requestBody,jsonResponse);
        } catch (JSONException e) {
            e.printStackTrace();
            super.deliverError(new ParseError(e));
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        // The error listener is notified first, in every build; the code after this only adds
        // debug logging.
        super.deliverError(error);
        if(!AdDebugConfig.isDebug()){
            return;
        }
        String errorString =  String.format(StringDecoder.decode(new byte[]{},
                new byte[]{}),url,requestBody,error.toString());
        ConfigManager.log((Object) errorString);
        CrashLogWriter.getInstance().logDebug(url,errorString);
    }
}
