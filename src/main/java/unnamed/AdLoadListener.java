/*
 * Success hands the ad position's config to loadAd, and failure gives an error code with a
 * message.
 */
package unnamed;

import com.polestar.core.adcore.ad.data.PositionConfigBean;

/**
 * Takes an ad position's config to find the ad id to load, or the failure of getting it.
 */
public interface AdLoadListener {

    void loadAd(PositionConfigBean positionConfig);

    void onLoadFailed(int errorCode, String errorMessage);
}
