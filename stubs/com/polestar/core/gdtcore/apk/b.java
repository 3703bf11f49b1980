package com.polestar.core.gdtcore.apk;

/**
 * Stand-in for the ad core's install/open reminder for apps downloaded through GDT ads: the stand-in GDT
 * SDK downloads nothing, so the reminder answers NO_APP.
 */
public final class b {

    private b() {
    }

    public static void a(a callback) {
        callback.a(GdtApkType.Type.NO_APP);
    }
}
