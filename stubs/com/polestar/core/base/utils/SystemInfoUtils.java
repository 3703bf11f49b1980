package com.polestar.core.base.utils;

import com.polestar.core.base.AppContextHolder;
import com.polestar.core.base.net.NetUrlUtils;

import java.util.UUID;

/** Stand-in for the ad core's system facts: a session id made once per process, the device's Android id. */
public final class SystemInfoUtils {

    private static final String SESSION_ID = UUID.randomUUID().toString();

    private SystemInfoUtils() {
    }

    public static String getSessionId() {
        return SESSION_ID;
    }

    public static String getDeviceId() {
        return NetUrlUtils.getAndroidId(AppContextHolder.getContext());
    }
}
