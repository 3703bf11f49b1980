package com.polestar.core.adcore.ad.loader.cache;

import com.polestar.core.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for the ad core's loader cache: the ad source id configs by source id (none without an ad server). */
public class AdLoaderCache {
    private static final Map<String, AdSourceIDConfig> AD_SOURCE_ID_CONFIGS = new ConcurrentHashMap<>();

    public static Map<String, AdSourceIDConfig> getAdSourceIdConfigs() {
        return AD_SOURCE_ID_CONFIGS;
    }
}
