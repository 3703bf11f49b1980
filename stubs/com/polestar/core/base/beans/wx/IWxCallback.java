package com.polestar.core.base.beans.wx;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/** Stand-in for the ad core's WeChat login callback. */
public interface IWxCallback {
    void onWxLoginAuthorizeResult(WxLoginResult result);

    void onResp(BaseResp resp);

    void loginCallback(WxUserLoginResult result);
}
