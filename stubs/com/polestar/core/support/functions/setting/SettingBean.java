/*
 * Eight public flags, all true by default, each with a setter that only assigns it; a.a shows one
 * entry per true flag.
 */
package com.polestar.core.support.functions.setting;

/** Stand-in for the ad core's settings-page options: which entries the page shows. */
public class SettingBean {

    public boolean showPrivacy = true;
    public boolean showUserTerm = true;
    public boolean showSDKList = true;
    public boolean showPermission = true;
    public boolean showRollback = true;
    public boolean showFeedback = true;
    public boolean showLogoutAccount = true;
    public boolean showPushMessage = true;

    public void setShowPrivacy(boolean show) {
        showPrivacy = show;
    }

    public void setShowUserTerm(boolean show) {
        showUserTerm = show;
    }

    public void setShowSDKList(boolean show) {
        showSDKList = show;
    }

    public void setShowPermission(boolean show) {
        showPermission = show;
    }

    public void setShowRollback(boolean show) {
        showRollback = show;
    }

    public void setShowFeedback(boolean show) {
        showFeedback = show;
    }

    public void setShowLogoutAccount(boolean show) {
        showLogoutAccount = show;
    }

    public void setShowPushMessage(boolean show) {
        showPushMessage = show;
    }
}
