package com.polestar.core.base.services;

import com.android.volley.Response;
import com.polestar.core.base.beans.wx.WxUserLoginResult;

import org.json.JSONObject;

/** Stand-in for the ad core's user service. */
public interface IUserService {
    WxUserLoginResult getWxUserInfo();

    void loginByAdHead(Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener);

    boolean hasBindWxInfo();

    boolean hasBindAliInfo();

    long getUserAttributionTime();

    void updateUserCdid(String cdid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);
}
