package com.polestar.core.standard;

/** Stand-in for the ad core's version info. */
public final class a {

    private static final String VERSION = "stand-in 1.0";

    private a() {
    }

    public static String b() {
        return VERSION;
    }
}
