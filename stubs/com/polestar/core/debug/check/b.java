package com.polestar.core.debug.check;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad core's integration checker: a(activity) checks the app's requested permissions
 * (f(): granted or not) and which ad network SDKs are present in the app (h(): found or Integer.MIN_VALUE).
 */
public final class b {

    private static final b INSTANCE = new b();

    private static final String[][] AD_SDKS = {
            {"CSJ", "com.bytedance.sdk.openadsdk.TTAdSdk"},
            {"GDT", "com.qq.e.comm.managers.GDTAdSdk"},
            {"Kuaishou", "com.kwad.sdk.api.KsAdSDK"},
            {"Baidu", "com.baidu.mobads.sdk.api.BaiduNativeManager"},
            {"Sigmob", "com.sigmob.windad.WindAds"},
    };

    private final List<g> permissions = new ArrayList<>();
    private final List<g> adSdks = new ArrayList<>();

    private b() {
    }

    public static b d() {
        return INSTANCE;
    }

    public synchronized void a(Activity activity) {
        permissions.clear();
        try {
            PackageInfo info = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    boolean granted = ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
                    permissions.add(new g(permission, granted ? 0 : Integer.MIN_VALUE, granted ? "granted" : "not granted"));
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // own package: always found
        }
        adSdks.clear();
        for (String[] sdk : AD_SDKS) {
            boolean found;
            try {
                Class.forName(sdk[1]);
                found = true;
            } catch (ClassNotFoundException e) {
                found = false;
            }
            adSdks.add(new g(sdk[0], found ? 0 : Integer.MIN_VALUE, found ? "present" : "missing"));
        }
    }

    public synchronized Iterable<g> f() {
        return new ArrayList<>(permissions);
    }

    public synchronized Iterable<g> h() {
        return new ArrayList<>(adSdks);
    }
}
