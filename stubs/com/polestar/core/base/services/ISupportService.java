package com.polestar.core.base.services;

import android.content.Context;

import com.polestar.core.base.common.ad.SceneAdPath;

/** Stand-in for the ad core's support-page service. */
public interface ISupportService {
    void LaunchGeneralDialog(Context context, int type, String title, SceneAdPath path);

    void launchWithdrawActivity(Context context);
}
