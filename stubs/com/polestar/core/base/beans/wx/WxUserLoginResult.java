package com.polestar.core.base.beans.wx;

/** Stand-in for the ad core's signed-in WeChat user (fastjson bean). */
public class WxUserLoginResult {

    private String userId;
    private String currentIp;
    private String currentCity;

    public String getUserId() {
        return userId;
    }

    public String getCurrentIp() {
        return currentIp;
    }

    public String getCurrentCity() {
        return currentCity;
    }
}
