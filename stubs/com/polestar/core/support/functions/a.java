package com.polestar.core.support.functions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.blankj.utilcode.util.ActivityUtils;
import com.polestar.core.support.functions.setting.SettingBean;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the ad core's settings page launcher: a plain dialog listing the entries the options show. */
public final class a {

    private a() {
    }

    public static void a(Context context, SettingBean bean) {
        Activity activity = context == null ? null : ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            activity = ActivityUtils.getTopActivity();
        }
        if (activity == null) {
            return;
        }
        List<String> entries = new ArrayList<>();
        add(entries, bean.showPrivacy, "Privacy policy");
        add(entries, bean.showUserTerm, "User terms");
        add(entries, bean.showSDKList, "Third-party SDKs");
        add(entries, bean.showPermission, "Permissions");
        add(entries, bean.showRollback, "Withdraw consent");
        add(entries, bean.showFeedback, "Feedback");
        add(entries, bean.showLogoutAccount, "Delete account");
        add(entries, bean.showPushMessage, "Push messages");
        new AlertDialog.Builder(activity).setTitle("Settings")
                .setItems(entries.toArray(new String[0]), null)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    private static void add(List<String> entries, boolean show, String entry) {
        if (show) {
            entries.add(entry);
        }
    }
}
