package com.polestar.core.statistics.cache.repository;

/** Stand-in for the ad core's cached statistics event (one row of the stat table). */
public class Stat {
    public String eventName;
    public String sessionId;
    public String content;
    public long statCacheTime;
    /** Taken for an upload. */
    public boolean uploadEnable;
    /** The server confirmed it. */
    public boolean uploadSuccess;

    @Override
    public String toString() {
        return "Stat{" + eventName + ", " + sessionId + ", " + statCacheTime + "}";
    }
}
