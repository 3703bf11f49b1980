package com.polestar.core.adcore.ad.source;

/** Stand-in for the ad core's ad source (one ad network): its source type name. */
public class AdSource {
    private final String sourceType;

    public AdSource(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getSourceType() {
        return sourceType;
    }
}
