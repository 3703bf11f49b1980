package com.polestar.core.adcore.ad.loader.config;

import com.polestar.core.adcore.ad.data.PositionConfigBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the ad core's ad config: the ad positions' configs and the switches the ad server sends. There is
 * no ad server here: the configs are the ones given to it (by a test or the debug menu); the switches answer as
 * on a fresh install with no config fetched: version 0, no S2S bidding (unless given), no prime rit, bid prices
 * replaced, no sharing.
 */
public class AdConfigManager {
    private static final AdConfigManager INSTANCE = new AdConfigManager();

    private final Map<String, PositionConfigBean> positionConfigs = new ConcurrentHashMap<>();
    private int biddingMode;

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    public int getConfigVersion() {
        return 0;
    }

    /** Keeps the config of an ad position (its ad source slots, in the order they are tried), as the server sends it. */
    public void setPositionConfig(String adPosId, PositionConfigBean config) {
        positionConfigs.put(adPosId, config);
    }

    /** The config of the ad position; null when none was given. */
    public PositionConfigBean getPositionConfig(String adPosId) {
        return adPosId == null ? null : positionConfigs.get(adPosId);
    }

    /** 1 = server-to-server bidding. */
    public int getBiddingMode() {
        return biddingMode;
    }

    public void setBiddingMode(int biddingMode) {
        this.biddingMode = biddingMode;
    }

    public boolean skipBidPriceReplace() {
        return false;
    }

    public boolean enablePrimeRit() {
        return false;
    }

    public static boolean isShareEnabled() {
        return false;
    }

    public static Double getShareEcpm() {
        return null;
    }
}
