/** Stand-in for the Sigmob ad SDK's entry point: gives a freshly made bidding token. */
package com.sigmob.windad;

import java.util.UUID;

public class WindAds {
    private static final WindAds INSTANCE = new WindAds();

    public static WindAds sharedAds() {
        return INSTANCE;
    }

    public String getSDKToken() {
        return UUID.randomUUID().toString();
    }
}
