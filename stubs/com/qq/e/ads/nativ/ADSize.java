/** Stand-in for the GDT ad SDK's express ad size in dp (the stand-in's views take their container's size). */
package com.qq.e.ads.nativ;

public class ADSize {
    public static final int AUTO_HEIGHT = -2;

    /**
     * Both sizes are ignored here, unlike the SDK, which lays the express ad out at them.
     */
    public ADSize(int width, int height) {
    }
}
