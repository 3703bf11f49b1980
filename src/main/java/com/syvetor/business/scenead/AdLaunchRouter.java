/*
 * Turns a scene name into the matching handler, and starts the scene-ad activity from anywhere in
 * the app. createHandler maps the scene string to one of three handler classes. launchAndTrack
 * builds a JSON parameter string around a trigger point and passes it to SenceAdLaunchActivity as
 * Intent extras, which that activity's ARouter injector copies into its type and param fields. It
 * then records an analytics event carrying the same trigger point.
 */
package com.syvetor.business.scenead;

import android.content.Context;
import android.content.Intent;

import com.syvetor.business.statistics.StatKeys;
import com.syvetor.business.utils.AppSupportUtils;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class AdLaunchRouter  {

   
    /**
     * A null request or null scene returns null, and so does a scene matching none of the three
     * decoded names, so callers must null-check the result. Names are tested in order and the
     * first equal one wins.
     */
    public SceneHandler createHandler(SceneAdRequest2 request) {
        if (request == null || request.scene == null ) {
            return null;
        }

        String scene = request.scene;
        if (scene.equals(StringDecoder.decode(new byte[]{},new byte[]{}))) {
            return new AppSceneHandler();
        } else if (scene.equals(StringDecoder.decode(new byte[]{},new byte[]{}))) {
            return new AdSceneHandler();
        } else if (scene.equals(StringDecoder.decode(new byte[]{},new byte[]{}))) {
            return new UrlSceneHandler();
        }
        return null;
    }

    /**
     * A JSONException while filling either object is only printed. The activity is still launched
     * and the event still tracked, possibly without the trigger point.
     */
    public static void launchAndTrack(String triggerPoint) {
        //构建参数对象
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(new byte[]{},new byte[]{}), triggerPoint);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Context context = AppSupportUtils.getApplication();
        // The Intent is started from the application context rather than an Activity, which is why
        // FLAG_ACTIVITY_NEW_TASK is added. The two extra keys must match the keys read in
        // SenceAdLaunchActivity$$ARouter$$Autowired.
        context.startActivity(new Intent(context, SenceAdLaunchActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}))
            .putExtra(StringDecoder.decode(new byte[]{},new byte[]{}), params.toString()));

        JSONObject reportJson = new JSONObject();
        try {
            reportJson.put(StatKeys.TRIGGER_POINT, triggerPoint);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        SensorsDataAPI.sharedInstance().track(StringDecoder.decode(new byte[]{},new byte[]{}), reportJson);
    }
}
