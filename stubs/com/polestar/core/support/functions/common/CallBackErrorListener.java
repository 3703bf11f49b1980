package com.polestar.core.support.functions.common;

/** Stand-in for the ad core's error callback. */
public interface CallBackErrorListener {
    void onError(CommonResp error);
}
