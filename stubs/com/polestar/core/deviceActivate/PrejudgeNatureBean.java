package com.polestar.core.deviceActivate;

/** Stand-in for the ad core's early guess whether the install is a natural (non-ad) one. */
public class PrejudgeNatureBean {
    public boolean isNatureChannel;
}
