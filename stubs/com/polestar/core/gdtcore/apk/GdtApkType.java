package com.polestar.core.gdtcore.apk;

/** Stand-in for the ad core's kinds of GDT-downloaded app reminders. */
public final class GdtApkType {

    private GdtApkType() {
    }

    public enum Type {
        /** A downloaded app waits to be installed. */
        INSTALL,
        /** An installed app waits to be opened. */
        OPEN,
        /** No downloaded app is waiting. */
        NO_APP
    }
}
