package com.polestar.core.base.services;

/** Stand-in for the ad core's module service lookup: the same registry as ServiceLoader. */
public final class ModuleServices {

    private ModuleServices() {
    }

    public static <T> T getService(Class<T> type) {
        return ServiceLoader.getService(type);
    }
}
