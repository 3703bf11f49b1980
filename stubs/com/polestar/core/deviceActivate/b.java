package com.polestar.core.deviceActivate;

/** Stand-in for the ad core's activation result store: d() is the last activation answer (null before one). */
public final class b {

    private static final b INSTANCE = new b();

    private volatile DeviceActivateBean bean;

    private b() {
    }

    public static b a() {
        return INSTANCE;
    }

    public void a(DeviceActivateBean bean) {
        this.bean = bean;
    }

    public DeviceActivateBean d() {
        return bean;
    }
}
