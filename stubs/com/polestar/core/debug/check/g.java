package com.polestar.core.debug.check;

/** Stand-in for the ad core's integration check result: a name, a level (Integer.MIN_VALUE = failed) and the detail text. */
public final class g {
    public final String a;
    public final int b;
    public final String c;

    g(String a, int b, String c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
