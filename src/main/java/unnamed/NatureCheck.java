/*
 * The answer comes back asynchronously through the nested Callback as a single boolean, after the
 * passed PrejudgeNatureBean is examined.
 */
package unnamed;

import com.polestar.core.deviceActivate.PrejudgeNatureBean;

/**
 * Asked by the ad SDK whether the install counts as a natural (non-ad) install.
 */
public interface NatureCheck {

    interface Callback {
        void onResult(boolean isNatureChannel);
    }

    void checkNatureChannel(PrejudgeNatureBean bean, Callback callback);
}
