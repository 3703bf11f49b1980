/*
 * Sends a statistics event as a queued Volley JSON request through one shared client.
 * postStatistics signs a decoded key with the endpoint and debug flag, adds the event type to the
 * full device info, wraps that JSON and adds the request to the inherited queue. Results arrive
 * only through the caller's listeners.
 */
package com.syvetor.business.statistics

import com.android.volley.Response
import com.syvetor.business.net.ApiJsonRequest
import com.syvetor.business.net.BaseApiClient
import com.syvetor.business.net.NetRequestParams
import com.syvetor.business.net.RequestHandle
import com.syvetor.business.utils.AppSupportUtils
import com.syvetor.vipgift.StringDecoder
import kotlin.LazyThreadSafetyMode
import org.json.JSONObject
import unnamed.AdDebugConfig

class StatisticsClient : BaseApiClient(AppSupportUtils.getApplication()) {

    override fun getEndpoint(): String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    /**
     * Sends a signed statistics request carrying the given type along with the device info.
     */
    @Throws(Exception::class)
    fun postStatistics(type: Int,
        listener: Response.Listener<JSONObject>,
        errorListener: Response.ErrorListener
    ): RequestHandle {
        val signedValue = NetRequestParams.buildSignedValue(StringDecoder.decode(byteArrayOf(), byteArrayOf()), getEndpoint(), AdDebugConfig.isDebug())
        val deviceInfo = NetRequestParams.buildDeviceInfoFull(context)
        deviceInfo.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), type)
        val request = ApiJsonRequest(
            signedValue,
            NetRequestParams.wrapJsonResult(deviceInfo, AdDebugConfig.isDebug()),
            listener, errorListener
        )
        // The test-host flag is set on every request, whatever the debug flag says.
        request.setUseTestHost(true)
        requestQueue.add(request)
        return RequestHandle.of(request)
    }

    companion object {
        /**
         * Synchronized lazy initialization builds exactly one client on first access, even with
         * concurrent callers.
         */
        val instance: StatisticsClient by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { StatisticsClient() }

    }
}
