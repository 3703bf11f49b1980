/*
 * Sends a URL to one of two places: http and https addresses open in CommonWebViewActivity, and
 * anything else goes to ARouter as a route Uri.
 */
package com.syvetor.business.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.URLUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.web.CommonDialogWebViewActivity;
import com.syvetor.web.CommonWebViewActivity;

/**
 * Opens the app screen a route URL names; a web address opens in the app's web page.
 */
public class RouteNavigator {

    public static void navigate(String url, Context context) {
        if (URLUtil.isNetworkUrl(url)) {
            Intent intent = new Intent(context, CommonWebViewActivity.class);
            intent.putExtra(CommonDialogWebViewActivity.KEY_URL, url);
            // A Context that is not an Activity has no task to start into, so it needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return;
        }
        try {
            ARouter.getInstance().build(Uri.parse(url)).navigation(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
