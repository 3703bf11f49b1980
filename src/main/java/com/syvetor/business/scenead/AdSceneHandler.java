/*
 * Handles the ad scene: it reads the trigger point from the request's fastjson params and passes
 * it to AdLaunchRouter.
 */
package com.syvetor.business.scenead;

import android.content.Context;

import com.syvetor.business.statistics.StatKeys;

/**
 * The ad scene: opens the scene-ad page for the request's trigger point (AdLaunchRouter.launchAndTrack).
 */
public class AdSceneHandler implements SceneHandler {

    @Override
    public void handle(Context context, SceneAdRequest2 request) {
        // Without params nothing launches. If the key is missing, getString yields null, and that
        // null is still passed on.
        if (request.params != null) {
            AdLaunchRouter.launchAndTrack(request.params.getString(StatKeys.TRIGGER_POINT));
        }
    }
}
