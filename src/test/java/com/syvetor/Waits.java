/*
 * Polls instead of blocking: each pass idles Robolectric's main looper so posted main-thread work
 * can run, then sleeps 10 ms.
 */
package com.syvetor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Waits for what a test expects from another thread: long enough for a newly started machine, and no longer than it takes. */
public final class Waits {
    /** The longest wait for what is expected. */
    public static final long SECONDS = 30;

    private Waits() {
    }

    /** Runs the main looper until the condition holds, or {@link #SECONDS} have passed; answers the condition. */
    public static boolean until(BooleanSupplier condition) throws InterruptedException {
        // nanoTime measures the deadline independent of wall-clock changes; 30 seconds is
        // 30,000,000,000 ns.
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(SECONDS);
        while (!condition.getAsBoolean() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checked once more after the loop, so a condition met right at the deadline still answers
        // true.
        return condition.getAsBoolean();
    }
}
