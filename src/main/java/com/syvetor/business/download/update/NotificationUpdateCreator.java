/*
 * Presents the update prompt as a notification. create registers a receiver on the application
 * context for the notification's tap and swipe-away broadcasts, then posts the notification. The
 * first broadcast that arrives unregisters the receiver, calls one inherited prompt handler and
 * cancels the notification using the id stored in showNotification.
 */
package com.syvetor.business.download.update;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.syvetor.business.R;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.UUID;

import unnamed.DownloadTask;
import unnamed.UpdatePrompt;

/**
 * 使用通知栏提示更新
 */
public class NotificationUpdateCreator extends UpdatePrompt {

    private static final String ACTION_CONTENT = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String ACTION_DELETE = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Set in showNotification and read by the receiver to cancel the notification, so they hold
     * valid values only after create has run.
     */
    NotificationManager notificationManager;
    int notificationId;
    private RequestUpdateReceiver updateReceiver;
    private DownloadTask downloadTask;

    @Override
    public Dialog create(Activity activity) {
        this.updateReceiver = new RequestUpdateReceiver();
        registerUpdateReceiver(activity.getApplicationContext());
        showNotification(activity);

        return null;
    }

    private void showNotification(Context context) {
        notificationManager = (NotificationManager) context
                .getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        // Auto-cancel removes the notification when it is tapped. Sound, vibration and importance
        // come from the referenced channel, because no channel is created here.
        builder.setAutoCancel(true)
                .setSmallIcon(R.mipmap.business_app_icon)
                .setContentTitle(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .setContentText(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .setDeleteIntent(createDeleteIntent(context))
                .setContentIntent(createContentIntent(context))
                .setChannelId(UpdateNotificationFactory.CHANNEL_ID); // the app makes this channel at start (MainAppInitializer)
        Notification notification = builder.build();


        // A fresh random id on each call, so repeated calls post separate notifications instead of
        // replacing one.
        notificationId = Math.abs(UUID.randomUUID().hashCode());
        notificationManager.notify(notificationId, notification);
        PushAutoTrackHelper.onNotify(notificationManager, notificationId, notification);
    }

    /**
     * Both intents use request code 100 and differ only by action, which keeps them separate
     * PendingIntents. FLAG_CANCEL_CURRENT cancels the previous one with the same action, so an
     * older notification's tap or dismissal stops firing.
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

    private void registerUpdateReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_CONTENT);
        filter.addAction(ACTION_DELETE);
        // From Android 13 the receiver is registered as not exported, so only this app can reach
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(updateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(updateReceiver, filter);
        }
    }

    private void unregisterUpdateReceiver(Context context) {
        context.unregisterReceiver(updateReceiver);
    }

    public class RequestUpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            System.out.println(intent);
            // Unregistering before dispatch means only the first tap or dismissal is handled.
            unregisterUpdateReceiver(context);
            // The branches run the reverse of the install notifier: a matching action runs
            // onOkBtnClick, and any other registered action runs onLocalBtnClick.
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(intent.getAction())) {
                onOkBtnClick();
            } else {
                onLocalBtnClick();
            }
            notificationManager.cancel(notificationId);

        }
    }
}
