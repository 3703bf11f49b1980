package com.polestar.core.base.utils;

/** Stand-in for the ad core's clock: the device time in milliseconds. */
public final class TimeUtils {

    private TimeUtils() {
    }

    public static long getTimeMillis() {
        return System.currentTimeMillis();
    }
}
