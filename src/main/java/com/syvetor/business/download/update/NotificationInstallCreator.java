/*
 * Presents the install prompt as a notification instead of a dialog. create first registers a
 * receiver on the application context, then posts the notification. The notification's two
 * PendingIntents broadcast on tap and on swipe-away. The first broadcast that arrives unregisters
 * the receiver, calls one inherited prompt handler and cancels the notification using the id
 * stored in showNotification. Because of that shared state, create must run before the receiver
 * can fire.
 */
package com.syvetor.business.download.update;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.syvetor.base.utils.AppUtils2;
import com.syvetor.business.R;
import com.syvetor.business.utils.DeviceInfoUtils;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.UUID;

import unnamed.InstallPrompt;

/**
 * 使用通知栏安装
 */
public class NotificationInstallCreator extends InstallPrompt {

    private static final String CHANNEL_ID = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String CHANNEL_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
    private NotificationManager notificationManager;
    private int notificationId;
    private static final String ACTION_CONTENT = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String ACTION_DELETE = StringDecoder.decode(new byte[]{}, new byte[]{});

    private RequestInstallReceiver installReceiver;

    @Override
    public Dialog create(Activity activity) {
        // The receiver is registered before the notification is posted, so it is already listening
        // when the user can first tap.
        this.installReceiver = new RequestInstallReceiver();
        registerInstallReceiver(activity.getApplicationContext());
        showNotification(activity);

        // No Dialog is produced; callers get null.
        return null;
    }

    private void showNotification(Context context) {
        notificationManager = (NotificationManager) context
                .getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        int smallIcon = DeviceInfoUtils.isCustomRom() ? R.drawable.business_app_icon_small : R.drawable.business_app_icon_small_white;
        // Vibration, lights and sound are turned off on the builder; from Android O the channel
        // below does the same.
        Notification.Builder builder = new Notification.Builder(context)
                .setDefaults(8)
                .setContentTitle(AppUtils2.getAppName(context, context.getPackageName()))
                .setContentText(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .setSmallIcon(smallIcon)
                .setWhen(System.currentTimeMillis())
                .setShowWhen(true)
                .setVibrate(new long[]{0})
                .setLights(0, 0, 0)
                .setSound(null)
                .setDeleteIntent(createDeleteIntent(context))
                .setContentIntent(createContentIntent(context))
                .setAutoCancel(false);
        // From Android O the channel controls sound and vibration, so it is created with both
        // cleared and the builder is bound to it. Creating it again with the same id on later
        // calls keeps the existing channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            channel.setSound(null, null);
            channel.setVibrationPattern(new long[0]);
            notificationManager.createNotificationChannel(channel);
            builder.setChannelId(CHANNEL_ID);
        }
        Notification notification = builder.build();
        // Assigning flags replaces those the builder set, including the result of
        // setAutoCancel(false). Car devices also get the ongoing flag, which stops the user from
        // swiping the notification away.
        if (DeviceInfoUtils.getDeviceType() == DeviceInfoUtils.TYPE_CAR) {
            notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT;
        } else {
            notification.flags = Notification.FLAG_AUTO_CANCEL;
        }
        // A fresh random id for each notification, stored so the receiver can cancel this exact
        // one.
        notificationId = Math.abs(UUID.randomUUID().hashCode());
        notificationManager.notify(notificationId, notification);
        PushAutoTrackHelper.onNotify(notificationManager, notificationId, notification);
    }

    /**
     * Both PendingIntents use request code 100 but have different actions, so they stay distinct.
     * FLAG_CANCEL_CURRENT replaces any earlier one with the same action, so only the newest
     * notification's intents remain valid.
     */
    private PendingIntent createDeleteIntent(Context context) {
        Intent intent = new Intent();
        intent.setAction(ACTION_DELETE);
        PushAutoTrackHelper.hookIntentGetBroadcast(context, 100, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        PendingIntent pIntent = PendingIntent.getBroadcast(context, 100, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pIntent, context, 100, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        return pIntent;
    }

    private PendingIntent createContentIntent(Context context) {
        Intent intent = new Intent();
        intent.setAction(ACTION_CONTENT);
        PushAutoTrackHelper.hookIntentGetBroadcast(context, 100, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        PendingIntent pIntent = PendingIntent.getBroadcast(context, 100, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pIntent, context, 100, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        return pIntent;
    }

    private void registerInstallReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_CONTENT);
        filter.addAction(ACTION_DELETE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13 the receiver is registered as not exported, so only this app can
            // reach it.
            context.registerReceiver(installReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(installReceiver, filter);
        }
    }

    private void unregisterInstallReceiver(Context context) {
        context.unregisterReceiver(installReceiver);
    }

    public class RequestInstallReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            System.out.println(intent);
            // Unregistering first means only the first tap or dismissal is handled; later
            // broadcasts are not received.
            unregisterInstallReceiver(context);
            // An action equal to this decoded constant runs onLocalBtnClick; any other action
            // registered here runs onOkBtnClick.
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(intent.getAction())) {
                onLocalBtnClick();
            } else {
                onOkBtnClick();
            }
            notificationManager.cancel(notificationId);

        }
    }
}
