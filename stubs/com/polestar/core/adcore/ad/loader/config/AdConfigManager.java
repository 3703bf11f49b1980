package com.polestar.core.adcore.ad.loader.config;

/**
 * Stand-in for the ad core's global ad config: the switches the ad server sends. There is no ad server here, so
 * they answer as on a fresh install with no config fetched: version 0, no S2S bidding, no prime rit, bid prices
 * replaced, no sharing.
 */
public class AdConfigManager {
    private static final AdConfigManager INSTANCE = new AdConfigManager();

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    public int getConfigVersion() {
        return 0;
    }

    /** 1 = server-to-server bidding. */
    public int getBiddingMode() {
        return 0;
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
