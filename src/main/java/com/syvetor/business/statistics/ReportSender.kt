/*
 * Sends one fixed analytics event through SensorsAnalyticsHelper whose payload holds a name and
 * the type 26; buildPayload prints any JSONException and returns the object as filled so far.
 */
package com.syvetor.business.statistics

import com.syvetor.business.utils.SensorsAnalyticsHelper
import com.syvetor.vipgift.StringDecoder
import org.json.JSONException
import org.json.JSONObject

object ReportSender {

    private val key = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    fun report() {
        SensorsAnalyticsHelper.trackEvent(key, buildPayload(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 26))
    }

    private fun buildPayload(name: String, type: Int): JSONObject {
        val json = JSONObject()
        try {
            json.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), name)
            json.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), type)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return json
    }
}
