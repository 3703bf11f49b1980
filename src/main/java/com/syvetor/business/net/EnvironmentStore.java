/*
 * Singleton that stores and reads the chosen debug host in a private preferences file, looked up
 * again through the application on every call.
 */
package com.syvetor.business.net;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvetor.business.utils.AppSupportUtils;

/**
 * The debug host switch: the server (host) picked in the debug menu. It is kept in a preferences
 * file of its own, so clearing the app's prefs keeps it; empty means the default host.
 */
public class EnvironmentStore {

    private static final String PREFS_NAME = "net_environment";
    private static final String KEY_HOST = "host";
    private static final EnvironmentStore INSTANCE = new EnvironmentStore();

    private EnvironmentStore() {
    }

    public static EnvironmentStore getInstance() {
        return INSTANCE;
    }

    public void setEnvironment(String host) {
        // commit writes synchronously, so the host is on disk before the call returns.
        prefs().edit().putString(KEY_HOST, host).commit();
    }

    public String getHost() {
        return prefs().getString(KEY_HOST, "");
    }

    private SharedPreferences prefs() {
        // MODE_PRIVATE keeps the file readable only by this app.
        return AppSupportUtils.getApplication().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
