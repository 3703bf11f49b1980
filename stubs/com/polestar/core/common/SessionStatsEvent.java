package com.polestar.core.common;

/** Stand-in for the ad core's session statistics event: the session's duration and today's visit count. */
public class SessionStatsEvent {
    public final long durationMs;
    public final int dailyCount;

    public SessionStatsEvent(long durationMs, int dailyCount) {
        this.durationMs = durationMs;
        this.dailyCount = dailyCount;
    }
}
