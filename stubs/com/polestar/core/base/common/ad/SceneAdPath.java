package com.polestar.core.base.common.ad;

/** Stand-in for the ad core's scene path: the entrance and the source a page was opened from. */
public class SceneAdPath {

    public final String activityEntrance;
    public final String activitySource;

    public SceneAdPath(String activityEntrance, String activitySource) {
        this.activityEntrance = activityEntrance;
        this.activitySource = activitySource;
    }
}
