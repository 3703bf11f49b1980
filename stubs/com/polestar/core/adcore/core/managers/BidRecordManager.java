package com.polestar.core.adcore.core.managers;

import android.util.ArrayMap;

/** Stand-in for the ad core's bid records (past bidding results per position type, sent along to Baidu). */
public class BidRecordManager {
    private static final BidRecordManager INSTANCE = new BidRecordManager();

    public static BidRecordManager getInstance() {
        return INSTANCE;
    }

    /** The stand-in runs no bidding between loaders, so there is no record: null. */
    public ArrayMap<String, String> getBaiduParams(int positionType, boolean bidding) {
        return null;
    }
}
