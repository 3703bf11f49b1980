/*
 * Offers push messaging through ARouter. It covers the service's lifecycle (preInitApplication,
 * initApplication, register, start, stop), attaching and detaching each activity, showing
 * notifications, and handling the action of a clicked push.
 */
package com.syvetor.business.router.push;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The push service: registration, client id, notifications and the action of a clicked push.
 */
public interface IPushService extends IProvider {

    void attachActivity(Activity activity);

    void initApplication(Application application);

    void preInitApplication(Application application);

    void detachActivity(Activity activity);

    /**
     * Takes both a channel id and a channel name, because on Android 8 and later a notification
     * must be posted to a channel.
     */
    void showNotification(Context context, int id, PendingIntent pendingIntent, String title, String content, String subText, String ticker, int icon, String channelId, String channelName);

    void start();

    void stop();

    void clear();

    String getPushId();

    void setAlias(String alias);

    void register(Application application);

    void handleAction(String action);

    String getClientId();

    void onUserInfoUpdated();
}
