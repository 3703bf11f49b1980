package com.polestar.core.adcore.ad.source;

/** Stand-in for the ad core's ad source (one ad network); each network's source is a subclass of it. */
public class AdSource {

    /**
     * The network's source type name. The networks' plug-ins (and the app's other code) compare it with their
     * own copies of the core's names, which the app hides (emptied strings); the stand-in gives its sources that
     * same empty name. The ad worker finds a config item's network by the item's source name (AdWorker).
     */
    public String getSourceType() {
        return "";
    }
}
