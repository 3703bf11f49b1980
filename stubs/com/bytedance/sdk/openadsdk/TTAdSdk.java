package com.bytedance.sdk.openadsdk;

/** Stand-in for the CSJ ad SDK's entry point: hands out the one ad manager. */
public class TTAdSdk {

    private static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
