package com.polestar.core.base.services;

/** Stand-in for the ad core's short-named service lookup: the same registry as ServiceLoader. */
public final class a {

    private a() {
    }

    public static <T> T a(Class<T> type) {
        return ServiceLoader.getService(type);
    }
}
