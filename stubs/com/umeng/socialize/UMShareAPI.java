/**
 * Stand-in for the Umeng share SDK's UMShareAPI. No platform client (WeChat, QQ, Weibo) is reached
 * from here: no platform counts as installed, a share ends in onError, and a sign-in (getPlatformInfo)
 * ends in onError unless a test has set the profile to answer with (setPlatformInfoForTest).
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static UMShareAPI instance;
    private static Map<String, String> testPlatformInfo;

    private UMShareConfig config;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** For tests: the profile the next sign-ins answer with; null makes them fail again. */
    public static void setPlatformInfoForTest(Map<String, String> platformInfo) {
        testPlatformInfo = platformInfo;
    }

    /**
     * The config is kept but never read, so getPlatformInfo ignores its options.
     */
    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return false;
    }

    public void doShare(Activity activity, ShareAction action, UMShareListener listener) {
        SHARE_MEDIA platform = action.platform;
        if (platform == null || listener == null) {
            return;
        }
        listener.onStart(platform);
        listener.onError(platform, new Throwable(platform + " is not installed"));
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        Map<String, String> info = testPlatformInfo;
        if (info != null) {
            listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, new HashMap<>(info));
        } else {
            listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE, new Throwable(platform + " is not installed"));
        }
    }

    /** Nothing is signed in through this stand-in, so removing the sign-in always succeeds. */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onComplete(platform, UMAuthListener.ACTION_DELETE, new HashMap<>());
    }

    /**
     * Empty here; in the Umeng SDK this forwards the platform client's result to the waiting share
     * or sign-in listener.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** No share is kept waiting for an activity here, so there is nothing to let go. */
    public void release() {
    }
}
