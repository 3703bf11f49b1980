package com.polestar.core.base.services;

import com.polestar.core.adcore.core.i;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.polestar.core.adcore.core.AdCoreManager;
import com.polestar.core.adcore.core.j;
import com.polestar.core.base.AppContextHolder;
import com.polestar.core.base.beans.wx.WxUserLoginResult;
import com.polestar.core.base.common.ad.SceneAdPath;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Stand-in for the ad core's built-in services: the plain implementations ServiceLoader starts with. */
final class StandInServices {

    private StandInServices() {
    }

    static void registerAll() {
        ServiceLoader.register(IUserService.class, new UserService());
        ServiceLoader.register(ISupportService.class, new SupportService());
        ServiceLoader.register(IModuleSceneAdService.class, new ModuleSceneAdService());
        ServiceLoader.register(ISdkConfigService.class, new SdkConfigService());
    }

    /** No account server here: nobody is signed in, sign-in and account updates answer with an error; WeChat and Alipay count as bound only after a test's j.setBoundForTest(true). */
    static final class UserService implements IUserService {
        @Override
        public WxUserLoginResult getWxUserInfo() {
            return null;
        }

        @Override
        public void loginByAdHead(Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener) {
            // no one is signed in to the core: it hands the sign-in to the app
            i config = AdCoreManager.getParams();
            if (config != null && config.getLoginCallback() != null) {
                config.getLoginCallback().a();
            }
            if (errorListener != null) {
                errorListener.onErrorResponse(new VolleyError("sign-in is not available"));
            }
        }

        @Override
        public boolean hasBindWxInfo() {
            return j.isBound();
        }

        @Override
        public boolean hasBindAliInfo() {
            return j.isBound();
        }

        /** The time the device was activated: the server dates the user from it. */
        @Override
        public long getUserAttributionTime() {
            return AdCoreManager.getActivationTime();
        }

        @Override
        public void updateUserCdid(String cdid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
            if (errorListener != null) {
                errorListener.onErrorResponse(new VolleyError("no signed-in user"));
            }
        }
    }

    /** Support pages are plain dialogs over the current activity. */
    static final class SupportService implements ISupportService {
        @Override
        public void LaunchGeneralDialog(Context context, int type, String title, SceneAdPath path) {
            showDialog(context, title);
        }

        @Override
        public void launchWithdrawActivity(Context context) {
            showDialog(context, "Withdraw");
        }

        private static void showDialog(Context context, String title) {
            Activity activity = context == null ? null : ActivityUtils.getActivityByContext(context);
            if (activity == null) {
                activity = ActivityUtils.getTopActivity();
            }
            if (activity != null) {
                new AlertDialog.Builder(activity).setTitle(title).setPositiveButton(android.R.string.ok, null).show();
            }
        }
    }

    static final class ModuleSceneAdService implements IModuleSceneAdService {
        @Override
        public Application getApplication() {
            return (Application) AppContextHolder.getContext();
        }

        @Override
        public boolean isDisableAndroidId() {
            return false;
        }

        @Override
        public boolean isOnlyPreInit() {
            return false;
        }

        @Override
        public boolean isDebug() {
            return AdCoreManager.isDebug();
        }

        @Override
        public String getPrdId() {
            return AdCoreManager.getParams() == null ? "" : String.valueOf(AdCoreManager.getParams().getProductId());
        }

        @Override
        public List<String> getFilterUploadEventList() {
            return Collections.emptyList();
        }
    }

    /** Today's ad show/click counts as kept in the "polestar_ad_counts" preferences. */
    static final class SdkConfigService implements ISdkConfigService {
        @Override
        public int getAdShowTimes(Context context) {
            return count(context, "show_");
        }

        @Override
        public int getAdClickTimes(Context context) {
            return count(context, "click_");
        }

        private static int count(Context context, String prefix) {
            SharedPreferences prefs = context.getSharedPreferences("polestar_ad_counts", Context.MODE_PRIVATE);
            return prefs.getInt(prefix + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()), 0);
        }
    }
}
