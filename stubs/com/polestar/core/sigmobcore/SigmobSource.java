package com.polestar.core.sigmobcore;

import com.polestar.core.adcore.ad.source.AdSource;

/** Stand-in for the ad core's Sigmob ad source: the Sigmob app id and app key. */
public class SigmobSource extends AdSource {

    private final String appId;
    private final String appKey;

    public SigmobSource(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public String getAppId() {
        return appId;
    }

    public String getSigmobAppKey() {
        return appKey;
    }
}
