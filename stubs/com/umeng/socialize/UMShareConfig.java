/** Stand-in for the Umeng share SDK's UMShareConfig: options handed to UMShareAPI. */
package com.umeng.socialize;

public class UMShareConfig {
    /**
     * Never read here, so sign-ins ignore it.
     */
    boolean needAuthOnGetUserInfo;

    public void isNeedAuthOnGetUserInfo(boolean need) {
        this.needAuthOnGetUserInfo = need;
    }
}
