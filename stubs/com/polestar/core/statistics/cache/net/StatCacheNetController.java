package com.polestar.core.statistics.cache.net;

import android.content.Context;

import com.polestar.core.base.net.BaseNetController;

/** Stand-in for the ad core's statistics upload client (an API client over the configured base URL). */
public class StatCacheNetController extends BaseNetController {

    public StatCacheNetController(Context context) {
        super(context);
    }
}
