/** Stand-in for the GDT ad SDK's manager: gives a freshly made buyer id for S2S bidding. */
package com.qq.e.comm.managers;

import java.util.Map;
import java.util.UUID;

public class GDTAdSdk {
    private static final GDTAdSdk INSTANCE = new GDTAdSdk();

    public static GDTAdSdk getGDTAdManger() {
        return INSTANCE;
    }

    public String getBuyerId(Map<String, Object> extra) {
        return UUID.randomUUID().toString();
    }
}
