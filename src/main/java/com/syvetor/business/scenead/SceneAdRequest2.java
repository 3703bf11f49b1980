/*
 * A mutable request with public fields. params may be null, which AdSceneHandler checks for.
 */
package com.syvetor.business.scenead;

import com.alibaba.fastjson.JSONObject;

/**
 * A scene request: which scene, and its parameters.
 */
public class SceneAdRequest2 {

    public String scene;

    public JSONObject params;
}
