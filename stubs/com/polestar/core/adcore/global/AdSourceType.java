package com.polestar.core.adcore.global;

/** Stand-in for the ad core's ad source types; getType() is the position type number of the config. */
public enum AdSourceType {
    INTERACTION(1), FEED(2), SPLASH(3), FULL_VIDEO(4), REWARD_VIDEO(5);

    private final int type;

    AdSourceType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
