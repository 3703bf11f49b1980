package com.polestar.core.base.beans.ali;

/** Stand-in for the ad core's Alipay login callback. */
public interface IAliCallback {
    void onLoginSuccessful(a result);

    void onLoginFailure(String message);
}
