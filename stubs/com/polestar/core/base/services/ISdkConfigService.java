package com.polestar.core.base.services;

import android.content.Context;

/** Stand-in for the ad core's SDK config service. */
public interface ISdkConfigService {
    int getAdShowTimes(Context context);

    int getAdClickTimes(Context context);
}
