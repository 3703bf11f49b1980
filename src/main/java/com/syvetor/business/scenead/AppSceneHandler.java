/*
 * Builds a JSON command from a decoded constant plus the request's params and passes it to
 * AdIntentHelper.dispatch for the app scene.
 */
package com.syvetor.business.scenead;

import android.content.Context;

import com.syvetor.vipgift.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdIntentHelper;

public class AppSceneHandler implements SceneHandler {

    @Override
    public void handle(Context context, SceneAdRequest2 request) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}));
            // params is only added when present, so a request with no params still dispatches with
            // the constant entry alone.
            if (request.params != null) {
                jsonObject.put(StringDecoder.decode(new byte[]{},new byte[]{}), request.params);
            }

            // The application context is used, so the dispatch does not hold on to the caller's
            // context.
            AdIntentHelper.dispatch(context.getApplicationContext(),jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
