/** Stand-in for the Sigmob ad SDK's splash ad request: the placement id the ad answers with. */
package com.sigmob.windad.Splash;

import java.util.Map;

public class WindSplashAdRequest {
    final String placementId;

    public WindSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }

    public void setDisableAutoHideAd(boolean disable) {
    }

    /**
     * Ignored here, so a load never times out; the SDK limits the splash load time by it.
     */
    public void setFetchDelay(int seconds) {
    }
}
