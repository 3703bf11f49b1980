/*
 * Gives callers asynchronous access to coin settings, coin balance changes, coin and withdrawal
 * records, and withdrawal submission. Each public method first passes its work to ensureLoggedIn
 * as a lambda. A private method then sends one request through coinNet or withdrawNet, and a
 * response handler pulls a field out of the returned JSONObject, parses it into a bean or array,
 * and hands it to dispatchSuccess. Network failures go through notifyErrorLater instead, and both
 * paths deliver through MainHandler.postToMainThread. The two withdrawal entry points add a second
 * stage: they check that an account is bound and start an authorization flow first when it is not.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.polestar.core.base.beans.ali.IAliCallback;
import com.polestar.core.base.beans.wx.IWxCallback;
import com.polestar.core.base.beans.wx.WxLoginResult;
import com.polestar.core.base.beans.wx.WxUserLoginResult;
import com.polestar.core.base.services.IUserService;
import com.polestar.core.support.functions.coin.bean.CoinConfig;
import com.polestar.core.support.functions.coin.bean.OperateCoinInfo;
import com.polestar.core.support.functions.coin.bean.UserCoinInfo;
import com.polestar.core.support.functions.common.CallBackErrorListener;
import com.polestar.core.support.functions.common.CallBackListener;
import com.polestar.core.support.functions.common.CommonResp;
import com.polestar.core.support.functions.withdraw.controller.WithdrawNetController;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A single shared instance, reached through getInstance, serves every caller. The public methods
 * return as soon as the work is queued, and their results arrive later through the listeners. A
 * caller must keep its listeners alive until one of them fires, because nothing here hands a value
 * back directly.
 */
public class CoinService implements ICoinService {

    /**
     * Holder idiom: the JVM initializes this nested class only when getInstance first reads it.
     * Exactly one CoinService is then built and reused for the life of the process.
     */
    private static class SingletonHolder {
        private static final CoinService instance = new CoinService();
    }

    /**
     * coinNet carries the coin-side requests: the config fetches, the three coin-operation
     * variants, the keyed JSON fetch, the user coin info fetch and the coin record fetch. Both
     * clients are built once with the singleton and are shared by all calls.
     */
    private final SecureApiRequest coinNet = new SecureApiRequest(com.polestar.core.adcore.core.j.j());
    /**
     * withdrawNet carries the withdrawal-side requests: withdraw records, paged records, and both
     * submission overloads (the String-type one and the int-type one).
     */
    private final WithdrawNetController withdrawNet = new WithdrawNetController(com.polestar.core.adcore.core.j.j());

    public static CoinService getInstance() {
        long fpStart = System.currentTimeMillis();
        // Reading the holder field triggers the one-time construction on the first call, and later
        // calls return the same object.
        CoinService coinService = SingletonHolder.instance;
        long fpDuration = System.currentTimeMillis() - fpStart;
        if (fpDuration > 1686041002371L) {
            System.out.println(fpDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return coinService;
    }

    // Runs the action once a user is known, logging in by ad head first if needed;
    // the action also runs when that login fails. Nothing runs without a user service.
    private void ensureLoggedIn(Runnable onReady) {
        long fpStart = System.currentTimeMillis();
        IUserService userService = com.polestar.core.base.services.a.a(IUserService.class);
        // In this case the caller's listeners receive neither a success nor an error callback.
        if (userService == null) {
            long fpDuration = System.currentTimeMillis() - fpStart;
            if (fpDuration > 1686041002371L) {
                System.out.println(fpDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        WxUserLoginResult loginResult = userService.getWxUserInfo();
        // A null login result and a result with a null user id are both treated as not logged in.
        // The action then runs from the login callback, so ensureLoggedIn returns before the
        // request is even sent.
        if (loginResult == null || loginResult.getUserId() == null) {
            userService.loginByAdHead(
                    result -> runAfterLoginSuccess(onReady, result),
                    error -> runAfterLoginFailure(onReady, error)
            );
        } else {
            // A user is already known, so the action runs at once on the calling thread. In this
            // case the request is sent before ensureLoggedIn returns.
            onReady.run();
        }

        long fpDuration = System.currentTimeMillis() - fpStart;
        if (fpDuration > 1686041002371L) {
            System.out.println(fpDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The login result is ignored, and reaching this callback is enough to go ahead with the
     * deferred request.
     */
    private static void runAfterLoginSuccess(Runnable onReady, WxUserLoginResult unused) {
        long fpStart = System.currentTimeMillis();
        onReady.run();
        long fpDuration = System.currentTimeMillis() - fpStart;
        if (fpDuration > 1686041002371L) {
            System.out.println(fpDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The error is ignored and the deferred request is sent anyway. Whatever the server then
     * answers, success or failure, reaches the caller's listeners through the normal response
     * handling.
     */
    private static void runAfterLoginFailure(Runnable onReady, VolleyError unused) {
        long fpStart = System.currentTimeMillis();
        onReady.run();
        long fpDuration = System.currentTimeMillis() - fpStart;
        if (fpDuration > 1686041002371L) {
            System.out.println(fpDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Sends a request with no parameters and expects the data field to hold a JSON array of
     * CoinConfig objects. The anonymous listener is a raw Response.Listener, so onResponse
     * receives Object and must cast it.
     */
    private void fetchCoinConfigs(CallBackErrorListener errorListener, CallBackListener<List<CoinConfig>> listener) {
        long fpStart = System.currentTimeMillis();
        coinNet.postWithoutParams(
                new Response.Listener() {
                    @Override
                    public void onResponse(Object obj) {
                        long fpStart = System.currentTimeMillis();
                        // The cast assumes coinNet always delivers a JSONObject. Any other
                        // response type would throw here, before either listener is told.
                        handleResponse((JSONObject)obj);
                        long fpDuration = System.currentTimeMillis() - fpStart;
                        if (fpDuration > 1686041002370L) {
                            System.out.println(fpDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                    public void handleResponse(JSONObject response) {
                        long fpStart = System.currentTimeMillis();
                        // optString yields an empty string when the field is missing. Whatever the
                        // parser then returns for it is forwarded to the listener without a check.
                        String dataStr = response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        List<CoinConfig> configs = JSON.parseArray(dataStr, CoinConfig.class);
                        // The parsed list reaches the caller through the same main-thread hand-off
                        // that every other success path uses.
                        dispatchSuccess(configs, errorListener, listener);
                        long fpDuration = System.currentTimeMillis() - fpStart;
                        if (fpDuration > 1686041002370L) {
                            System.out.println(fpDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        long fpStart = System.currentTimeMillis();
                        // The raw VolleyError is only converted to a CommonResp at delivery time,
                        // in dispatchError.
                        notifyErrorLater(error, errorListener);
                        long fpDuration = System.currentTimeMillis() - fpStart;
                        if (fpDuration > 1686041002370L) {
                            System.out.println(fpDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                }
        );
        long fpDuration = System.currentTimeMillis() - fpStart;
        if (fpDuration > 1686041002371L) {
            System.out.println(fpDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void getCoinConfigs(CallBackListener<List<CoinConfig>> listener, CallBackErrorListener errorListener) {
        long fpStart = System.currentTimeMillis();
        ensureLoggedIn(() -> fetchCoinConfigs(errorListener, listener));
        long fpDuration = System.currentTimeMillis() - fpStart;
        if (fpDuration > 1686041002371L) {
            System.out.println(fpDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Same flow as fetchCoinConfigs, but it sends configKey as the single parameter and parses the
     * data field as one CoinConfig object instead of an array.
     */
    private void fetchCoinConfig(String configKey, CallBackErrorListener errorListener, CallBackListener<CoinConfig> listener) {
        long fpStart = System.currentTimeMillis();
        coinNet.postWithSingleParam(
                configKey,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object obj) {
                        long fpStart = System.currentTimeMillis();
                        handleResponse((JSONObject)obj);
                        long fpDuration = System.currentTimeMillis() - fpStart;
                        if (fpDuration > 1686041002370L) {
                            System.out.println(fpDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                    public void handleResponse(JSONObject response) {
                        long fpStart = System.currentTimeMillis();
                        String dataStr = response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // A missing or malformed data field gives whatever parseObject returns for
                        // it, and that value goes to the listener as is.
                        CoinConfig config = JSON.parseObject(dataStr, CoinConfig.class);
                        dispatchSuccess(config, errorListener, listener);
                        long fpDuration = System.currentTimeMillis() - fpStart;
                        if (fpDuration > 1686041002370L) {
                            System.out.println(fpDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        long fpStart = System.currentTimeMillis();
                        notifyErrorLater(error, errorListener);
                        long fpDuration = System.currentTimeMillis() - fpStart;
                        if (fpDuration > 1686041002370L) {
                            System.out.println(fpDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                }
        );
        long fpDuration = System.currentTimeMillis() - fpStart;
        if (fpDuration > 1686041002371L) {
            System.out.println(fpDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void getCoinConfig(String configKey, CallBackListener<CoinConfig> listener, CallBackErrorListener errorListener) {
        long fpStart = System.currentTimeMillis();
        ensureLoggedIn(() -> fetchCoinConfig(configKey, errorListener, listener));
        long fpDuration = System.currentTimeMillis() - fpStart;
        if (fpDuration > 1686041002371L) {
            System.out.println(fpDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Coin operation without ad details. type, amountType and keyValue pass straight to coinNet,
     * and the response is read by handleOperateCoin.
     */
    private void requestOperateCoin(String type, int amountType, Double keyValue, CallBackErrorListener errorListener, CallBackListener<OperateCoinInfo> listener) {
        long fpStart = System.currentTimeMillis();
        coinNet.postEncryptedPayload(
                type, amountType, keyValue,
                jsonObject -> handleOperateCoin(errorListener, listener, jsonObject),
                error -> handleOperateCoinBaseError(errorListener, error)
        );
        long fpDuration = System.currentTimeMillis() - fpStart;
        if (fpDuration > 1686041002371L) {
            System.out.println(fpDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void handleOperateCoin(CallBackErrorListener errorListener, CallBackListener<OperateCoinInfo> listener, JSONObject jsonObject) {
        long fpStart = System.currentTimeMillis();
        // The data field gives the base OperateCoinInfo. A nested object, when present, then
        // overrides its actual coin amount.
        String dataStr = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        OperateCoinInfo info = JSON.parseObject(dataStr, OperateCoinInfo.class);
        JSONObject details = jsonObject.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (details != null) {
            // optDouble falls back to -1 when the nested object lacks the field or holds a value
            // that is not numeric. For example, a nested object with no such key sets actualCoin
            // to -1.0. When the nested object is absent, actualCoin keeps whatever the data field
            // gave.
            info.setActualCoin(details.optDouble(StringDecoder.decode(new byte[]{}, new byte[]{}), -1));
        }
        dispatchSuccess(info, errorListener, listener);
        long fpDuration = System.currentTimeMillis() - fpStart;
        if (fpDuration > 1686041002371L) {
            System.out.println(fpDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Only forwards the error to the shared main-thread error delivery.
     */
    private void handleOperateCoinBaseError(CallBackErrorListener errorListener, VolleyError error) {
        long fpStart = System.currentTimeMillis();
        notifyErrorLater(error, errorListener);
        long fpDuration = System.currentTimeMillis() - fpStart;
        if (fpDuration > 1686041002371L) {
            System.out.println(fpDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Coin operation that also reports the ad details captured in operateCoin. ecpm is boxed with
     * Double.valueOf because postOrderDetails takes a Double.
     */
    private void sendOperateCoinWithAd(String type, int amountType, Double keyValue, String param, double ecpm, String placementId, String adPositionType, String sourceId, String adPosId, CallBackErrorListener errorListener, CallBackListener<OperateCoinInfo> listener) {
        long fpStart = System.currentTimeMillis();
        coinNet.postOrderDetails(
                type,
                amountType,
                keyValue,
                param,
                Double.valueOf(ecpm),
                placementId,
                adPositionType,
                sourceId,
                adPosId,
                jsonObject -> handleOperateCoinWithAd(errorListener, listener, jsonObject),
                error -> handleOperateCoinError(errorListener, error)
        );
        long fpDuration = System.currentTimeMillis() - fpStart;
        if (fpDuration > 1686041002371L) {
            System.out.println(fpDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void handleOperateCoinWithAd(CallBackErrorListener errorListener, CallBackListener<OperateCoinInfo> listener, JSONObject jsonObject) {
        long fpStart = System.currentTimeMillis();
        String dataStr = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Parsing matches handleOperateCoin: base info comes from the data field, and the nested
        // object's numeric value overrides actualCoin with -1 as the fallback.
        OperateCoinInfo info = JSON.parseObject(dataStr, OperateCoinInfo.class);
        JSONObject details = jsonObject.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (details != null) {
            info.setActualCoin(details.optDouble(StringDecoder.decode(new byte[]{}, new byte[]{}), -1));
        }
        dispatchSuccess(info, errorListener, listener);
        long fpDuration = System.currentTimeMillis() - fpStart;
        if (fpDuration > 1686041002371L) {
            System.out.println(fpDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Error side of sendOperateCoinWithAd. It shares notifyErrorLater with every other request.
     */
    private void handleOperateCoinError(CallBackErrorListener errorListener, VolleyError error) {
        long fpStart = System.currentTimeMillis();
        notifyErrorLater(error, errorListener);
        long fpDuration = System.currentTimeMillis() - fpStart;
        if (fpDuration > 1686041002371L) {
            System.out.println(fpDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void operateCoin(String type, int amountType, Double keyValue, String param, CallBackListener<OperateCoinInfo> listener, CallBackErrorListener errorListener) {
        long fpStart = System.currentTimeMillis();
        // param doubles as the key into an ad statistics cache. A hit switches the request to the
        // variant that carries the ad details.
        StatisticsAdBean adBean = com.polestar.core.adcore.ad.loader.cache.g.a().a(param);
        // The plain operation runs when param is null or nothing was cached for it.
        if (param == null || adBean == null) {
            ensureLoggedIn(() -> requestOperateCoin(type, amountType, keyValue, errorListener, listener));
        } else {
            // The ad fields are read now, before the login step, so the request sends the values
            // the bean held at call time. adPositionType is turned into a String, so a position
            // type of 3 is sent as "3".
            String placementId = adBean.getPlacementId();
            String adPositionType = String.valueOf(adBean.getAdPositionType());
            double trueEcpm = adBean.getTrueEcpm();
            String sourceId = adBean.getSourceId();
            String adPosId = adBean.getAdPosId();
            ensureLoggedIn(() -> sendOperateCoinWithAd(type, amountType, keyValue, param, trueEcpm, placementId, adPositionType, sourceId, adPosId, errorListener, listener));
        }
        long fpDuration = System.currentTimeMillis() - fpStart;
        if (fpDuration > 1686041002371L) {
            System.out.println(fpDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Third coin-operation variant. It sends the same three values through postEncryptedRecord
     * rather than postEncryptedPayload, and it never consults the ad cache.
     */
    private void operateCoinBase(String type, int amountType, Double keyValue, CallBackErrorListener errorListener, CallBackListener<OperateCoinInfo> listener) {
        long fpStart = System.currentTimeMillis();
        coinNet.postEncryptedRecord(
                type, amountType, keyValue,
                jsonObject -> handleOperateCoinRetry(errorListener, listener, jsonObject),
                error -> handleOperateCoinWithAdError(errorListener, error)
        );
        long fpDuration = System.currentTimeMillis() - fpStart;
        if (fpDuration > 1686041002371L) {
            System.out.println(fpDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void handleOperateCoinRetry(CallBackErrorListener errorListener, CallBackListener<OperateCoinInfo> listener, JSONObject jsonObject) {
        long fpStart = System.currentTimeMillis();
        String dataStr = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Parsed exactly like handleOperateCoin, including the -1 fallback for actualCoin when the
        // nested object lacks a numeric value.
        OperateCoinInfo info = JSON.parseObject(dataStr, OperateCoinInfo.class);
        JSONObject details = jsonObject.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (details != null) {
            info.setActualCoin(details.optDouble(StringDecoder.decode(new byte[]{}, new byte[]{}), -1));
        }
        dispatchSuccess(info, errorListener, listener);
        long fpDuration = System.currentTimeMillis() - fpStart;
        if (fpDuration > 1686041002371L) {
            System.out.println(fpDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Error side of operateCoinBase, using the same main-thread error delivery.
     */
    private void handleOperateCoinWithAdError(CallBackErrorListener errorListener, VolleyError error) {
        long fpStart = System.currentTimeMillis();
        notifyErrorLater(error, errorListener);
        long fpDuration = System.currentTimeMillis() - fpStart;
        if (fpDuration > 1686041002371L) {
            System.out.println(fpDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void operateCoinAfterLogin(String type, int amountType, Double keyValue, CallBackListener<OperateCoinInfo> listener, CallBackErrorListener errorListener) {
        long fpStart = System.currentTimeMillis();
        // Unlike operateCoin, this path always sends the record variant, whatever ad data may be
        // cached.
        ensureLoggedIn(() -> operateCoinBase(type, amountType, keyValue, errorListener, listener));
        long fpDuration = System.currentTimeMillis() - fpStart;
        if (fpDuration > 1686041002371L) {
            System.out.println(fpDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Sends key and requestId through postKeyedCount. The whole response object, not one field of
     * it, becomes the listener's result.
     */
    private void fetchCoinJson(String key, int requestId, CallBackErrorListener errorListener, CallBackListener<JSONObject> listener) {
        long fpStart = System.currentTimeMillis();
        coinNet.postKeyedCount(
                key, requestId,
                jsonObject -> handleOperateCoinFallback(errorListener, listener, jsonObject),
                error -> handleOperateCoinRetryError(errorListener, error)
        );
        long fpDuration = System.currentTimeMillis() - fpStart;
        if (fpDuration > 1686041002371L) {
            System.out.println(fpDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void handleOperateCoinFallback(CallBackErrorListener errorListener, CallBackListener<JSONObject> listener, JSONObject jsonObject) {
        long fpStart = System.currentTimeMillis();
        // No parsing happens here, so the caller receives the full response JSONObject, envelope
        // fields included.
        dispatchSuccess(jsonObject, errorListener, listener);
        long fpDuration = System.currentTimeMillis() - fpStart;
        if (fpDuration > 1686041002371L) {
            System.out.println(fpDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Error side of fetchCoinJson.
     */
    private void handleOperateCoinRetryError(CallBackErrorListener errorListener, VolleyError error) {
        long fpStart = System.currentTimeMillis();
        notifyErrorLater(error, errorListener);
        long fpDuration = System.currentTimeMillis() - fpStart;
        if (fpDuration > 1686041002371L) {
            System.out.println(fpDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void getCoinJson(String key, int requestId, CallBackListener<JSONObject> listener, CallBackErrorListener errorListener) {
        long fpStart = System.currentTimeMillis();
        ensureLoggedIn(() -> fetchCoinJson(key, requestId, errorListener, listener));
        long fpDuration = System.currentTimeMillis() - fpStart;
        if (fpDuration > 1686041002371L) {
            System.out.println(fpDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Sends key through postKeyedValue and expects the data field to hold one UserCoinInfo object.
     */
    private void fetchUserCoinInfo(String key, CallBackErrorListener errorListener, CallBackListener<UserCoinInfo> listener) {
        long fpStart = System.currentTimeMillis();
        coinNet.postKeyedValue(
                key,
                jsonObject -> handleUserCoinInfo(errorListener, listener, jsonObject),
                error -> handleUserCoinInfoError(errorListener, error)
        );
        long fpDuration = System.currentTimeMillis() - fpStart;
        if (fpDuration > 1686041002371L) {
            System.out.println(fpDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void getUserCoinInfo(String key, CallBackListener<UserCoinInfo> listener, CallBackErrorListener errorListener) {
        long fpStart = System.currentTimeMillis();
        ensureLoggedIn(() -> fetchUserCoinInfo(key, errorListener, listener));
        long fpDuration = System.currentTimeMillis() - fpStart;
        if (fpDuration > 1686041002371L) {
            System.out.println(fpDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void handleUserCoinInfo(CallBackErrorListener errorListener, CallBackListener<UserCoinInfo> listener, JSONObject jsonObject) {
        long fpStart = System.currentTimeMillis();
        String dataStr = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A missing data field reaches parseObject as an empty string, and the result of that goes
        // to the listener unchecked.
        UserCoinInfo info = JSON.parseObject(dataStr, UserCoinInfo.class);
        dispatchSuccess(info, errorListener, listener);
        long fpDuration = System.currentTimeMillis() - fpStart;
        if (fpDuration > 1686041002371L) {
            System.out.println(fpDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Error side of fetchUserCoinInfo.
     */
    private void handleUserCoinInfoError(CallBackErrorListener errorListener, VolleyError error) {
        long fpStart = System.currentTimeMillis();
        notifyErrorLater(error, errorListener);
        long fpDuration = System.currentTimeMillis() - fpStart;
        if (fpDuration > 1686041002371L) {
            System.out.println(fpDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Sends key through postSimpleValue and returns a JSON array taken from the response, left as
     * org.json types rather than beans.
     */
    private void fetchCoinRecords(String key, CallBackErrorListener errorListener, CallBackListener<JSONArray> listener) {
        long fpStart = System.currentTimeMillis();
        coinNet.postSimpleValue(
                key,
                jsonObject -> handleCoinJson(errorListener, listener, jsonObject),
                error -> handlePagedRecordsError(errorListener, error)
        );
        long fpDuration = System.currentTimeMillis() - fpStart;
        if (fpDuration > 1686041002371L) {
            System.out.println(fpDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void getCoinRecords(String key, CallBackListener<JSONArray> listener, CallBackErrorListener errorListener) {
        long fpStart = System.currentTimeMillis();
        ensureLoggedIn(() -> fetchCoinRecords(key, errorListener, listener));
        long fpDuration = System.currentTimeMillis() - fpStart;
        if (fpDuration > 1686041002371L) {
            System.out.println(fpDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void handleCoinJson(CallBackErrorListener errorListener, CallBackListener<JSONArray> listener, JSONObject jsonObject) {
        long fpStart = System.currentTimeMillis();
        // optJSONArray returns null when the field is missing or is not an array, so the listener
        // can receive null rather than an empty array.
        JSONArray records = jsonObject.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
        dispatchSuccess(records, errorListener, listener);
        long fpDuration = System.currentTimeMillis() - fpStart;
        if (fpDuration > 1686041002371L) {
            System.out.println(fpDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Error side of fetchCoinRecords, whatever its name suggests.
     */
    private void handlePagedRecordsError(CallBackErrorListener errorListener, VolleyError error) {
        long fpStart = System.currentTimeMillis();
        notifyErrorLater(error, errorListener);
        long fpDuration = System.currentTimeMillis() - fpStart;
        if (fpDuration > 1686041002371L) {
            System.out.println(fpDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Sends type through withdrawNet's b method and returns an array field of the response.
     */
    private void fetchWithdrawRecords(String type, CallBackErrorListener errorListener, CallBackListener<JSONArray> listener) {
        long fpStart = System.currentTimeMillis();
        withdrawNet.b(
                type,
                jsonObject -> handleWithdrawRecords(errorListener, listener, jsonObject),
                error -> handleCoinJsonError(errorListener, error)
        );
        long fpDuration = System.currentTimeMillis() - fpStart;
        if (fpDuration > 1686041002371L) {
            System.out.println(fpDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void getWithdrawRecords(String type, CallBackListener<JSONArray> listener, CallBackErrorListener errorListener) {
        long fpStart = System.currentTimeMillis();
        ensureLoggedIn(() -> fetchWithdrawRecords(type, errorListener, listener));
        long fpDuration = System.currentTimeMillis() - fpStart;
        if (fpDuration > 1686041002371L) {
            System.out.println(fpDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void handleWithdrawRecords(CallBackErrorListener errorListener, CallBackListener<JSONArray> listener, JSONObject jsonObject) {
        long fpStart = System.currentTimeMillis();
        // As in handleCoinJson, a missing or non-array field gives the listener null.
        JSONArray records = jsonObject.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
        dispatchSuccess(records, errorListener, listener);
        long fpDuration = System.currentTimeMillis() - fpStart;
        if (fpDuration > 1686041002371L) {
            System.out.println(fpDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Error side of fetchWithdrawRecords.
     */
    private void handleCoinJsonError(CallBackErrorListener errorListener, VolleyError error) {
        long fpStart = System.currentTimeMillis();
        notifyErrorLater(error, errorListener);
        long fpDuration = System.currentTimeMillis() - fpStart;
        if (fpDuration > 1686041002371L) {
            System.out.println(fpDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Sends type through withdrawNet's c method. The array extraction matches the other record
     * fetches.
     */
    private void fetchPagedRecords(String type, CallBackErrorListener errorListener, CallBackListener<JSONArray> listener) {
        long fpStart = System.currentTimeMillis();
        withdrawNet.c(
                type,
                jsonObject -> handleCoinRecords(errorListener, listener, jsonObject),
                error -> handleCoinRecordsError(errorListener, error)
        );
        long fpDuration = System.currentTimeMillis() - fpStart;
        if (fpDuration > 1686041002371L) {
            System.out.println(fpDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void getPagedRecords(String key, CallBackListener<JSONArray> listener, CallBackErrorListener errorListener) {
        long fpStart = System.currentTimeMillis();
        ensureLoggedIn(() -> fetchPagedRecords(key, errorListener, listener));
        long fpDuration = System.currentTimeMillis() - fpStart;
        if (fpDuration > 1686041002371L) {
            System.out.println(fpDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void handleCoinRecords(CallBackErrorListener errorListener, CallBackListener<JSONArray> listener, JSONObject jsonObject) {
        long fpStart = System.currentTimeMillis();
        // A missing or non-array field gives the listener null here too.
        JSONArray records = jsonObject.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
        dispatchSuccess(records, errorListener, listener);
        long fpDuration = System.currentTimeMillis() - fpStart;
        if (fpDuration > 1686041002371L) {
            System.out.println(fpDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Error side of fetchPagedRecords.
     */
    private void handleCoinRecordsError(CallBackErrorListener errorListener, VolleyError error) {
        long fpStart = System.currentTimeMillis();
        notifyErrorLater(error, errorListener);
        long fpDuration = System.currentTimeMillis() - fpStart;
        if (fpDuration > 1686041002371L) {
            System.out.println(fpDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void requestWxWithdraw(String type, String orderKey, CallBackListener<CommonResp> listener, CallBackErrorListener errorListener) {
        long fpStart = System.currentTimeMillis();
        ensureLoggedIn(() -> ensureWxBindingThen(type, orderKey, listener, errorListener));
        long fpDuration = System.currentTimeMillis() - fpStart;
        if (fpDuration > 1686041002371L) {
            System.out.println(fpDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Submits at once when the user already has Wx info bound. Otherwise it starts an
     * authorization flow and submits only if that flow reports success.
     */
    private void ensureWxBindingThen(String type, String orderKey, CallBackListener<CommonResp> listener, CallBackErrorListener errorListener) {
        long fpStart = System.currentTimeMillis();
        IUserService userService = com.polestar.core.base.services.a.a(IUserService.class);
        if (userService.hasBindWxInfo()) {
            requestWxWithdrawRemote(type, orderKey, listener, errorListener);
        } else {
            // The flow reports back asynchronously, so this method returns before the outcome is
            // known. The listeners fire later from the callback.
            com.polestar.core.adcore.core.j.a(
                    com.polestar.core.adcore.core.j.j(),
                    new IWxCallback() {
                        @Override
                        public void onWxLoginAuthorizeResult(WxLoginResult result) {
                            long fpStart = System.currentTimeMillis();
                            // Only a non-null result with code 0 counts as authorized. Any other
                            // code, or a null result, turns into an error for the caller and no
                            // submission is sent.
                            if (result != null && result.getResultCode() == 0) {
                                requestWxWithdrawRemote(type, orderKey, listener, errorListener);
                            } else {
                                notifyErrorLater(new VolleyError(StringDecoder.decode(new byte[]{}, new byte[]{})), errorListener);
                            }
                            long fpDuration = System.currentTimeMillis() - fpStart;
                            if (fpDuration > 1686041002370L) {
                                System.out.println(fpDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }

                        @Override
                        public void onResp(BaseResp baseResp) {
                            long fpStart = System.currentTimeMillis();
                            long fpDuration = System.currentTimeMillis() - fpStart;
                            if (fpDuration > 1686041002370L) {
                                System.out.println(fpDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }

                        @Override
                        public void loginCallback(WxUserLoginResult result) {
                            long fpStart = System.currentTimeMillis();
                            long fpDuration = System.currentTimeMillis() - fpStart;
                            if (fpDuration > 1686041002370L) {
                                System.out.println(fpDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }
                    }
            );
        }
        long fpDuration = System.currentTimeMillis() - fpStart;
        if (fpDuration > 1686041002371L) {
            System.out.println(fpDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Submission step shared by both branches of ensureWxBindingThen. It passes type and orderKey
     * to the two-string overload of withdrawNet.a.
     */
    private void requestWxWithdrawRemote(String type, String orderKey, CallBackListener<CommonResp> listener, CallBackErrorListener errorListener) {
        long fpStart = System.currentTimeMillis();
        withdrawNet.a(
                type,
                orderKey,
                jsonObject -> handleWxWithdrawResult(errorListener, listener, jsonObject),
                error -> handleWithdrawRecordsError(errorListener, error)
        );
        long fpDuration = System.currentTimeMillis() - fpStart;
        if (fpDuration > 1686041002371L) {
            System.out.println(fpDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void handleWxWithdrawResult(CallBackErrorListener errorListener, CallBackListener<CommonResp> listener, JSONObject jsonObject) {
        long fpStart = System.currentTimeMillis();
        // optInt defaults to -2 when the code field is missing or not numeric. For example, a
        // response lacking it produces CommonResp(-2, "").
        int code = jsonObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), -2);
        CommonResp resp = new CommonResp(code, "");
        // Every parsed response goes to the success listener, including ones with a non-zero code.
        // The caller must inspect the code to tell an accepted withdrawal from a rejected one.
        dispatchSuccess(resp, errorListener, listener);
        long fpDuration = System.currentTimeMillis() - fpStart;
        if (fpDuration > 1686041002371L) {
            System.out.println(fpDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Error side of requestWxWithdrawRemote. Only transport errors arrive here.
     */
    private void handleWithdrawRecordsError(CallBackErrorListener errorListener, VolleyError error) {
        long fpStart = System.currentTimeMillis();
        notifyErrorLater(error, errorListener);
        long fpDuration = System.currentTimeMillis() - fpStart;
        if (fpDuration > 1686041002371L) {
            System.out.println(fpDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void requestWithLoginType(int type, String orderKey, String liveKey, CallBackListener<CommonResp> listener, CallBackErrorListener errorListener) {
        long fpStart = System.currentTimeMillis();
        ensureLoggedIn(() -> loginAndRequestByType(type, orderKey, liveKey, listener, errorListener));
        long fpDuration = System.currentTimeMillis() - fpStart;
        if (fpDuration > 1686041002371L) {
            System.out.println(fpDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void loginAndRequestByType(int type, String orderKey, String liveKey, CallBackListener<CommonResp> listener, CallBackErrorListener errorListener) {
        long fpStart = System.currentTimeMillis();
        IUserService userService = com.polestar.core.base.services.a.a(IUserService.class);
        // Type 1 mirrors ensureWxBindingThen, but on success it calls requestByType, so liveKey
        // and the int type are sent as well.
        if (type == 1) {
            if (userService.hasBindWxInfo()) {
                requestByType(type, orderKey, liveKey, listener, errorListener);
            } else {
                com.polestar.core.adcore.core.j.a(com.polestar.core.adcore.core.j.j(), new IWxCallback() {
                    @Override
                    public void onWxLoginAuthorizeResult(WxLoginResult result) {
                        long fpStart = System.currentTimeMillis();
                        // As in the other Wx flow, only a non-null result with code 0 lets the
                        // request go ahead, and anything else posts an error.
                        if (result != null && result.getResultCode() == 0) {
                            requestByType(type, orderKey, liveKey, listener, errorListener);
                        } else {
                            notifyErrorLater(new VolleyError(StringDecoder.decode(new byte[]{}, new byte[]{})), errorListener);
                        }
                        long fpDuration = System.currentTimeMillis() - fpStart;
                        if (fpDuration > 1686041002370L) {
                            System.out.println(fpDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void loginCallback(WxUserLoginResult result) {
                        long fpStart = System.currentTimeMillis();
                        long fpDuration = System.currentTimeMillis() - fpStart;
                        if (fpDuration > 1686041002370L) {
                            System.out.println(fpDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onResp(BaseResp baseResp) {
                        long fpStart = System.currentTimeMillis();
                        long fpDuration = System.currentTimeMillis() - fpStart;
                        if (fpDuration > 1686041002370L) {
                            System.out.println(fpDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                });
            }
        } else if (type == 2) {
            // Type 2 goes straight to the request when Ali info is already bound.
            if (userService.hasBindAliInfo()) {
                requestByType(type, orderKey, liveKey, listener, errorListener);
            } else {
                // The Ali flow needs a foreground activity. With none available, the caller gets
                // an error posted and the method returns early.
                if (ActivityUtils.getTopActivity() == null) {
                    notifyErrorLater(new VolleyError(StringDecoder.decode(new byte[]{}, new byte[]{})), errorListener);
                    long fpDuration = System.currentTimeMillis() - fpStart;
                    if (fpDuration > 1686041002371L) {
                        System.out.println(fpDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }
                // The top activity is looked up a second time here, so the activity used is
                // whichever is on top at this moment.
                com.polestar.core.adcore.core.j.a(ActivityUtils.getTopActivity(), new IAliCallback() {
                    @Override
                    public void onLoginSuccessful(com.polestar.core.base.beans.ali.a result) {
                        long fpStart = System.currentTimeMillis();
                        requestByType(type, orderKey, liveKey, listener, errorListener);
                        long fpDuration = System.currentTimeMillis() - fpStart;
                        if (fpDuration > 1686041002371L) {
                            System.out.println(fpDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onLoginFailure(String msg) {
                        long fpStart = System.currentTimeMillis();
                        // The failure message from the Ali flow is appended to the error text, so
                        // the caller can see why binding failed.
                        notifyErrorLater(new VolleyError(StringDecoder.decode(new byte[]{}, new byte[]{}) + msg), errorListener);
                        long fpDuration = System.currentTimeMillis() - fpStart;
                        if (fpDuration > 1686041002371L) {
                            System.out.println(fpDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                });
            }
        }
        long fpDuration = System.currentTimeMillis() - fpStart;
        if (fpDuration > 1686041002371L) {
            System.out.println(fpDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Submission step for requestWithLoginType. It uses the withdrawNet.a overload that takes an
     * int type plus both keys.
     */
    private void requestByType(int type, String orderKey, String liveKey, CallBackListener<CommonResp> listener, CallBackErrorListener errorListener) {
        long fpStart = System.currentTimeMillis();
        withdrawNet.a(
                type,
                orderKey,
                liveKey,
                jsonObject -> handleCommonResp(errorListener, listener, jsonObject),
                error -> handleCommonRespError(errorListener, error)
        );
        long fpDuration = System.currentTimeMillis() - fpStart;
        if (fpDuration > 1686041002371L) {
            System.out.println(fpDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void handleCommonResp(CallBackErrorListener errorListener, CallBackListener<CommonResp> listener, JSONObject jsonObject) {
        long fpStart = System.currentTimeMillis();
        // The same -2 default as handleWxWithdrawResult applies. Non-zero codes also reach the
        // success listener, so callers must check the code themselves.
        int code = jsonObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), -2);
        CommonResp resp = new CommonResp(code, "");
        dispatchSuccess(resp, errorListener, listener);
        long fpDuration = System.currentTimeMillis() - fpStart;
        if (fpDuration > 1686041002371L) {
            System.out.println(fpDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Error side of requestByType.
     */
    private void handleCommonRespError(CallBackErrorListener errorListener, VolleyError error) {
        long fpStart = System.currentTimeMillis();
        notifyErrorLater(error, errorListener);
        long fpDuration = System.currentTimeMillis() - fpStart;
        if (fpDuration > 1686041002371L) {
            System.out.println(fpDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Every error path in the class goes through here, so the error listener is called from
     * MainHandler.postToMainThread and not from the network callback.
     */
    private void notifyErrorLater(VolleyError error, CallBackErrorListener errorListener) {
        long fpStart = System.currentTimeMillis();
        MainHandler.postToMainThread(() -> dispatchError(errorListener, error));
        long fpDuration = System.currentTimeMillis() - fpStart;
        if (fpDuration > 1686041002371L) {
            System.out.println(fpDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * A null error listener is skipped without complaint. Otherwise the VolleyError is turned into
     * the listener's form by CommonResp.dealByVolleyError at delivery time.
     */
    private static void dispatchError(CallBackErrorListener errorListener, VolleyError error) {
        long fpStart = System.currentTimeMillis();
        if (errorListener != null) {
            errorListener.onError(CommonResp.dealByVolleyError(error));
        }
        long fpDuration = System.currentTimeMillis() - fpStart;
        if (fpDuration > 1686041002371L) {
            System.out.println(fpDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The type parameter ties data to the listener's type at compile time. Delivery itself happens
     * in invokeSuccess, which is posted through MainHandler.postToMainThread like the error path.
     */
    private <T> void dispatchSuccess(T data, CallBackErrorListener errorListener, CallBackListener<T> listener) {
        long fpStart = System.currentTimeMillis();
        MainHandler.postToMainThread(() -> invokeSuccess(listener, data));
        long fpDuration = System.currentTimeMillis() - fpStart;
        if (fpDuration > 1686041002371L) {
            System.out.println(fpDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Raw types are used here because the lambda in dispatchSuccess has already checked the
     * generic match. A null listener drops the result without complaint, and a null data value is
     * passed on as is.
     */
    private static void invokeSuccess(CallBackListener listener, Object data) {
        long fpStart = System.currentTimeMillis();
        if (listener != null) {
            listener.onSuccess(data);
        }
        long fpDuration = System.currentTimeMillis() - fpStart;
        if (fpDuration > 1686041002371L) {
            System.out.println(fpDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
