package com.bytedance.sdk.openadsdk;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the CSJ ad SDK's self-render native ad. */
public class TTNativeAd {

    TTNativeAd() {
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public void destroy() {
    }
}
