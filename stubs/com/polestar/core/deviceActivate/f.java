package com.polestar.core.deviceActivate;

/** Stand-in for the ad core's activation state: c() tells whether the device has been activated (answer code 200). */
public final class f {

    private static final f INSTANCE = new f();

    private f() {
    }

    public static f a() {
        return INSTANCE;
    }

    public boolean c() {
        DeviceActivateBean bean = b.a().d();
        return bean != null && bean.code == 200;
    }
}
