/*
 * Handles a URL scene by reading a decoded key from the request's params and opening that URL
 * through RouteNavigator.
 */
package com.syvetor.business.scenead;

import android.content.Context;
import android.text.TextUtils;

import com.syvetor.business.utils.RouteNavigator;
import com.syvetor.vipgift.StringDecoder;

public class UrlSceneHandler implements SceneHandler {


    @Override
    public void handle(Context context, SceneAdRequest2 request) {
        // Null params, or a missing or empty url value, make this a silent no-op, with nothing
        // navigated.
        if (request.params != null) {

            String url = request.params.getString(StringDecoder.decode(new byte[]{},new byte[]{}));
            if (!TextUtils.isEmpty(url)) {
                RouteNavigator.navigate(url, context);
            }
        }
    }
}
