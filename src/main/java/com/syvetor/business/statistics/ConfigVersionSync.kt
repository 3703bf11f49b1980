/*
 * Sends a configuration version to the server through StatisticsClient only when it is newer than
 * the last accepted version, and keeps the accepted version in the default MMKV store. After the
 * first read, the version is cached in memory. A successful response records the new version,
 * while an error only logs it, so a later call with the same version tries again.
 */
package com.syvetor.business.statistics

import com.android.volley.Response
import com.android.volley.VolleyError
import com.syvetor.business.utils.LogUtils
import com.syvetor.vipgift.StringDecoder
import com.tencent.mmkv.MMKV
import org.json.JSONObject

object ConfigVersionSync {

    const val CODE_NONE = -1
    const val CODE_FAILED = -2
    const val CODE_NOT_FOUND = -3
    const val CODE_TIMEOUT = -4

    // -5 marks the version as not loaded yet
    private var cachedVersion = -5
    @JvmField
    val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    @JvmField
    val VERSION_KEY = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    fun requestUpdate(version: Int) {
        LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + version + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + loadVersion())
        // Example: with 3 stored, requestUpdate(3) returns here and requestUpdate(4) posts; with
        // nothing stored, the -5 marker lets any version of -4 or higher through.
        if (version <= loadVersion()) {
            LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            return
        }
        try {
            StatisticsClient.instance.postStatistics(
                version,
                VersionResponseListener<JSONObject>(version),
                VersionErrorListener(version)
            )
        } catch (e: Exception) {
            e.stackTrace
            LogUtils.logFailure(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + e)
        }
    }

    private fun loadVersion(): Int {
        // When nothing has been stored, the default -5 keeps the marker value, so storage is read
        // again on the next call.
        if (cachedVersion == -5) {
            cachedVersion = MMKV.defaultMMKV()?.getInt(VERSION_KEY, -5) ?: -5
        }
        return cachedVersion
    }

    private fun storeVersion(version: Int) {
        cachedVersion = version
        MMKV.defaultMMKV()?.putInt(VERSION_KEY, version)
        LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + version)
    }

    /**
     * Each listener holds the version of its own request, so overlapping requests each record the
     * version they posted.
     */
    private class VersionResponseListener<T>(private val version: Int) : Response.Listener<T> {
        override fun onResponse(response: T) {
            handleResponse(response as JSONObject)
        }

        fun handleResponse(response: JSONObject) {
            LogUtils.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()) + version)
            storeVersion(version)
        }
    }

    private class VersionErrorListener(private val version: Int) : Response.ErrorListener {
        override fun onErrorResponse(error: VolleyError) {
            LogUtils.e(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()) + version)
        }
    }
}
