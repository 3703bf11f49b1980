package com.polestar.core.deviceActivate;

/** Stand-in for the ad core's device activation result (fastjson bean of the server's answer; code 200 = activated). */
public class DeviceActivateBean {
    public int code;
    public boolean isNatureChannel;
    public String activityChannel;
    public int attributionCount;
    public String winningIdea;

    public boolean isNature() {
        return isNatureChannel;
    }
}
