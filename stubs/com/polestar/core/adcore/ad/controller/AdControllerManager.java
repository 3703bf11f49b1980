package com.polestar.core.adcore.ad.controller;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/** Stand-in for the ad core's event uploader: there is no ad event server here, the event is written to the log. */
public class AdControllerManager {
    private static final String TAG = "AdControllerManager";
    private static AdControllerManager instance;

    public static synchronized AdControllerManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdControllerManager();
        }
        return instance;
    }

    public void uploadEvent(String event, JSONObject properties) {
        Log.d(TAG, event + " " + properties);
    }
}
