package com.polestar.core.base.log;

/** Stand-in for the ad core's log tag filter: isAllowed tells whether a tag is filtered; the stand-in filters none. */
public final class LogFilter {

    private static final LogFilter INSTANCE = new LogFilter();

    private LogFilter() {
    }

    public static LogFilter getInstance() {
        return INSTANCE;
    }

    public boolean isAllowed(String tag) {
        return false;
    }
}
