package com.polestar.core.gdtcore.apk;

/** Stand-in for the ad core's callback of the install/open reminder: a(type) the reminder's outcome, b(type) a press on it. */
public interface a {
    void a(GdtApkType.Type type);

    void b(GdtApkType.Type type);
}
