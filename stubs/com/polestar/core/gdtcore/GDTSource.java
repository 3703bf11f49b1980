package com.polestar.core.gdtcore;

import com.polestar.core.adcore.ad.source.AdSource;

/** Stand-in for the ad core's GDT ad source: the GDT app id. */
public class GDTSource extends AdSource {

    private final String appId;

    public GDTSource(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
