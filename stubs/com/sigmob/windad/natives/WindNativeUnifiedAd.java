/** Stand-in for the Sigmob ad SDK's native ad loader: loadAd answers on the main looper with one plain ad. */
package com.sigmob.windad.natives;

import android.os.Handler;
import android.os.Looper;

import com.sigmob.windad.WindAdError;

import java.util.Collections;
import java.util.List;

public class WindNativeUnifiedAd {
    private final WindNativeAdRequest request;
    private WindNativeAdLoadListener listener;

    public WindNativeUnifiedAd(WindNativeAdRequest request) {
        this.request = request;
    }

    public void setNativeAdLoadListener(WindNativeAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onAdLoad(Collections.singletonList(new WindNativeAdData()), request.placementId));
    }

    /**
     * The bid token is ignored, and every load succeeds with one ad, never calling onAdError.
     */
    public void loadAd(String bidToken) {
        loadAd();
    }

    public void destroy() {
    }

    public interface WindNativeAdLoadListener {
        void onAdError(WindAdError error, String placementId);

        void onAdLoad(List<WindNativeAdData> list, String placementId);
    }
}
