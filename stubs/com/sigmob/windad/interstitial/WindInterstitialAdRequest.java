/** Stand-in for the Sigmob ad SDK's interstitial ad request: the placement id the ad answers with. */
package com.sigmob.windad.interstitial;

import java.util.Map;

public class WindInterstitialAdRequest {
    final String placementId;

    /**
     * The user id and options are dropped here.
     */
    public WindInterstitialAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }
}
