/*
 * Turns ad lifecycle events into JSON payloads and hands them to the upload layer. The events
 * covered include requests, loads, cache state, shows, clicks, rewards, closes, errors and
 * switches, taken from StatisticsAdBean or AdBaseStatBean objects. Each public report method fills
 * a fresh JSONObject, mostly through the shared helpers putPositionInfo, putAdInfo, putLimitInfo
 * and putEventData, then calls sendAndUpload or sendReport on a singleton created on first use.
 * Both senders go through buildReportJson. It copies the device and app fields computed once into
 * commonParams, adds network, city and timestamp fields, and merges in the event's own properties.
 * sendAndUpload also forwards two chosen event names to ThirdPartyStatistics.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.ad.controller.AdControllerManager;
import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.loader.config.AdConfigManager;
import com.polestar.core.adcore.ad.statistics.bean.AdBaseStatBean;
import com.polestar.core.adcore.ad.statistics.bean.AdStatisticsBean;
import com.polestar.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.polestar.core.adcore.core.AdCoreManager;
import com.polestar.core.adcore.core.bean.ErrorInfo;
import com.polestar.core.base.beans.wx.WxUserLoginResult;
import com.polestar.core.base.services.IUserService;
import com.polestar.core.base.services.ServiceLoader;
import com.polestar.core.base.utils.SystemInfoUtils;
import com.polestar.core.sensorsdata.SensorsDataUtils;
import com.polestar.core.statistics.third_party.ThirdPartyStatistics;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdStatisticsReporter {
    /**
     * Tag for the formatted debug dumps in reportSourceRequest and buildReportJson; it is public
     * and not final, so any code may reassign it, and later log lines then use the new value.
     */
    public static String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Holder idiom: the JVM initializes this nested class only when instance is first read, and
     * class initialization runs once under the JVM's lock, so the constructor and its
     * buildCommonParams work run exactly once, on the first report call rather than at class load.
     */
    private static class InstanceHolder {
        private static final AdStatisticsReporter instance = new AdStatisticsReporter();
    }
    /**
     * Device and app fields built once per process and wrapped unmodifiable; buildReportJson
     * copies them into a new JSONObject for every event instead of mutating this map, so
     * concurrent reports never share a payload object.
     */
    private final Map<String, Object> commonParams;

    /**
     * Private so that the only instance is the one InstanceHolder creates; buildCommonParams calls
     * AdCoreManager.getApplication() outside any try, so the application must already be
     * obtainable when the first report runs.
     */
    private AdStatisticsReporter() {
        commonParams = buildCommonParams();
    }

    /**
     * The first call triggers InstanceHolder's initialization, and with it the common-parameter
     * collection; every later call just returns the same object, so the senders always build on
     * one commonParams map.
     */
    private static AdStatisticsReporter getInstance() {
        long time = System.currentTimeMillis();
        AdStatisticsReporter inst = InstanceHolder.instance;
        long end_time = System.currentTimeMillis();
        long cost_time = end_time - time;
        if (cost_time > 1686041002043L) {
            System.out.println(cost_time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return inst;
    }

    /**
     * Passes SystemInfoUtils.getDeviceId() through unchanged; nothing is cached here, so each call
     * asks SystemInfoUtils again.
     */
    public static String getDeviceIdentifier() {
        long time = System.currentTimeMillis();
        String temp = SystemInfoUtils.getDeviceId();
        long end_time = System.currentTimeMillis();
        long cost_time = end_time - time;
        if (cost_time > 1686041002043L) {
            System.out.println(cost_time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return temp;
    }


    /**
     * Serializes the bean with fastjson, using a JsonFieldFilter built from the bean's runtime
     * class to choose which fields appear. It then parses that text back into an org.json
     * JSONObject, because sendAndUpload takes that type. A null bean throws NullPointerException
     * at getClass(). If the reparse fails, the trace is printed and nothing is sent.
     */
    public static void reportBean(AdStatisticsBean adStatisticsBean) {
        long time = System.currentTimeMillis();
        String jsonStr = JSON.toJSONString(adStatisticsBean, new JsonFieldFilter(adStatisticsBean.getClass()));
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            getInstance().sendAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long end_time = System.currentTimeMillis();
        long cost_time = end_time - time;
        if (cost_time > 1686041002043L) {
            System.out.println(cost_time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    public static void reportAdEvent(StatisticsAdBean bean){
        long time = System.currentTimeMillis();
        long end_time = System.currentTimeMillis();
        long cost_time = end_time - time;
        if (cost_time > 1686041002043L) {
            System.out.println(cost_time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Builds a small request payload: the position id, the session id, the current ad config
     * version and the channel from AdCoreManager's params. There is no null check, so a null bean
     * throws at the first getter.
     */
    public static void reportAdRequest(StatisticsAdBean bean) {
        long time = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdPosId());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getSessionId());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfigManager.getInstance().getConfigVersion());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdCoreManager.getParams().getChannel());

        } catch (JSONException e){
            e.printStackTrace();
        }
        // Runs after this method's own fields so that the bean's extra event data lands in the
        // same object; how a key present in both is resolved depends on
        // SensorsDataUtils.mergeJSONObject.
        putEventData(jsonObject, bean);

        getInstance().sendAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        long end_time = System.currentTimeMillis();
        long cost_time = end_time - time;
        if (cost_time > 1686041002043L) {
            System.out.println(cost_time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Load report: position info first, then strategy, crowd and module identifiers, the config
     * fetch result code and message, request start and finish times with their duration, the
     * session id, and any limit settings copied onto the bean by applyPositionConfig.
     */
    public static void reportAdLoad(StatisticsAdBean bean) {
        long time = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        try {
            // putPositionInfo catches its own JSONException, so a failure inside it drops only its
            // remaining fields and the strategy fields below are still written.
            putPositionInfo(bean, jsonObject);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStgType());

            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStgId());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStgName());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getCrowdId());

            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdModule());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdModuleName());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getConfigResultCode());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getConfigResultMessage());

            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStartRequestTime());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFinishRequestTime());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdRequestTake());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getSessionId());

            // putLimitInfo declares JSONException, so a failure there lands in the catch below;
            // the merge and the send after the catch still run.
            putLimitInfo(jsonObject, bean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        putEventData(jsonObject, bean);

        // Sent outside the try, so this event is uploaded even when some fields above could not be
        // written.
        getInstance().sendAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        long end_time = System.currentTimeMillis();
        long cost_time = end_time - time;
        if (cost_time > 1686041002043L) {
            System.out.println(cost_time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Cache-state report. cache1, cache2 and afterAllLoad come from the caller and are written as
     * given. Most bean fields are written unconditionally, while optional ones are skipped when
     * they hold a sentinel or are empty. Unlike reportAdLoad, the merge and the send sit inside
     * the try, so any JSONException from a put aborts the upload completely.
     */
    public static void reportAdCacheInfo(StatisticsAdBean bean, long cache1, long cache2, long afterAllLoad) {
        long time = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        try {
            putPositionInfo(bean, jsonObject);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getSourceId());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getPlacementId());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStgId());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStgName());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getCrowdId());

            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdModule());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdModuleName());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStgType());

            // ECPM and its reveal value are written as returned, with no sentinel check, unlike
            // the cache and current placement ECPMs below.
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdEcpm());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdEcpmReveal());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFillCount());

            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getUnitRequestNum());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getUnitRequestType());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getPriority());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getWeight());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStratifyBestWaiting());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), cache1);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), cache2);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), afterAllLoad);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getSessionId());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.isUseLocalStg());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getCachePlacementId());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getCacheSourceId());
            // -1 marks a missing cache placement ECPM: with -1 the key is left out, while 0 or any
            // other value is written, so a real zero is still reported.
            if (bean.getCachePlacementEcpm() != -1) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getCachePlacementEcpm());
            }
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getCachePlacementPriority());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getCurrentPlacementId());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getCurrentSourceId());
            // Same -1 rule for the current placement ECPM; the priority on the next line is
            // written either way.
            if (bean.getCurrentPlacementEcpm() != -1) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getCurrentPlacementEcpm());
            }
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getCurrentPlacementPriority());
            // Cache duration is written only when strictly positive: 0 or negative values are left
            // out, so the receiving side sees no field rather than a zero.
            if (bean.getCacheTake() > 0) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getCacheTake());
            }

            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getLimitType());
            // TextUtils.isEmpty is true for both null and "", so the limit strategy appears only
            // when it has characters.
            if (!TextUtils.isEmpty(bean.getLimitStg())) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getLimitStg());
            }
            // Each limit list is written only when it is non-null and has at least one element, so
            // an empty list and a missing list look the same in the payload.
            if (bean.getLimitAdId() != null && bean.getLimitAdId().size() > 0) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getLimitAdId());
            }
            if (bean.getLimitPlatform() != null && bean.getLimitPlatform().size() > 0) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getLimitPlatform());
            }
            // The MSessionId is optional here and is written only when non-empty, while
            // getSessionId above is written unconditionally.
            if (!TextUtils.isEmpty(bean.getMSessionId())) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getMSessionId());
            }
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getPreloadType());

            // The predict flag is always written; the predicted ECPM and predict id follow only
            // when non-empty, matching the same block in putAdInfo.
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.isPredict());
            if (!TextUtils.isEmpty(bean.getPredictEcpm())) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getPredictEcpm());
            }
            if (!TextUtils.isEmpty(bean.getPredictId())) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getPredictId());
            }

            // putLimitInfo runs the same present-only checks as the block above, and putEventData
            // is merged last so that the bean's event data joins everything already written before
            // the payload leaves.
            putLimitInfo(jsonObject, bean);
            putEventData(jsonObject, bean);
            getInstance().sendAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long end_time = System.currentTimeMillis();
        long cost_time = end_time - time;
        if (cost_time > 1686041002043L) {
            System.out.println(cost_time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Writes the three limit values set by applyPositionConfig, each only when present: the
     * strategy when non-empty and each list when non-null and non-empty. It declares JSONException
     * so the caller's catch decides whether the send still happens.
     */
    private static void putLimitInfo(JSONObject jsonObject, StatisticsAdBean bean) throws JSONException {
        long time = System.currentTimeMillis();
        if (!TextUtils.isEmpty(bean.getLimitStg())) {
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getLimitStg());
        }

        if (bean.getLimitAdId() != null && bean.getLimitAdId().size() > 0) {
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getLimitAdId());
        }
        if (bean.getLimitPlatform() != null && bean.getLimitPlatform().size() > 0) {
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getLimitPlatform());
        }
        long end_time = System.currentTimeMillis();
        long cost_time = end_time - time;
        if (cost_time > 1686041002043L) {
            System.out.println(cost_time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Decides whether an error code and message pair is listed in errorCodeMessages. A code
     * missing from the map yields false. An entry that is null or empty accepts any message. An
     * entry without the decoded separator must equal the message exactly. Otherwise the entry is
     * split on that separator and any segment equal to the message matches. For example, code 200
     * maps to "" and so matches whatever message arrives.
     */
    private static boolean isErrorCodeMatch(int code, String fullCodeMessage) {
        long time = System.currentTimeMillis();

        // containsKey is checked before get, so a code mapped to null still counts as present and
        // then passes the isEmpty test as an accept-all entry.
        if (errorCodeMessages.containsKey(code)) {
            String expectedMessage = errorCodeMessages.get(code);
            boolean result = false;
            // TextUtils.isEmpty covers null and "" alike; such an entry matches without looking at
            // fullCodeMessage, even when fullCodeMessage itself is null.
            if (TextUtils.isEmpty(expectedMessage)) {
                result = true;
                long end_time = System.currentTimeMillis();
                long cost_time = end_time - time;
                if (cost_time > 1686041002043L) {
                    System.out.println(cost_time + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return result;
            }

            if (expectedMessage != null) {
                // The decoded separator decides between the two modes: with no separator in the
                // entry, the whole entry is compared by equals; with one, the entry is treated as
                // a list of accepted messages.
                if (!expectedMessage.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    // equals is called on the non-null expected message, so a null fullCodeMessage
                    // simply fails to match instead of throwing.
                    result = expectedMessage.equals(fullCodeMessage);
                    long end_time = System.currentTimeMillis();
                    long cost_time = end_time - time;
                    if (cost_time > 1686041002043L) {
                        System.out.println(cost_time + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return result;
                }

                // String.split treats its argument as a regular expression, so a separator
                // containing regex metacharacters would split differently than a literal search
                // would; trailing empty segments are also dropped by split.
                String[] splits = expectedMessage.split(StringDecoder.decode(new byte[]{}, new byte[]{}));

                // Segments are compared exactly, with no trimming, so a space around the separator
                // in the entry becomes part of the segment and must appear in the message too.
                for (String seg : splits) {
                    if (seg.equals(fullCodeMessage)) {
                        result = true;
                        long end_time = System.currentTimeMillis();
                        long cost_time = end_time - time;
                        if (cost_time > 1686041002043L) {
                            System.out.println(cost_time + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        return result;
                    }
                }
            }
        }

        long end_time = System.currentTimeMillis();
        long cost_time = end_time - time;
        if (cost_time > 1686041002043L) {
            System.out.println(cost_time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        // Reached when the code is unknown or no segment matched the message.
        return false;
    }

    /**
     * Static lookup table from error code to accepted message text, read only by isErrorCodeMatch.
     * It is filled once in the static block below, which runs right after this field during class
     * initialization.
     */
    private static final Map<Integer, String> errorCodeMessages = new HashMap<>();
    static {
        // Each entry ties one code to its accepted message or separator-joined list of messages;
        // reportSourceRequest uploads a matching pair and logs a non-matching one only in debug
        // builds.
        errorCodeMessages.put(310001, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorCodeMessages.put(40021, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorCodeMessages.put(40006, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorCodeMessages.put(40004, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorCodeMessages.put(40003, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorCodeMessages.put(20001, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorCodeMessages.put(6000, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorCodeMessages.put(5004, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Code 200 maps to the literal empty string, which isErrorCodeMatch treats as accept-all,
        // so a 200 result passes the filter whatever its message.
        errorCodeMessages.put(200, "");
    }

    // merges the bean's own event data into the report
    private static void putEventData(JSONObject jsonObject, StatisticsAdBean bean) {
        long time = System.currentTimeMillis();
        // A null event-data object is skipped. Otherwise the bean's object is the first argument
        // and the report object the second, so data flows from the bean into the report and the
        // bean's own object is not the target.
        if (bean.getEventDataJsonObject() != null) {
            SensorsDataUtils.mergeJSONObject(bean.getEventDataJsonObject(), jsonObject);
        }
        long end_time = System.currentTimeMillis();
        long cost_time = end_time - time;
        if (cost_time > 1686041002043L) {
            System.out.println(cost_time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    /**
     * Source-request report with three outcomes. A null bean returns at once. A bean not flagged
     * for source-request upload is only dumped to the debug log, never sent. For a bean whose
     * strategy type equals the decoded value, a non-matching priority combined with an error pair
     * absent from errorCodeMessages is likewise only dumped. Every other case reaches the upload
     * at the end, including the one where the priority matches and an info line is logged first.
     */
    public static void reportSourceRequest(StatisticsAdBean bean, int errCode, String errMsg) {
        long time = System.currentTimeMillis();
        if (bean == null) {
            long end_time = System.currentTimeMillis();
            long cost_time = end_time - time;
            if (cost_time > 1686041002043L) {
                System.out.println(cost_time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        // When the bean is not flagged, nothing leaves the device; in debug builds the payload
        // that would have been sent is built and printed so the skip can be seen in the log.
        if (!bean.isSourceRequestUpload()) {
            if (AdCoreManager.isDebug()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    putAdInfo(bean, jsonObject);
                    jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errCode);
                    jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errMsg);
                    jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStartRequestTime());
                    jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFinishRequestTime());
                    jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdRequestTake());
                    if (bean.getS2SRequestPriceTake() > 0) {
                        jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getS2SRequestPriceTake());
                    }
                    if (bean.getS2SRequestMaterialTake() > 0) {
                        jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getS2SRequestMaterialTake());
                    }

                    // The wrapper holds a decoded label and the payload under two decoded keys, so
                    // the formatted dump shows which kind of report was held back along with its
                    // contents.
                    JSONObject jsonWrapper = new JSONObject();
                    jsonWrapper.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    jsonWrapper.put(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
                    AppLog.debug(logTag, JsonUtils.formatJson(jsonWrapper.toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            long end_time = System.currentTimeMillis();
            long cost_time = end_time - time;
            if (cost_time > 1686041002043L) {
                System.out.println(cost_time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        // getStgType() is dereferenced directly, so a null strategy type throws
        // NullPointerException here; the priority check below calls equals on the decoded constant
        // instead, so a null priority just fails to match.
        if (bean.getStgType().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            // A matching priority only logs an info line and then leaves this if-else, so control
            // drops to the upload below without the error-code filter being applied.
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(bean.getPriority())) {
                AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (!isErrorCodeMatch(errCode, errMsg)) {
                if (AdCoreManager.isDebug()) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        putAdInfo(bean, jsonObject);
                        jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errCode);
                        jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errMsg);

                        jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStartRequestTime());
                        jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFinishRequestTime());
                        jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdRequestTake());
                        if (bean.getS2SRequestPriceTake() > 0) {
                            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getS2SRequestPriceTake());
                        }
                        if (bean.getS2SRequestMaterialTake() > 0) {
                            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getS2SRequestMaterialTake());
                        }

                        JSONObject jsonWrapper = new JSONObject();
                        jsonWrapper.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        jsonWrapper.put(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
                        AppLog.debug(logTag, JsonUtils.formatJson(jsonWrapper.toString()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                long end_time = System.currentTimeMillis();
                long cost_time = end_time - time;
                if (cost_time > 1686041002043L) {
                    System.out.println(cost_time + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            }
        }

        // Upload path: the same fields as the debug dump plus the bean's event data; the S2S price
        // and material durations appear only when positive.
        JSONObject jsonObject = new JSONObject();
        try {
            putAdInfo(bean, jsonObject);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errCode);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errMsg);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStartRequestTime());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFinishRequestTime());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdRequestTake());

            // A duration of 0 or less is treated as absent, so requests without a server-to-server
            // phase carry no such fields.
            if (bean.getS2SRequestPriceTake() > 0) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getS2SRequestPriceTake());
            }
            if (bean.getS2SRequestMaterialTake() > 0) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getS2SRequestMaterialTake());
            }
            putEventData(jsonObject, bean);
            getInstance().sendAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long end_time = System.currentTimeMillis();
        long cost_time = end_time - time;
        if (cost_time > 1686041002043L) {
            System.out.println(cost_time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Placement-request report. A null bean logs a warning and returns. Otherwise ad info and
     * request timings are written, and the error code goes in as a String via String.valueOf, so
     * 40004 becomes "40004"; this differs from reportSourceRequest, which writes the code as a
     * number.
     */
    public static void reportPlacementRequest(StatisticsAdBean bean, int errCode) {
        long time = System.currentTimeMillis();
        if (bean == null) {
            AppLog.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            long end_time = System.currentTimeMillis();
            long cost_time = end_time - time;
            if (cost_time > 1686041002043L) {
                System.out.println(cost_time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        // A debug line containing the placement id is logged before the payload is built, so it
        // appears even if building later fails.
        AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + bean.getPlacementId() + StringDecoder.decode(new byte[]{}, new byte[]{})
        );

        JSONObject jsonObject = new JSONObject();
        try {

            putAdInfo(bean, jsonObject);

            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStartRequestTime());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFinishRequestTime());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdRequestTake());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(errCode));

            // Merge and send happen inside the try, so a JSONException while writing the timings
            // means no upload.
            putEventData(jsonObject, bean);
            getInstance().sendAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long end_time = System.currentTimeMillis();
        long cost_time = end_time - time;
        if (cost_time > 1686041002043L) {
            System.out.println(cost_time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Load-time report: ad info plus request start, finish and duration, followed by the bean's
     * event data. A null bean returns without sending.
     */
    public static void reportLoadTime(StatisticsAdBean bean) {
        long time = System.currentTimeMillis();
        if (bean == null) {
            long end_time = System.currentTimeMillis();
            long cost_time = end_time - time;
            if (cost_time > 1686041002043L) {
                System.out.println(cost_time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            putAdInfo(bean, jsonObject);

            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStartRequestTime());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFinishRequestTime());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdRequestTake());

            putEventData(jsonObject, bean);
            getInstance().sendAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long end_time = System.currentTimeMillis();
        long cost_time = end_time - time;
        if (cost_time > 1686041002043L) {
            System.out.println(cost_time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Request-result report. It carries the same fields as reportLoadTime plus resultCode, which
     * is written as a number; a null bean returns without sending.
     */
    public static void reportAdRequestResult(StatisticsAdBean bean, int resultCode) {
        long time = System.currentTimeMillis();
        if (bean == null) {
            long end_time = System.currentTimeMillis();
            long cost_time = end_time - time;
            if (cost_time > 1686041002043L) {
                System.out.println(cost_time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            putAdInfo(bean, jsonObject);


            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStartRequestTime());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFinishRequestTime());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdRequestTake());

            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), resultCode);
            putEventData(jsonObject, bean);

            getInstance().sendAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long end_time = System.currentTimeMillis();
        long cost_time = end_time - time;
        if (cost_time > 1686041002043L) {
            System.out.println(cost_time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Ad-pool show report. adpoolActIdRes is always written, while adpoolActConfig and impOrder
     * are added only when non-empty. The bean adds its cache-pool snapshot when non-empty, its
     * impression type and order, its request times, its pool position id when non-null, its pool
     * cache ECPM unless it is -1, and its daily and total impression counts.
     */
    public static void reportAdPoolShow(StatisticsAdBean bean, String impOrder, int adpoolActIdRes, String adpoolActConfig) {
        long time = System.currentTimeMillis();
        if (bean == null) {
            long end_time = System.currentTimeMillis();
            long cost_time = end_time - time;
            if (cost_time > 1686041002043L) {
                System.out.println(cost_time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            putAdInfo(bean, jsonObject);

            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adpoolActIdRes);

            if (!TextUtils.isEmpty(adpoolActConfig)) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adpoolActConfig);
            }
            if (!TextUtils.isEmpty(impOrder)) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), impOrder);
            }

            if (!TextUtils.isEmpty(bean.getCachePoolStrWhenAdShow())) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getCachePoolStrWhenAdShow());
            }

            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getImpressionType());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getImpressionOrder());

            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStartRequestTime());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFinishRequestTime());
            if (bean.getAdpoolAdposId() != null) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdpoolAdposId());
            }
            // -1 marks a missing pool cache ECPM and leaves the key out; any other value,
            // including 0, is written.
            if (bean.getAdPoolCachePlacementEcpm() != -1) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdPoolCachePlacementEcpm());
            }
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getTodayImpTimes());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getTotalImpTimes());

            putEventData(jsonObject, bean);
            getInstance().sendAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long end_time = System.currentTimeMillis();
        long cost_time = end_time - time;
        if (cost_time > 1686041002043L) {
            System.out.println(cost_time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Show-detail report. Ad info, the show result code and message, impression and timing fields,
     * and optional values from the second bean are combined with three live device states read at
     * call time. resultCode picks between two event names at the end. A null bean returns early,
     * while a null adBaseStatBean only skips its two fields.
     */
    public static void reportAdShowDetail(StatisticsAdBean bean, AdBaseStatBean adBaseStatBean, int resultCode, String resultMsg) {
        long time = System.currentTimeMillis();
        if (bean == null) {
            long end_time = System.currentTimeMillis();
            long cost_time = end_time - time;
            if (cost_time > 1686041002043L) {
                System.out.println(cost_time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            putAdInfo(bean, jsonObject);

            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), resultCode);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), resultMsg);

            if (!TextUtils.isEmpty(bean.getCachePoolStrWhenAdShow())) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getCachePoolStrWhenAdShow());
            }
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getImpressionType());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getImpressionOrder());

            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStartRequestTime());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFinishRequestTime());
            if (bean.getAdpoolAdposId() != null) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdpoolAdposId());
            }
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdImpressionTake());
            if (bean.getAdPoolCachePlacementEcpm() != -1) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdPoolCachePlacementEcpm());
            }

            // The ongoing impression duration is read once into a local and written only when it
            // is strictly positive.
            long adImpressingTake = bean.getAdImpressingTake();
            if (adImpressingTake > 0) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adImpressingTake);
            }

            // adBaseStatBean is optional: when present, its session id is added if non-empty and
            // its extra info if non-null.
            if (adBaseStatBean != null) {
                if (!TextUtils.isEmpty(adBaseStatBean.getSessionId())) {
                    jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBaseStatBean.getSessionId());
                }
                if (adBaseStatBean.getExtraInfo() != null) {
                    jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBaseStatBean.getExtraInfo());
                }
            }

            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getTodayImpTimes());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getTotalImpTimes());

            // Both flags are boxed values compared with null, so an unset flag is left out and
            // stays distinguishable from an explicit false.
            if (bean.getIsShowWithView() != null) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getIsShowWithView());
            }

            if (bean.getIsSameResource() != null) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getIsSameResource());
            }
            // These three values are measured now from the application context and helper classes,
            // not taken from the bean, so they describe the device at the moment the report is
            // built.
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.base.utils.AppUtils2.isProcessForeground(AdCoreManager.getApplication()));
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfo2.getLockScreenState(AdCoreManager.getApplication()));
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), NetworkUtils2.hasMatchingInterface());

            putEventData(jsonObject, bean);
            // Only resultCode 200 selects the first event name; any other code, including other
            // success-like values, goes under the second name.
            if (resultCode == 200) {
                getInstance().sendAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
            } else {
                getInstance().sendAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long end_time = System.currentTimeMillis();
        long cost_time = end_time - time;
        if (cost_time > 1686041002043L) {
            System.out.println(cost_time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Click report: ad info, unit request count and type, request times, the pool position id when
     * non-null, click duration, install flag and, when non-null, the boxed isCilckSame flag; a
     * null bean returns without sending.
     */
    public static void reportAdClick(StatisticsAdBean bean) {
        long time = System.currentTimeMillis();
        if (bean == null) {
            long end_time = System.currentTimeMillis();
            long cost_time = end_time - time;
            if (cost_time > 1686041002043L) {
                System.out.println(cost_time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            putAdInfo(bean, jsonObject);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getUnitRequestNum());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getUnitRequestType());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStartRequestTime());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFinishRequestTime());

            if (bean.getAdpoolAdposId() != null) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdpoolAdposId());
            }
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdClickTake());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.isInstall());

            if (bean.getIsCilckSame() != null) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getIsCilckSame());
            }

            putEventData(jsonObject, bean);
            getInstance().sendAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long end_time = System.currentTimeMillis();
        long cost_time = end_time - time;
        if (cost_time > 1686041002043L) {
            System.out.println(cost_time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Click-detail report: the same bean getters as reportAdClick except getIsCilckSame, sent
     * under its own event name; a null bean returns without sending.
     */
    public static void reportAdClickDetail(StatisticsAdBean bean) {
        long time = System.currentTimeMillis();
        if (bean == null) {
            long end_time = System.currentTimeMillis();
            long cost_time = end_time - time;
            if (cost_time > 1686041002043L) {
                System.out.println(cost_time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            putAdInfo(bean, jsonObject);

            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getUnitRequestNum());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getUnitRequestType());

            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStartRequestTime());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFinishRequestTime());
            if (bean.getAdpoolAdposId() != null) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdpoolAdposId());
            }

            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdClickTake());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.isInstall());

            putEventData(jsonObject, bean);
            getInstance().sendAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long end_time = System.currentTimeMillis();
        long cost_time = end_time - time;
        if (cost_time > 1686041002043L) {
            System.out.println(cost_time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Sends only ad info plus event data. No try is needed because putAdInfo catches its own
     * JSONException and putEventData declares none, so this event is always sent for a non-null
     * bean.
     */
    public static void reportAdInteraction(StatisticsAdBean bean) {
        long time = System.currentTimeMillis();
        if (bean == null) {
            long end_time = System.currentTimeMillis();
            long cost_time = end_time - time;
            if (cost_time > 1686041002043L) {
                System.out.println(cost_time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        JSONObject jsonObject = new JSONObject();
        putAdInfo(bean,jsonObject);
        putEventData(jsonObject,bean);

        getInstance().sendAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        long end_time = System.currentTimeMillis();
        long cost_time = end_time - time;
        if (cost_time > 1686041002043L) {
            System.out.println(cost_time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    /**
     * Same shape as reportAdInteraction, with ad info and event data only, under the video-play
     * event name.
     */
    public static void reportAdVideoPlay(StatisticsAdBean bean) {
        long time = System.currentTimeMillis();
        if (bean == null) {
            long end_time = System.currentTimeMillis();
            long cost_time = end_time - time;
            if (cost_time > 1686041002043L) {
                System.out.println(cost_time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        JSONObject jsonObject = new JSONObject();
        putAdInfo(bean,jsonObject);
        putEventData(jsonObject,bean);

        getInstance().sendAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        long end_time = System.currentTimeMillis();
        long cost_time = end_time - time;
        if (cost_time > 1686041002043L) {
            System.out.println(cost_time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Same shape as reportAdInteraction, with ad info and event data only, under the skip event
     * name.
     */
    public static void reportAdSkip(StatisticsAdBean bean) {
        long time = System.currentTimeMillis();
        if (bean == null) {
            long end_time = System.currentTimeMillis();
            long cost_time = end_time - time;
            if (cost_time > 1686041002043L) {
                System.out.println(cost_time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        JSONObject jsonObject = new JSONObject();
        putAdInfo(bean,jsonObject);
        putEventData(jsonObject,bean);

        getInstance().sendAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        long end_time = System.currentTimeMillis();
        long cost_time = end_time - time;
        if (cost_time > 1686041002043L) {
            System.out.println(cost_time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Same shape as reportAdInteraction, with ad info and event data only, under the expose event
     * name.
     */
    public static void reportAdExpose(StatisticsAdBean bean) {
        long time = System.currentTimeMillis();
        if (bean == null) {
            long end_time = System.currentTimeMillis();
            long cost_time = end_time - time;
            if (cost_time > 1686041002043L) {
                System.out.println(cost_time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        JSONObject jsonObject = new JSONObject();
        putAdInfo(bean,jsonObject);
        putEventData(jsonObject,bean);

        getInstance().sendAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        long end_time = System.currentTimeMillis();
        long cost_time = end_time - time;
        if (cost_time > 1686041002043L) {
            System.out.println(cost_time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    /**
     * Reward-show report: ad info, unit request count and type, request times, reward duration and
     * the boxed show-with-view flag when non-null; a failed put skips the send because it sits
     * inside the try.
     */
    public static void reportAdRewardShow(StatisticsAdBean bean) {
        long time = System.currentTimeMillis();
        if (bean == null) {
            long end_time = System.currentTimeMillis();
            long cost_time = end_time - time;
            if (cost_time > 1686041002043L) {
                System.out.println(cost_time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            putAdInfo(bean, jsonObject);

            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getUnitRequestNum());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getUnitRequestType());

            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStartRequestTime());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFinishRequestTime());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdRewardTake());
            if (bean.getIsShowWithView() != null) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),bean.getIsShowWithView());
            }
            putEventData(jsonObject, bean);

            getInstance().sendAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long end_time = System.currentTimeMillis();
        long cost_time = end_time - time;
        if (cost_time > 1686041002043L) {
            System.out.println(cost_time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Error report. Only bean is null-checked, so a null error throws NullPointerException at
     * getCode(), and that is not caught by the JSONException handler. The error code and message
     * are written next to ad info and the bean's timing values.
     */
    public static void reportAdError(StatisticsAdBean bean, ErrorInfo error) {
        long time = System.currentTimeMillis();
        if (bean == null) {
            long end_time = System.currentTimeMillis();
            long cost_time = end_time - time;
            if (cost_time > 1686041002043L) {
                System.out.println(cost_time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            putAdInfo(bean, jsonObject);

            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), error.getCode());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), error.getMessage());

            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStartRequestTime());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFinishRequestTime());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdRewardTake());
            putEventData(jsonObject, bean);

            getInstance().sendAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long end_time = System.currentTimeMillis();
        long cost_time = end_time - time;
        if (cost_time > 1686041002043L) {
            System.out.println(cost_time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Reward-close report: ad info, unit request count and type, request times and the close
     * duration from getAdRewardCloseTake.
     */
    public static void reportAdRewardClose(StatisticsAdBean bean) {
        long time = System.currentTimeMillis();
        if (bean == null) {
            long end_time = System.currentTimeMillis();
            long cost_time = end_time - time;
            if (cost_time > 1686041002043L) {
                System.out.println(cost_time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            putAdInfo(bean, jsonObject);

            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getUnitRequestNum());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getUnitRequestType());

            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStartRequestTime());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFinishRequestTime());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdRewardCloseTake());
            putEventData(jsonObject, bean);

            getInstance().sendAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long end_time = System.currentTimeMillis();
        long cost_time = end_time - time;
        if (cost_time > 1686041002043L) {
            System.out.println(cost_time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Reward report: the same fields as reportAdRewardShow without the show-with-view flag, sent
     * under the reward event name.
     */
    public static void reportAdReward(StatisticsAdBean bean) {
        long time = System.currentTimeMillis();
        if (bean == null) {
            long end_time = System.currentTimeMillis();
            long cost_time = end_time - time;
            if (cost_time > 1686041002043L) {
                System.out.println(cost_time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            putAdInfo(bean, jsonObject);

            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getUnitRequestNum());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getUnitRequestType());

            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStartRequestTime());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFinishRequestTime());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdRewardTake());
            putEventData(jsonObject, bean);

            getInstance().sendAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long end_time = System.currentTimeMillis();
        long cost_time = end_time - time;
        if (cost_time > 1686041002043L) {
            System.out.println(cost_time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Close report: ad info, unit request count and type, request times, close duration and, when
     * non-null, the isCilckSame flag.
     */
    public static void reportAdCloseEvent(StatisticsAdBean bean) {
        long time = System.currentTimeMillis();
        if (bean == null) {
            long end_time = System.currentTimeMillis();
            long cost_time = end_time - time;
            if (cost_time > 1686041002043L) {
                System.out.println(cost_time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            putAdInfo(bean, jsonObject);

            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getUnitRequestNum());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getUnitRequestType());

            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStartRequestTime());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFinishRequestTime());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdCloseTake());
            if (bean.getIsCilckSame() != null) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getIsCilckSame());
            }
            putEventData(jsonObject, bean);

            getInstance().sendAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long end_time = System.currentTimeMillis();
        long cost_time = end_time - time;
        if (cost_time > 1686041002043L) {
            System.out.println(cost_time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Writes the position-level fields shared by every per-ad report. These are the position ids,
     * a virtual-or-real position pair, type names, show and ECPM limits, the config version and
     * channel, and the load mode. Optional request ids, the user's current ip and city, and the
     * target worker hash follow. It catches its own JSONException, so one failed put drops only
     * the fields after it here while the caller carries on.
     */
    private static void putPositionInfo(StatisticsAdBean bean, JSONObject jsonObject) {
        long time = System.currentTimeMillis();
        try {
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getPositionId());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdPosId());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdPosDbId());
            String vAdPosId = bean.getvAdPosId();
            // The virtual slot falls back to the real position: if getvAdPosId() is null or "",
            // the real id and name are written under the virtual keys, so those keys are always
            // filled from one source or the other.
            if (TextUtils.isEmpty(vAdPosId)) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdPosId());
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdPosName());
            } else {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), vAdPosId);
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getvAdPosName());
            }
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdPosName());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdPositionType());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdPositionTypeName());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getShowLimit());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getEcpmLimit());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfigManager.getInstance().getConfigVersion());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdCoreManager.getParams().getChannel());

            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getLoadMode());
            // Both request ids are optional and written only when non-empty.
            if (!TextUtils.isEmpty(bean.getCsjRequestId())) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getCsjRequestId());
            }
            if (!TextUtils.isEmpty(bean.getPlacementRequestId())) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getPlacementRequestId());
            }

            // Either the service or its login result may be missing; both are checked, and the ip
            // and city fields are simply left out when either is null.
            IUserService userService = ServiceLoader.getService(IUserService.class);
            if (userService != null) {
                WxUserLoginResult wxUserInfo = userService.getWxUserInfo();
                if (wxUserInfo != null) {
                    String ip = wxUserInfo.getCurrentIp();
                    String city = wxUserInfo.getCurrentCity();
                    // org.json removes a key when put is given null, so a null ip or city leaves
                    // that field absent rather than holding a JSON null.
                    jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ip);
                    jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), city);
                }
            }
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getTargetAdWorkerHashCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long end_time = System.currentTimeMillis();
        long cost_time = end_time - time;
        if (cost_time > 1686041002043L) {
            System.out.println(cost_time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Writes putPositionInfo's fields first, then the per-ad identity: source, placement,
     * mediation, strategy, advertiser details, ECPM, type and style, priority and weight, session
     * ids, SDK version, fill origin, share settings and prediction data. Most report methods call
     * it before adding their own fields. Its JSONException is caught locally, so a failure drops
     * only the fields after it.
     */
    private static void putAdInfo(StatisticsAdBean bean, JSONObject jsonObject){
        long time = System.currentTimeMillis();
        putPositionInfo(bean, jsonObject);
        try {
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getSourceId());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getPlacementId());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getMediation());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getMediationId());

            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStgId());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStgName());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getCrowdId());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdModule());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdModuleName());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStgType());
            // -1 marks a missing best-waiting value and leaves the key out; 0 and positive waits
            // are written.
            long stratifyBestWaiting = bean.getStratifyBestWaiting();
            if (stratifyBestWaiting != -1) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), stratifyBestWaiting);
            }
            // Each of these descriptive strings is optional and written only when it has
            // characters, keeping the payload free of empty values.
            if (!TextUtils.isEmpty(bean.getAderIds())) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAderIds());
            }
            if (!TextUtils.isEmpty(bean.getAdFromId())) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdFromId());
            }
            if (!TextUtils.isEmpty(bean.getAdAppName())) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdAppName());
            }
            if (!TextUtils.isEmpty(bean.getAdAppPackageName())) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdAppPackageName());
            }
            if (!TextUtils.isEmpty(bean.getAdAppDeveloperName())) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdAppDeveloperName());
            }
            if (!TextUtils.isEmpty(bean.getAdReflectionAbnormalClassName())) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdReflectionAbnormalClassName());
            }
            if (!TextUtils.isEmpty(bean.getAdvertiser())) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),bean.getAdvertiser());
            }
            if (!TextUtils.isEmpty(bean.getAdTitle())) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),bean.getAdTitle());
            }
            if (!TextUtils.isEmpty(bean.getAdDesc())) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),bean.getAdDesc());
            }

            // Checked against null, so this ECPM is a boxed value and is written only when set.
            if (bean.getPromotionPrdEcpm() != null) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getPromotionPrdEcpm());
            }

            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdEcpm());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdEcpmReveal());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdType());
            String adStyleName = bean.getAdStyleName();
            if (!TextUtils.isEmpty(adStyleName)) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adStyleName);
            }

            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdStyle());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdMode());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getPriority());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getWeight());


            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getSessionId());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getReqSessionId());
            if (!TextUtils.isEmpty(bean.getSourceSessionId())) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getSourceSessionId());
            }
            // The version code is gated on the version name, so both SDK version fields appear
            // together or neither does, even when the code alone is set.
            if (!TextUtils.isEmpty(bean.getAdSdkVersionName())) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdSdkVersionCode());
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdSdkVersionName());
            }

            // Likewise the fill type is written only together with a non-empty fill position.
            if (!TextUtils.isEmpty(bean.getFillAdpos())) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFillType());
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFillAdpos());
            }

            // The flag written comes from the bean, while including the share ECPM depends on the
            // global AdConfigManager.isShareEnabled(); the two are read from different sources and
            // are not compared.
            boolean isOpenShare = AdConfigManager.isShareEnabled();
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.isOpenShare());
            if (isOpenShare) {
                // A null share ECPM is skipped; otherwise it is unboxed with doubleValue() and
                // stored as a number.
                Double shareEcpm = AdConfigManager.getShareEcpm();
                if (shareEcpm != null) {
                    jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), shareEcpm.doubleValue());
                }
            }

            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.isPredict());
            if (!TextUtils.isEmpty(bean.getPredictEcpm())) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getPredictEcpm());

            }
            if (!TextUtils.isEmpty(bean.getPredictId())) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getPredictId());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        long end_time = System.currentTimeMillis();
        long cost_time = end_time - time;
        if (cost_time > 1686041002043L) {
            System.out.println(cost_time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Copies limit settings from a position config onto the bean for later reports. A non-empty
     * limit strategy is copied and sets limit type 7; otherwise the type is set to 0 and any
     * strategy already on the bean is kept. The two lists are copied only when non-empty, so an
     * earlier list on the bean survives an empty config. A null configBean or bean throws.
     */
    public static void applyPositionConfig(StatisticsAdBean bean, PositionConfigBean configBean) {
        long time = System.currentTimeMillis();

        if (!TextUtils.isEmpty(configBean.getLimitStg())) {
            AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + configBean.getLimitStg());
            bean.setLimitStg(configBean.getLimitStg());
            bean.setLimitType(7);
        } else {
            bean.setLimitType(0);
        }

        // In debug builds each list is printed as fastjson text before it is copied; release
        // builds skip the serialization.
        if (configBean.getLimitAdId() != null && configBean.getLimitAdId().size() > 0) {
            if (AdCoreManager.isDebug()) {
                AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + JSON.toJSONString(configBean.getLimitAdId()));
            }
            bean.setLimitAdId(configBean.getLimitAdId());
        }
        if (configBean.getLimitPlatform() != null && configBean.getLimitPlatform().size() > 0) {
            if (AdCoreManager.isDebug()) {
                AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + JSON.toJSONString(configBean.getLimitPlatform()));
            }
            bean.setLimitPlatform(configBean.getLimitPlatform());
        }
        long end_time = System.currentTimeMillis();
        long cost_time = end_time - time;
        if (cost_time > 1686041002043L) {
            System.out.println(cost_time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * @param event
     * @param properties
     */
    public static void reportJson(String event, JSONObject properties) {
        // Passes a caller-chosen event name and properties straight to sendReport, so the common
        // fields are added but no third-party forwarding happens.
        long time = System.currentTimeMillis();
        getInstance().sendReport(event, properties);
        long end_time = System.currentTimeMillis();
        long cost_time = end_time - time;
        if (cost_time > 1686041002043L) {
            System.out.println(cost_time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Assembles the final payload. A new JSONObject is made from commonParams, then the network
     * type name, the user's current city and a timestamp are added. The event properties are
     * merged in, and three fields are set last. In debug builds the result is also logged. The
     * returned object is separate from both commonParams and the caller's properties.
     */
    private JSONObject buildReportJson(String event, JSONObject properties) throws JSONException {
        long time = System.currentTimeMillis();
        JSONObject reportProperties = new JSONObject(commonParams);
        // networkType is dereferenced by equals below, so a null name from NetworkTypeNames would
        // throw NullPointerException, which the senders' JSONException handlers do not catch.
        String networkType = NetworkTypeNames.getNetworkTypeName(AdCoreManager.getApplication());
        reportProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), networkType);
        String city = null;
        // Unlike putPositionInfo, the service lookup is used without a null check here, so
        // IUserService must be registered before any report is built.
        WxUserLoginResult wxUserInfo = ServiceLoader.getService(IUserService.class).getWxUserInfo();
        if (null != wxUserInfo) {
            city = wxUserInfo.getCurrentCity();
        }

        // With no login result, city stays null and org.json put removes the key, so the field is
        // absent rather than null.
        reportProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), city);
        // Timestamp.toString yields the JDBC text form yyyy-mm-dd hh:mm:ss.fffffffff in the
        // default time zone, taken when the report is built rather than when the event happened.
        reportProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), new Timestamp(System.currentTimeMillis()).toString());
        // The event's properties are merged into the report object after the common and context
        // fields.
        SensorsDataUtils.mergeJSONObject(properties, reportProperties);
        // These three puts come after the merge, so their values stand for their keys no matter
        // what the merged properties contained; the first is a boolean from comparing the network
        // type with a decoded name.
        reportProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), networkType.equals(StringDecoder.decode(new byte[]{}, new byte[]{})));
        reportProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), networkType);
        reportProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
        if (AdCoreManager.isDebug()) {
            JSONObject jsonWrapper = new JSONObject();
            // Events whose name starts with the decoded prefix are logged with only their own
            // properties; all others are logged with the full report including common fields.
            if (event.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                jsonWrapper.put(event, properties);
            } else {
                jsonWrapper.put(event, reportProperties);
            }
            AppLog.debug(logTag, JsonUtils.formatJson(jsonWrapper.toString()));
        }
        long end_time = System.currentTimeMillis();
        long cost_time = end_time - time;
        if (cost_time > 1686041002043L) {
            System.out.println(cost_time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return reportProperties;
    }

    /**
     * Minimal report with the position id, session id and source id of an AdBaseStatBean, sent
     * through sendReport. There is no null check, so a null bean throws outside the try.
     */
    public static void reportAdBasic(AdBaseStatBean adBaseStatBean) {
        long time = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBaseStatBean.getAdPosId());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBaseStatBean.getSessionId());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBaseStatBean.getSourceId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().sendReport(StringDecoder.decode(new byte[]{}, new byte[]{}),jsonObject );
        long end_time = System.currentTimeMillis();
        long cost_time = end_time - time;
        if (cost_time > 1686041002043L) {
            System.out.println(cost_time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Detail report: the shared putAdBeanInfo fields plus the detail type and detail info; a
     * failed put still leads to a send because sendReport is called after the catch.
     */
    public static void reportAdDetail(AdBaseStatBean adBaseStatBean) {
        long time = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        try {
            putAdBeanInfo(adBaseStatBean, jsonObject);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBaseStatBean.getDetailType());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBaseStatBean.getDetailInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().sendReport(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        long end_time = System.currentTimeMillis();
        long cost_time = end_time - time;
        if (cost_time > 1686041002043L) {
            System.out.println(cost_time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Full report for an AdBaseStatBean: shared fields, placement, type, ECPM, style, a positive
     * duration, the result with its message, and two config rates. Sent through sendReport after
     * the catch, so a partly built payload still goes out.
     */
    public static void reportAdFull(AdBaseStatBean adBaseStatBean) {
        long time = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        try {
            putAdBeanInfo(adBaseStatBean, jsonObject);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),adBaseStatBean.getPlacementId());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),adBaseStatBean.getAdType());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),adBaseStatBean.getAdEcpm());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),adBaseStatBean.getAdStyle());
            // A duration of 0 or less is left out of the payload; the debug log below still prints
            // the raw value.
            long adTake = adBaseStatBean.getAdTake();
            if (adTake > 0) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),adTake);
            }
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),adBaseStatBean.getResult());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),adBaseStatBean.getResultMessage());
            int adPosConfigRate = adBaseStatBean.getAdPosConfigRate();
            // A rate of 0 or more is stored as an Integer, while a negative rate is replaced with
            // a decoded string, so this field's JSON type varies. For example, 0 gives 0 and -1
            // gives the string.
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),adPosConfigRate >= 0 ? Integer.valueOf(adPosConfigRate) : StringDecoder.decode(new byte[]{}, new byte[]{}));
            int eCpmConfigRate = adBaseStatBean.getEcpmConfigRate();
            // The ECPM rate uses a stricter test than the line above: only values above 0 are
            // kept, and 0 or any negative value becomes -1, so 0 gives -1 and 5 gives 5.
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),eCpmConfigRate > 0 ? eCpmConfigRate : -1);

            // Three debug lines bracket a one-line summary of the duration, result, message and
            // both rates as raw values, before the substitutions above.
            AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}) + adTake
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + adBaseStatBean.getResult()
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + adBaseStatBean.getResultMessage()
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + adPosConfigRate
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + eCpmConfigRate
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        getInstance().sendReport(StringDecoder.decode(new byte[]{}, new byte[]{}),jsonObject);
        long end_time = System.currentTimeMillis();
        long cost_time = end_time - time;
        if (cost_time > 1686041002043L) {
            System.out.println(cost_time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Sends one key and value pair as two fields of a fixed event; a null value makes org.json
     * drop that field.
     */
    public static void reportKeyValue(String key, String value) {
        long time = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),key);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().sendReport(StringDecoder.decode(new byte[]{}, new byte[]{}),jsonObject);
        long end_time = System.currentTimeMillis();
        long cost_time = end_time - time;
        if (cost_time > 1686041002043L) {
            System.out.println(cost_time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * AdBaseStatBean counterpart of putPositionInfo and part of putAdInfo. It writes position ids
     * and names, type names, a virtual-or-real pair, and the strategy, crowd and module fields.
     * Unlike those helpers, it throws JSONException to its caller.
     */
    private static void putAdBeanInfo(AdBaseStatBean adBaseStatBean, JSONObject jsonObject) throws JSONException {
        long time = System.currentTimeMillis();
        jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),adBaseStatBean.getAdPosId());
        jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),adBaseStatBean.getSessionId());
        jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),adBaseStatBean.getSourceId());
        jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),adBaseStatBean.getAdPosName());
        jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),adBaseStatBean.getAdPositionType());
        jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),adBaseStatBean.getAdPositionTypeName());

        // Same fallback as putPositionInfo: an empty virtual position id puts the real id and name
        // into the virtual slots.
        if (TextUtils.isEmpty(adBaseStatBean.getVAdPosId())) {
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),adBaseStatBean.getAdPosId());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),adBaseStatBean.getAdPosName());
        } else {
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),adBaseStatBean.getVAdPosId());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),adBaseStatBean.getVAdPosName());
        }

        jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),adBaseStatBean.getStgId());
        jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),adBaseStatBean.getStgName());
        jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),adBaseStatBean.getCrowdId());
        jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),adBaseStatBean.getAdModule());
        jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),adBaseStatBean.getAdModuleName());
        jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),adBaseStatBean.getStgType());
        long end_time = System.currentTimeMillis();
        long cost_time = end_time - time;
        if (cost_time > 1686041002043L) {
            System.out.println(cost_time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Builds the report through buildReportJson and uploads it through AdControllerManager; a
     * JSONException is swallowed without logging, so the event is silently dropped.
     */
    public void sendReport(String event, JSONObject properties) {
        long time = System.currentTimeMillis();
        try {
            JSONObject reportProperties = buildReportJson(event, properties);
            AdControllerManager.getInstance(AdCoreManager.getApplication()).uploadEvent(event, reportProperties);
        } catch (JSONException e) {
        }
        long end_time = System.currentTimeMillis();
        long cost_time = end_time - time;
        if (cost_time > 1686041002043L) {
            System.out.println(cost_time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    /**
     * @param eventName
     * @param jsonEvent
     */
    public void sendAndUpload(String eventName, JSONObject jsonEvent) {
        // Does the same upload as sendReport, then forwards the built report to
        // ThirdPartyStatistics when the event name equals one of two decoded names. A
        // JSONException skips both uploads without logging, and a null eventName throws at the
        // name comparison, after the first upload.
        long time = System.currentTimeMillis();
        try {
            JSONObject reportProperties = buildReportJson(eventName, jsonEvent);
            AdControllerManager.getInstance(AdCoreManager.getApplication()).uploadEvent(eventName, reportProperties);

            if (eventName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    || eventName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    ) {
                // The forwarded object is the same reportProperties instance already handed to
                // AdControllerManager, not a copy.
                ThirdPartyStatistics.getInstance().execUpload(AdCoreManager.getApplication(), eventName, reportProperties);
            }
        } catch (JSONException e) {

        }

        long end_time = System.currentTimeMillis();
        long cost_time = end_time - time;
        if (cost_time > 1686041002043L) {
            System.out.println(cost_time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Sends a code and message pair through reportJson, so only the plain upload is done; a
     * JSONException while building skips the send silently.
     */
    public static void reportCodeMessage(int code,String msg){
        long time = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),code);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),msg);
            reportJson(StringDecoder.decode(new byte[]{}, new byte[]{}),jsonObject);
        } catch (JSONException e) {
        }
        long end_time = System.currentTimeMillis();
        long cost_time = end_time - time;
        if (cost_time > 1686041002043L) {
            System.out.println(cost_time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Gathers device and app fields once for every report: the OS release with a fallback when
     * null, the stats SDK version, brand, model trimmed or a fallback when empty, and the package
     * version name and code. Screen size adjusted for rotation, a unique id when available, the
     * product id and fixed values follow. The result is wrapped unmodifiable before it is stored.
     */
    private Map<String, Object> buildCommonParams() {
        long time = System.currentTimeMillis();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}));
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}));
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}),Build.VERSION.RELEASE==null?StringDecoder.decode(new byte[]{}, new byte[]{}):Build.VERSION.RELEASE);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}),Build.VERSION.RELEASE==null?StringDecoder.decode(new byte[]{}, new byte[]{}):Build.VERSION.RELEASE);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SensorsDataUtils.getSdkVersion());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SensorsDataUtils.getSdkVersion());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.BRAND);
        // An empty or null model gets decoded placeholders, and trim() is applied only to
        // non-empty values.
        if (TextUtils.isEmpty(Build.MODEL)) {
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}));
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.MODEL.trim());
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.MODEL.trim());
        }
        try {
            // Flag 0 asks for basic package info only; any failure, such as the package not being
            // found, is ignored, and the version keys are then absent.
            PackageInfo packageInfo = AdCoreManager.getApplication().getPackageManager().getPackageInfo(AdCoreManager.getApplication().getPackageName(), 0);

            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}),packageInfo.versionName);
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}),packageInfo.versionCode);
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}),packageInfo.versionName);
        } catch (Exception e) {
        }
        // DisplayMetrics gives the starting size, which can leave out system decorations; the real
        // size below replaces it where available.
        DisplayMetrics metrics = AdCoreManager.getApplication().getResources().getDisplayMetrics();
        int displayWidth = metrics.widthPixels;
        int displayHeight = metrics.heightPixels;
        try {
            // The service is cast to WindowManager; a ClassCastException or any other failure
            // falls to the catch, which stores the unadjusted metrics.
            WindowManager windowManager = (WindowManager) AdCoreManager.getApplication().getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Display display = windowManager.getDefaultDisplay();
            int displayRotation = display.getRotation();
            // getRealSize exists from API 17 (JELLY_BEAN_MR1), so older devices keep the
            // DisplayMetrics values.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point point = new Point();
                display.getRealSize(point);
                displayWidth = point.x;
                displayHeight = point.y;
            }
            // Rotation is passed along with both sizes so that SensorsDataUtils can pick which
            // dimension counts as width and which as height; each pair of keys gets the same
            // computed values.
            params.put(StringDecoder.decode(new byte[]{-48, -51, -105, -52, -111, -37, -102, -31, -125, -41, -112, -54, -100}, new byte[]{}), SensorsDataUtils.getScreenWidth(displayRotation, displayWidth, displayHeight));
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SensorsDataUtils.getScreenHeight(displayRotation, displayWidth, displayHeight));
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SensorsDataUtils.getScreenWidth(displayRotation, displayWidth, displayHeight));
            params.put(StringDecoder.decode(new byte[]{-118, 30, -83, 0, -111, 1, -105, 22, -100, 44, -102, 22, -101, 20, -102, 7}, new byte[]{}), SensorsDataUtils.getScreenHeight(displayRotation, displayWidth, displayHeight));
        } catch (Exception e) {
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), displayWidth);
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), displayHeight);

            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), displayWidth);
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), displayHeight);
        }

        // An empty or null unique id leaves both id keys out instead of writing an empty value.
        String machineId = DeviceInfo2.getUniqueId(AdCoreManager.getApplication());
        if (!TextUtils.isEmpty(machineId)) {
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), machineId);
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), machineId);
        }
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdCoreManager.getProductId());
        // A fixed numeric value sent with every report.
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 23131);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Made read-only so no report can alter the shared fields; buildReportJson copies them
        // into a new JSONObject instead.
        params = Collections.unmodifiableMap(params);
        long end_time = System.currentTimeMillis();
        long cost_time = end_time - time;
        if (cost_time > 1686041002043L) {
            System.out.println(cost_time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return params;
    }

    /**
     * @param bean
     * @param isOpen
     * @param switchType
     */
    public static void reportAdSwitch(StatisticsAdBean bean, boolean isOpen, int switchType) {
        // Switch report. isOpen picks one of two decoded strings, and switchType is written as
        // text, so 3 becomes "3". The source, placement and ECPM are added, and the session field
        // prefers the request session id, then the session id, then "". A null bean returns, and a
        // failed put still leads to a send.
        long time = System.currentTimeMillis();
        if (bean == null) {
            long end_time = System.currentTimeMillis();
            long cost_time = end_time - time;
            if (cost_time > 1686041002043L) {
                System.out.println(cost_time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), isOpen?StringDecoder.decode(new byte[]{}, new byte[]{}): StringDecoder.decode(new byte[]{}, new byte[]{}));
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(switchType));
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getSourceId());
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getPlacementId());

            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdEcpm());
            // Session fallback order: request session id when non-empty, otherwise the plain
            // session id, otherwise "", so this key is always present even when the bean has no
            // session.
            if (!TextUtils.isEmpty(bean.getReqSessionId())) {
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getReqSessionId());
            }else if(!TextUtils.isEmpty(bean.getSessionId())){
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getSessionId());
            }else{
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        putEventData(params,bean);
        getInstance().sendAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), params);
        long end_time = System.currentTimeMillis();
        long cost_time = end_time - time;
        if (cost_time > 1686041002043L) {
            System.out.println(cost_time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Sends four caller strings as fields of one fixed event through sendReport; each null
     * argument makes org.json leave its field out.
     */
    public static void reportFourFields(String eventType,String value1,String value2,String value3){
        long time = System.currentTimeMillis();
        JSONObject properties = new JSONObject();
        try {
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}),eventType);
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}),value1);
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}),value2);
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}),value3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().sendReport(StringDecoder.decode(new byte[]{}, new byte[]{}),properties);
        long end_time = System.currentTimeMillis();
        long cost_time = end_time - time;
        if (cost_time > 1686041002043L) {
            System.out.println(cost_time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
