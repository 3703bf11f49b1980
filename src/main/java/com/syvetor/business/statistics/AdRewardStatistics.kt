/*
 * Counts shows and clicks of reward-video ads, keeps both counts in MMKV so they last across
 * restarts, and sends them with ad details as analytics events through SensorsAnalyticsHelper.
 * Each public method first drops workers whose source type is not reward video. countShow and
 * countClick load the stored value on first use, add one and write it back. The report methods
 * read the same counters when they build their payloads. reportImmediate sends a type 1 payload at
 * once, while reportAfterDelay sends a type 2 payload 45 seconds later that also names the current
 * page.
 */
package com.syvetor.business.statistics

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.TimeUtils
import com.syvetor.base.utils.DateUtils
import com.syvetor.business.utils.LogUtils
import com.syvetor.business.utils.SensorsAnalyticsHelper
import com.syvetor.vipgift.StringDecoder
import com.polestar.core.adcore.core.AdWorker
import com.polestar.core.adcore.global.AdSourceType
import com.tencent.mmkv.MMKV
import kotlin.LazyThreadSafetyMode
import org.json.JSONException
import org.json.JSONObject
import unnamed.ThreadUtils2

/**
 * The private constructor means the lazy, synchronized instance property is the only way to get an
 * object, and the counters live in the companion.
 */
class AdRewardStatistics private constructor() {

    companion object {
        @JvmField
        val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        private val reportEventKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        private val dateKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        private val clickCountKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        private val showCountKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        /**
         * Zero means not yet loaded from storage, so a stored count of zero is read again on each
         * access.
         */
        private var showCount = 0
        private var clickCount = 0

        val instance: AdRewardStatistics by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AdRewardStatistics() }
    }

    /**
     * A null worker or any null link in the chain makes the left side null, which does not equal
     * the type, so the check returns false.
     */
    private fun isRewardVideo(worker: AdWorker?): Boolean {
        return worker?.S()?.b()?.getType() == AdSourceType.REWARD_VIDEO.getType()
    }

    fun countShow(worker: AdWorker?) {
        if (!isRewardVideo(worker)) return
        // Loading before the increment keeps a stored count of, say, 4 from being overwritten with
        // 1 after a restart.
        if (showCount == 0) loadShowCount()
        showCount++
        MMKV.mmkvWithID(StringDecoder.decode(byteArrayOf(), byteArrayOf()))?.encode(showCountKey, showCount)
        LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + showCount)
    }

    fun countClick(worker: AdWorker?) {
        if (!isRewardVideo(worker)) return
        // loadClickCount also starts a new day: if the saved date is older, clickCount stays 0 and
        // this increment stores 1.
        if (clickCount == 0) loadClickCount()
        clickCount++
        MMKV.mmkvWithID(StringDecoder.decode(byteArrayOf(), byteArrayOf()))?.encode(clickCountKey, clickCount)
        LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + clickCount)
    }

    fun reportAfterDelay(worker: AdWorker?, adId: String) {
        if (!isRewardVideo(worker)) return
        TimeUtils.getNowString()?.let { LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + it) }
        // The payload is built when the runnable fires, so shows and clicks counted during the
        // 45000 ms wait are included.
        ThreadUtils2.runDelayed(Runnable {
            TimeUtils.getNowString()?.let { t ->
                LogUtils.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()) + t)
            }
            var price = 0.0
            var levelName = ""
            // adId is parsed only when a worker exists; a null worker or non-numeric text such as
            // "12a" gives 0.
            val adIdNumber: Int = worker?.let {
                try { adId.toInt() } catch (e: Exception) { 0 }
            } ?: 0
            // Without a worker or its S() value, price and levelName keep their defaults of 0.0
            // and empty.
            worker?.S()?.let {
                price = it.d()
                levelName = it.c()
            }
            val props = buildPayload(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 2).apply {
                // An exception stops the remaining puts, but the event is still sent with the
                // fields added before it.
                try {
                    put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), loadClickCount())
                    put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), loadShowCount())
                    put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), price)
                    put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), adIdNumber)
                    put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), levelName)
                    put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), currentPageName())
                } catch (e: Exception) { }
            }
            SensorsAnalyticsHelper.trackEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()), props)
        }, 45000L)
    }

    /**
     * Takes the same values as the delayed path, but sends the event at once with type 1 and no
     * page name.
     */
    fun reportImmediate(worker: AdWorker?, adId: String) {
        if (!isRewardVideo(worker)) return
        var price = 0.0
        var levelName = ""
        val adIdNumber: Int = worker?.let { try { adId.toInt() } catch (e: Exception) { 0 } } ?: 0
        worker?.S()?.let {
            price = it.d()
            levelName = it.c()
        }
        sendReport(price, adIdNumber, levelName)
    }

    private fun sendReport(price: Double, adIdNumber: Int, levelName: String) {
        val props = buildPayload(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 1).apply {
            try {
                put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), loadClickCount())
                put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), loadShowCount())
                put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), price)
                put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), adIdNumber)
                put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), levelName)
            } catch (e: Exception) { }
        }
        SensorsAnalyticsHelper.trackEvent(reportEventKey, props)
    }

    /**
     * Returns one of three labels: one when the app is in the foreground and the top activity's
     * class name contains a marker (case-sensitive), another for any other foreground activity,
     * and a third when the app is in the background or there is no top activity.
     */
    private fun currentPageName(): String {
        if (AppUtils.isAppForeground()) {
            val top = ActivityUtils.getTopActivity()
            if (top != null) {
                return if (top.localClassName.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf()), false))
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                else
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
            }
        }
        return StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    /**
     * Unlike loadClickCount, this does no date check, so the show count keeps growing across days.
     */
    private fun loadShowCount(): Int {
        if (showCount == 0) {
            MMKV.mmkvWithID(StringDecoder.decode(byteArrayOf(), byteArrayOf()))?.let {
                showCount = it.decodeInt(showCountKey, 0)
            }
        }
        return showCount
    }

    // The stored count is only restored while the saved date equals today's; otherwise the date is updated.
    private fun loadClickCount(): Int {
        if (clickCount == 0) {
            MMKV.mmkvWithID(StringDecoder.decode(byteArrayOf(), byteArrayOf()))?.let { store ->
                val storedDate = store.decodeString(dateKey, "")
                // Example: a saved date of yesterday with 7 clicks leaves clickCount at 0 and
                // writes today's date, so counting starts again.
                if (storedDate == DateUtils.getNowDate()) {
                    clickCount = store.decodeInt(clickCountKey, 0)
                } else {
                    store.encode(dateKey, DateUtils.getNowDate())
                }
                LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + clickCount + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + storedDate)
            }
        }
        return clickCount
    }

    /**
     * A JSONException is printed and the object filled so far is still returned, so callers always
     * get a non-null JSONObject.
     */
    private fun buildPayload(methodName: String, type: Int): JSONObject {
        val json = JSONObject()
        try {
            json.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), methodName)
            json.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), type)
        } catch (e: JSONException) { e.printStackTrace() }
        return json
    }
}
