package com.bytedance.sdk.openadsdk;

/** Stand-in for the CSJ ad SDK's self-render feed ad. */
public class TTFeedAd extends TTNativeAd {

    TTFeedAd() {
    }
}
