/*
 * LOGIN_STYLE has the single constant WEIXIN, so onLoginStart can only report a WeChat login.
 */
package com.syvetor.business.router.account.other;

/**
 * Told when a login asked for by the ad SDK starts, and when it fails.
 */
public interface LoginCallback {

    enum LOGIN_STYLE {
        WEIXIN
    }

    void onLoginStart(LOGIN_STYLE style);

    void onLoginFailed();
}
