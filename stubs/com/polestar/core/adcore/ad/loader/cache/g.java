package com.polestar.core.adcore.ad.loader.cache;

import com.polestar.core.adcore.ad.statistics.bean.StatisticsAdBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for the ad core's cache of shown ads' statistics beans (obfuscated name), by ad position id. */
public class g {
    private static final g INSTANCE = new g();

    private final Map<String, StatisticsAdBean> beans = new ConcurrentHashMap<>();

    public static g a() {
        return INSTANCE;
    }

    public StatisticsAdBean a(String adPosId) {
        return adPosId == null ? null : beans.get(adPosId);
    }

    public void a(String adPosId, StatisticsAdBean bean) {
        if (adPosId != null && bean != null) {
            beans.put(adPosId, bean);
        }
    }
}
