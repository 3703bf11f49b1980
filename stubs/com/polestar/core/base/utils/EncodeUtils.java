package com.polestar.core.base.utils;

/** Stand-in for the ad core's token encoder: the same gzip + Base64 encoding as encode.EncodeUtils. */
public final class EncodeUtils {

    private EncodeUtils() {
    }

    public static String encode(String value) {
        return com.polestar.core.encode.EncodeUtils.encode(value);
    }
}
