package com.polestar.core.base.services;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ad core's service registry: the interface → implementation map starts with the
 * stand-in's plain services (StandInServices); register replaces one (e.g. a test's own user service).
 */
public final class ServiceLoader {

    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();

    static {
        StandInServices.registerAll();
    }

    private ServiceLoader() {
    }

    public static synchronized <T> void register(Class<T> type, T service) {
        SERVICES.put(type, service);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> type) {
        return (T) SERVICES.get(type);
    }

    public static <T> T get(Class<T> type) {
        return getService(type);
    }

    public static <T> T load(Class<T> type) {
        return getService(type);
    }
}
