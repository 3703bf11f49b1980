package com.polestar.core.base.beans.wx;

/** Stand-in for the ad core's WeChat authorization result: 0 means authorized. */
public class WxLoginResult {

    private final int resultCode;

    public WxLoginResult(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }
}
