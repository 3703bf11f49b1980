/*
 * Reports a funnel of numbered stages to SensorsAnalyticsHelper.trackEvent, all under one fixed
 * tag. Each report method builds a base JSON event with buildEvent, may add a reason, a success
 * flag or elapsed times, sends it, then records its stage in currentStage. All state is static and
 * shared by every caller: the current stage, the two start times and the send-once flags. Stage 1
 * and stage 3 start the clocks that addTimings later measures against, so they are expected to run
 * before the stages that carry timings. Stage 7 is dropped once stage 6 or 7 has been recorded.
 */
package com.syvetor.business.statistics;

import android.text.TextUtils;

import com.syvetor.business.utils.LogUtils;
import com.syvetor.business.utils.SettingsManager;
import com.syvetor.business.utils.SensorsAnalyticsHelper;
import com.syvetor.vipgift.StringDecoder;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so all callers in the process share one funnel position, one pair of
 * clocks and one set of guards.
 */
public class EventReporter2 {
    // 各 stage 的取值
    private static final float STAGE_1_0 = 1.0f;   // stage 1
    private static final float STAGE_2_0 = 2.0f;
    private static final float STAGE_2_1 = 2.1f;
    private static final float STAGE_2_11 = 2.11f;
    private static final float STAGE_2_12 = 2.12f;
    private static final float STAGE_2_2 = 2.2f;
    private static final float STAGE_2_21 = 2.21f;
    private static final float STAGE_2_22 = 2.22f;
    private static final float STAGE_2_3 = 2.3f;
    private static final float STAGE_2_31 = 2.31f;
    private static final float STAGE_2_32 = 2.32f;


    private static final float STAGE_3_0 = 3.0f;
    private static final float STAGE_4_1 = 4.1f;
    private static final float STAGE_4_2 = 4.2f;
    private static final float STAGE_4_3 = 4.3f;
    private static final float STAGE_5_1 = 5.1f;
    private static final float STAGE_5_2 = 5.2f;

    /**
     * Only the order of these values is compared anywhere: reportStage7 tests currentStage against
     * STAGE_6_0, so STAGE_6_0 and STAGE_7_0 must stay above every earlier stage value.
     */
    private static final float STAGE_6_0 = 6.0f;
    private static final float STAGE_7_0 = 7.0f;

    // 当前的 stage
    private static float currentStage;

    // 全局的辅助属性
    // 缓存的状态标志
    private static Boolean cachedFlag;
    // stage 1 开始时间
    private static long startMillis;
    // stage 3 开始时间
    private static long secondStartMillis;

    /**
     * The per-stage name goes inside the JSON through buildEvent; this tag is the same for every
     * event sent.
     */
    private static final String tag = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * These are send-once guards, where compareAndSet(false, true) lets only the first caller
     * through. Stage 4 has three methods, and stages 5 and 6 have two methods each, that share one
     * flag per stage. Nothing in this class clears the flags, so each of these stages is reported
     * at most once while the class stays loaded.
     */
    private static final AtomicBoolean stage6Sent = new AtomicBoolean(false);
    private static final AtomicBoolean stage7Sent = new AtomicBoolean(false);
    private static final AtomicBoolean stage4Sent = new AtomicBoolean(false);
    private static final AtomicBoolean stage5Sent = new AtomicBoolean(false);


    // stage 1
    public static void reportStage1() {
        // Status 1. This also starts the clock that addTimings uses for its first elapsed value.
        JSONObject json = buildEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
        SensorsAnalyticsHelper.trackEvent(tag, json);
        currentStage = STAGE_1_0;
        markStartTime();
    }

    // stage 2
    public static void reportStage2() {
        JSONObject json = buildEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
        SensorsAnalyticsHelper.trackEvent(tag, json);
        currentStage = STAGE_2_0;
    }

    // stage 2.1
    public static void reportStage2Point1() {
        // Entry substages 2.1, 2.2 and 2.3 use status 50 and their outcome methods use 51. Passing
        // "" as the second value means putNonEmpty writes only the first key.
        JSONObject json = buildEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 50);
        putNonEmpty(json, StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        SensorsAnalyticsHelper.trackEvent(tag, json);
        currentStage = STAGE_2_1;
    }

    // stage 2.11 / 2.12
    public static void reportStage2Point11(boolean storageGranted) {
        // The boolean picks both the text written into the event and the stage recorded
        // afterwards; for example, false gives the second string and STAGE_2_12.
        JSONObject json = buildEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 51);
        String reason;
        if (storageGranted) {
            reason = StringDecoder.decode(new byte[]{-10, 79, -97, 57, -105, 80}, new byte[]{});
        } else {
            reason = StringDecoder.decode(new byte[]{-37, -103, -81, -11, -122, -113}, new byte[]{});
        }
        putNonEmpty(json, StringDecoder.decode(new byte[]{}, new byte[]{}), reason);
        SensorsAnalyticsHelper.trackEvent(tag, json);
        if (storageGranted) {
            currentStage = STAGE_2_11;
        } else {
            currentStage = STAGE_2_12;
        }
    }

    // stage 2.2
    public static void reportStage2Point2() {
        JSONObject json = buildEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 50);
        putNonEmpty(json, StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        SensorsAnalyticsHelper.trackEvent(tag, json);
        currentStage = STAGE_2_2;
    }

    // stage 2.21 / 2.22
    public static void reportStage2Point21(boolean phoneStateGranted) {
        JSONObject json = buildEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 51);
        String reason;
        if (phoneStateGranted) {
            reason = StringDecoder.decode(new byte[]{-26, 79, -113, 57, -121, 80}, new byte[]{});
        } else {
            reason = StringDecoder.decode(new byte[]{-55, -60, -67, -88, -108, -46}, new byte[]{});
        }
        putNonEmpty(json, StringDecoder.decode(new byte[]{}, new byte[]{}), reason);
        SensorsAnalyticsHelper.trackEvent(tag, json);
        if (phoneStateGranted) {
            currentStage = STAGE_2_21;
        } else {
            currentStage = STAGE_2_22;
        }
    }


    // stage 2.3
    public static void reportStage2Point3() {
        JSONObject json = buildEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 50);
        putNonEmpty(json, StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        SensorsAnalyticsHelper.trackEvent(tag, json);
        currentStage = STAGE_2_3;
    }

    // stage 2.31 / 2.32
    public static void reportStage2Point31(boolean downloadSuccess) {
        JSONObject json = buildEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 51);
        String reason;
        if (downloadSuccess) {
            reason = StringDecoder.decode(new byte[]{-31, 76, -120, 58, -128, 83}, new byte[]{});
        } else {
            reason = StringDecoder.decode(new byte[]{-103, -35, -19, -79, -60, -53}, new byte[]{});
        }
        putNonEmpty(json, StringDecoder.decode(new byte[]{}, new byte[]{}), reason);
        SensorsAnalyticsHelper.trackEvent(tag, json);
        if (downloadSuccess) {
            currentStage = STAGE_2_31;
        } else {
            currentStage = STAGE_2_32;
        }
    }


    // stage 3
    public static void reportStage3() {
        // Status 3. This starts the second clock, and only after it do events carry a second
        // elapsed value.
        JSONObject json = buildEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 3);
        SensorsAnalyticsHelper.trackEvent(tag, json);
        currentStage = STAGE_3_0;
        markSecondStartTime();
    }

    // stage 4 增加耗时
    public static void reportStage4Point1() {
        // This flag is shared with reportStage4Point2 and reportStage4Point3, so a later call to
        // any of them returns here without touching currentStage.
        if (!stage4Sent.compareAndSet(false, true)) {
            return;
        }
        JSONObject json = buildEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 4);
        // Elapsed times are taken at send time; for example, startMillis 1000 and a current time
        // of 4500 give 3500.
        addTimings(json);
        SensorsAnalyticsHelper.trackEvent(tag, json);
        currentStage = STAGE_4_1;
    }

    public static void reportStage4Point2() {
        if (!stage4Sent.compareAndSet(false, true)) {
            return;
        }
        JSONObject json = buildEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 4);
        addTimings(json);
        SensorsAnalyticsHelper.trackEvent(tag, json);
        currentStage = STAGE_4_2;
    }

    public static void reportStage4Point3() {
        if (!stage4Sent.compareAndSet(false, true)) {
            return;
        }
        JSONObject json = buildEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 4);
        addTimings(json);
        SensorsAnalyticsHelper.trackEvent(tag, json);
        currentStage = STAGE_4_3;
    }

    // stage 5 增加耗时
    public static void reportStage5Point1(boolean authorizeSuccess) {
        if (!stage5Sent.compareAndSet(false, true)) {
            return;
        }
        JSONObject json = buildEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 5);
        addTimings(json);
        // A JSONException is only printed; the event is still tracked with the fields added so
        // far.
        try {
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), authorizeSuccess);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsAnalyticsHelper.trackEvent(tag, json);
        currentStage = STAGE_5_1;
    }

    /**
     * This shares stage5Sent with reportStage5Point1; the first one to run decides whether
     * STAGE_5_1 or STAGE_5_2 is recorded.
     */
    public static void reportStage5Point2(boolean authorizeSuccess) {
        if (!stage5Sent.compareAndSet(false, true)) {
            return;
        }
        JSONObject json = buildEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 5);
        addTimings(json);
        try {
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), authorizeSuccess);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsAnalyticsHelper.trackEvent(tag, json);
        currentStage = STAGE_5_2;
    }

    // stage 6
    public static void reportStage6() {
        if (!stage6Sent.compareAndSet(false, true)) {
            return;
        }
        JSONObject json = buildEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 6);
        addTimings(json);
        SensorsAnalyticsHelper.trackEvent(tag, json);
        currentStage = STAGE_6_0;
    }

    // stage 6，不附带耗时
    public static void reportStage6Fallback() {
        // This shares stage6Sent with reportStage6, so whichever runs first is the only stage 6
        // sent. This one omits the timing fields.
        if (!stage6Sent.compareAndSet(false, true)) {
            return;
        }
        JSONObject json = buildEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 6);
        SensorsAnalyticsHelper.trackEvent(tag, json);
        currentStage = STAGE_6_0;
    }

    // stage 7
    public static void reportStage7(String launchReason) {
        // 已上报 stage 6，则忽略该事件
        if (currentStage >= STAGE_6_0) {
            return;
        }

        // For example, currentStage 5.2 passes the check above. After sending, currentStage
        // becomes 7.0, so later calls stop at that check; this flag covers calls that pass it
        // before that assignment.
        if (!stage7Sent.compareAndSet(false, true)) {
            return;
        }
        JSONObject json = buildEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 7);
        addTimings(json);
        try {
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), launchReason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsAnalyticsHelper.trackEvent(tag, json);
        currentStage = STAGE_7_0;
    }


    /**
     * Every event carries three base fields: the stage name, the numeric status and the app-state
     * flag. On a JSONException the partly filled object is returned rather than null, so the
     * callers here never need a null check.
     */
    private static JSONObject buildEvent(String event, int status) {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), event);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), status);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getCachedFlag());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    // 两个值各自放在固定的键下，空值不写入
    private static void putNonEmpty(JSONObject json, String firstValue, String secondValue) {
        // TextUtils.isEmpty treats null and zero-length strings alike, so either value may be null
        // and is then skipped. A null json makes the method do nothing.
        if (json == null) return;
        try {
            if (!TextUtils.isEmpty(firstValue)) json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), firstValue);
            if (!TextUtils.isEmpty(secondValue)) json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), secondValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void addTimings(JSONObject json) {
        if (json == null) return;
        try {
            long now = System.currentTimeMillis();
            // If markStartTime has not run, startMillis is still 0, and this value is the current
            // epoch time in milliseconds rather than a duration.
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), now - startMillis);
            // secondStartMillis stays 0 until reportStage3 runs, so events sent before stage 3
            // carry only the first timing.
            if (secondStartMillis > 0) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), now - secondStartMillis);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean getCachedFlag() {
        // The flag is computed on first use and reused for every later event, so a change in app
        // state after that point does not reach the events.
        if (cachedFlag == null) {
            cachedFlag = SettingsManager.getInstance().checkAppState();
        }
        return cachedFlag;
    }

    // 记录 stage 1 开始时间
    public static void markStartTime() {
        // The clock is read twice, once for the log line and once for the stored value, so the two
        // can differ by a few milliseconds.
        LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + System.currentTimeMillis());
        startMillis = System.currentTimeMillis();
    }

    /**
     * This is called from reportStage3, but it is public, so calling it again restarts the second
     * clock for all later timings.
     */
    public static void markSecondStartTime() {
        LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})+ System.currentTimeMillis());
        secondStartMillis = System.currentTimeMillis();
    }
}
