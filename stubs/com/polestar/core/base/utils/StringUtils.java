package com.polestar.core.base.utils;

/** Stand-in for the ad core's string helper: null becomes "". */
public final class StringUtils {

    private StringUtils() {
    }

    public static String safeString(String value) {
        return value == null ? "" : value;
    }
}
