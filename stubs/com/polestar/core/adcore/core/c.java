package com.polestar.core.adcore.core;

import org.json.JSONObject;

/** Stand-in for the ad core's provider of the app's device info JSON (obfuscated name). */
public interface c {
    JSONObject a();
}
