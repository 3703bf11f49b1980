/*
 * Single shared clock that the date helpers read; it returns the device's own
 * System.currentTimeMillis(), so "server" time equals local time.
 */
package com.syvetor.base.utils;

/**
 * The clock the date helpers read for "server" dates and times.
 */
public class ServerClock {
    private static final ServerClock INSTANCE = new ServerClock();

    public static ServerClock getInstance() {
        return INSTANCE;
    }

    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
