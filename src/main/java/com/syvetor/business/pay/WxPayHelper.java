/*
 * Launches a WeChat Pay request through the WeChat open SDK, converts SDK pay responses into a
 * numeric code and message, and publishes a result on the default EventBus. startWxPay keeps the
 * caller's callback in the WxPayManager singleton while a request is outstanding and clears it
 * whenever the request cannot be sent, reporting code 3. parseResp maps codes as 0 success, 1 user
 * cancel, 2 general error and 3 anything else, and postPayResult wraps such a pair in a
 * PayResultEvent.
 */
package com.syvetor.business.pay;

import android.app.Activity;
import android.util.Pair;

import com.syvetor.base.utils.ToastUtils;
import com.syvetor.business.pay.wxpay.WxPayCallback;
import com.syvetor.business.pay.wxpay.WxPayManager;
import com.syvetor.vipgift.StringDecoder;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WxPayHelper {
    public static void startWxPay(Activity activity, AppWXPayBean beanJson, WxPayCallback callback) {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(activity, beanJson.appId, false);
        // The installed WeChat must report an API level of at least PAY_SUPPORTED_SDK_INT;
        // otherwise nothing is sent and the else branch fails the payment with code 3 and a toast.
        if (wxapi.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
            // The callback is stored before sendReq so it is already registered when the pay
            // response comes back; the failure branch below reads it back from the manager.
            WxPayManager.getInstance().setCallback(callback);
            PayReq payRequest = new PayReq();
            payRequest.appId = beanJson.appId;
            payRequest.partnerId = beanJson.partnerId;
            payRequest.prepayId = beanJson.prepayId;
            payRequest.packageValue = beanJson.packageStr;
            payRequest.nonceStr = beanJson.nonceStr;
            payRequest.timeStamp = beanJson.timestamp;
            payRequest.sign = beanJson.sign;
            // sendReq returning false means the request never reached WeChat, so the callback is
            // told code 3 at once and then cleared.
            if (!wxapi.sendReq(payRequest)) {
                WxPayManager.getInstance().getCallback().onPayResult(Pair.create(3, StringDecoder.decode(new byte[]{}, new byte[]{})));
                WxPayManager.getInstance().setCallback(null);
            }
        } else {
            // The callback is called directly here, and setCallback(null) still drops any callback
            // left in the manager by an earlier call.
            callback.onPayResult(Pair.create(3, StringDecoder.decode(new byte[]{}, new byte[]{})));
            WxPayManager.getInstance().setCallback(null);
            ToastUtils.show(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }


    }

    /**
     * 解析微信支付回调信息
     *
     * @param baseResp 微信支付回调信息
     * @return [0]：微信回调code，[1]：微信支付回调通知
     */
    public static Pair<Integer, String> parseResp(BaseResp baseResp) {
        String retMsg = StringDecoder.decode(new byte[]{}, new byte[]{});
        // Code 3 and this initial message are returned unchanged when the response is not a pay
        // command.
        int retCode = 3;

        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    retCode = 1;
                    retMsg = StringDecoder.decode(new byte[]{}, new byte[]{});
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    retCode = 2;
                    retMsg = StringDecoder.decode(new byte[]{}, new byte[]{});
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    retCode = 0;
                    retMsg = StringDecoder.decode(new byte[]{}, new byte[]{});
                    break;
                default:
                    retCode = 3;
                    // Unlisted error codes keep code 3 and use the SDK's own errStr, falling back
                    // to a decoded message when errStr is null or empty.
                    retMsg = null == baseResp.errStr || "".equals(baseResp.errStr) ? StringDecoder.decode(new byte[]{}, new byte[]{}) : baseResp.errStr;
                    break;
            }
        }
        return Pair.create(retCode, retMsg);

    }

    /**
     * 投递支付结果
     *
     * @param retCode 支付结果代码
     * @param retMsg  支付结果描述
     */
    public static void postPayResult(int retCode, String retMsg) {
        //投递微信支付结果
        PayResultEvent payResultEvent = new PayResultEvent();
        payResultEvent.status = retCode;
        payResultEvent.message = retMsg;
        EventBus.getDefault().post(payResultEvent);
    }
}
