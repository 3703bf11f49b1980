package com.polestar.core.adcore.ad.source;

/** Stand-in for the ad core's ad source (one ad network); each network's source is a subclass of it. */
public class AdSource {

    /** The network's name: the name of its source class. */
    public String getSourceType() {
        return getClass().getSimpleName();
    }
}
