/*
 * One static flag, false until setDebug is called. Each later call overwrites it.
 */
package unnamed;

/**
 * The app's debug switch: set once at start (UmengPreInit), read wherever debug-only work is gated.
 */
public final class AdDebugConfig {

    private static boolean debug;

    private AdDebugConfig() {
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static boolean isDebug() {
        return debug;
    }
}
