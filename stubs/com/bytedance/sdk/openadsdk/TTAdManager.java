package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.UUID;

/** Stand-in for the CSJ ad SDK's ad manager: fresh bidding tokens and ad loaders. */
public class TTAdManager {

    TTAdManager() {
    }

    public String getBiddingToken(AdSlot adSlot, boolean express, int adType) {
        return UUID.randomUUID().toString();
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
