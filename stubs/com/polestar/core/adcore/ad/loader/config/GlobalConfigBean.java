package com.polestar.core.adcore.ad.loader.config;

/** Stand-in for the ad core's global config bean (server JSON): the ad frequency switch. */
public class GlobalConfigBean {
    public AdFrequencyConfig adFrequencyConfig;

    public static class AdFrequencyConfig {
        /** 1 = frequency control on. */
        public int switchStatus;
    }
}
