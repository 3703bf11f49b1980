/*
 * Each handler has one method, which receives the Context and the whole request, params included.
 */
package com.syvetor.business.scenead;

import android.content.Context;

/**
 * Handles one kind of scene request (AdLaunchRouter.createHandler picks it by the scene).
 */
public interface SceneHandler {

    void handle(Context context, SceneAdRequest2 request);
}
