package com.syvetor.business.utils;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens the app screen a route URL names.
 */
public class RouteNavigator {

    public static void navigate(String url, Context context) {
        try {
            ARouter.getInstance().build(Uri.parse(url)).navigation(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
