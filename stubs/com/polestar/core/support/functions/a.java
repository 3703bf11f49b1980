/*
 * Builds a titled dialog listing one entry per true SettingBean flag, in fixed order, and posts it
 * through StandIn.post; without an activity from the context or on top, nothing shows.
 */
package com.polestar.core.support.functions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.blankj.utilcode.util.ActivityUtils;
import com.polestar.core.support.functions.setting.SettingBean;

import java.util.ArrayList;
import java.util.List;

import standin.StandIn;

/** Stand-in for the ad core's settings page launcher: a plain dialog, shown on the main looper, listing the entries the options show. */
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
        Activity host = activity;
        StandIn.post(() -> new AlertDialog.Builder(host).setTitle("Settings")
                .setItems(entries.toArray(new String[0]), null)
                .setPositiveButton(android.R.string.ok, null).show());
    }

    private static void add(List<String> entries, boolean show, String entry) {
        if (show) {
            entries.add(entry);
        }
    }
}
