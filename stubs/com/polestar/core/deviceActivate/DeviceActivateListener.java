package com.polestar.core.deviceActivate;

/** Stand-in for the ad core's device activation callback. */
public interface DeviceActivateListener {
    void onActivateResult(DeviceActivateBean bean);
}
