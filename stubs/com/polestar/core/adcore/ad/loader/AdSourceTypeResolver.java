package com.polestar.core.adcore.ad.loader;

import com.polestar.core.adcore.global.AdSourceType;

/** Stand-in for the ad core's resolver of a loader's ad source type: the type of its position type (null if none). */
public class AdSourceTypeResolver {
    public static AdSourceType resolve(AdLoader loader) {
        for (AdSourceType type : AdSourceType.values()) {
            if (type.getType() == loader.getPositionType()) {
                return type;
            }
        }
        return null;
    }
}
