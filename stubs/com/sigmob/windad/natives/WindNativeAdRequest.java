/** Stand-in for the Sigmob ad SDK's native ad request: the placement id the ad answers with. */
package com.sigmob.windad.natives;

import java.util.Map;

public class WindNativeAdRequest {
    final String placementId;

    /**
     * The user id and options are dropped here.
     */
    public WindNativeAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }
}
