package com.polestar.core.base.common.ad;

/** Stand-in for the ad core's ad request: the ad position id; a request made from an id alone has no scene tag or source. */
public class SceneAdRequest {

    private final String adId;

    public SceneAdRequest(String adId) {
        this.adId = adId;
    }

    public String getAdId() {
        return adId;
    }

    public String getSceneTag() {
        return null;
    }

    public String getSceneSource() {
        return null;
    }
}
