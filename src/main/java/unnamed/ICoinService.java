/*
 * Every call is asynchronous and reports through a pair of listeners. The CallBackListener
 * receives the typed result: a bean, a list, a raw JSONObject or JSONArray, or a CommonResp. The
 * CallBackErrorListener receives the failure. Nothing is returned directly, so callers must keep
 * any state they need until one of the two listeners fires.
 */
package unnamed;

import com.polestar.core.support.functions.coin.bean.CoinConfig;
import com.polestar.core.support.functions.coin.bean.OperateCoinInfo;
import com.polestar.core.support.functions.coin.bean.UserCoinInfo;
import com.polestar.core.support.functions.common.CallBackErrorListener;
import com.polestar.core.support.functions.common.CallBackListener;
import com.polestar.core.support.functions.common.CommonResp;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Coins of the user: configs, balance, coin operations, records and withdrawals.
 */
public interface ICoinService {

    void getCoinConfigs(CallBackListener<List<CoinConfig>> listener, CallBackErrorListener errorListener);

    void getCoinConfig(String configKey, CallBackListener<CoinConfig> listener, CallBackErrorListener errorListener);

    /**
     * keyValue is a boxed Double, so null can be passed where no value applies.
     */
    void operateCoin(String type, int amountType, Double keyValue, String param, CallBackListener<OperateCoinInfo> listener, CallBackErrorListener errorListener);

    /**
     * Same arguments as operateCoin except that the extra param string is missing.
     */
    void operateCoinAfterLogin(String type, int amountType, Double keyValue, CallBackListener<OperateCoinInfo> listener, CallBackErrorListener errorListener);

    /**
     * The result arrives as a raw JSONObject, so the caller parses its fields itself.
     */
    void getCoinJson(String key, int requestId, CallBackListener<JSONObject> listener, CallBackErrorListener errorListener);

    void getUserCoinInfo(String key, CallBackListener<UserCoinInfo> listener, CallBackErrorListener errorListener);

    void getCoinRecords(String key, CallBackListener<JSONArray> listener, CallBackErrorListener errorListener);

    void getWithdrawRecords(String tenId, CallBackListener<JSONArray> listener, CallBackErrorListener errorListener);

    void getPagedRecords(String key, CallBackListener<JSONArray> listener, CallBackErrorListener errorListener);

    void requestWxWithdraw(String tenId, String orderKey, CallBackListener<CommonResp> listener, CallBackErrorListener errorListener);

    /**
     * Unlike requestWxWithdraw, tenId is an int here, and a third key string is passed.
     */
    void requestWithLoginType(int tenId, String orderKey, String liveKey, CallBackListener<CommonResp> listener, CallBackErrorListener errorListener);
}
