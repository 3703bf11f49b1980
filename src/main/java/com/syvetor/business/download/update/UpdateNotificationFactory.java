/*
 * Shows a download's progress as a system notification: the factory gives each update task a
 * NotificationProgressHandler bound to the calling activity. The handler builds one
 * Notification.Builder, registers a silent high-importance channel on Android O and later, and
 * posts a first notification under a random id. Later progress and refresh calls rebuild from that
 * same builder and repost under the same id, so the shade shows one entry that updates in place.
 * Completion or error cancels the entry, and only completion calls the factory's download
 * callback.
 */
package com.syvetor.business.download.update;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.base.utils.AppUtils2;
import com.syvetor.business.R;
import com.syvetor.business.utils.DeviceInfoUtils;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;
import java.util.UUID;

import unnamed.ChannelConfig;
import unnamed.UpdateHandler;
import unnamed.UpdateHandlerFactory;
import unnamed.UpdateTask;

public class UpdateNotificationFactory extends UpdateHandlerFactory {

    public static final String CHANNEL_ID = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CHANNEL_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Returns the same id and name pair that the handler uses to register its channel, so other
     * code can refer to that channel.
     */
    public static ChannelConfig create() {
        return new ChannelConfig(CHANNEL_ID, CHANNEL_NAME);
    }

    @Override
    public UpdateHandler createHandler(UpdateTask task, Activity activity) {
        // Every call creates a new handler, and so a new notification with its own id; task is not
        // used.
        return new NotificationProgressHandler(activity);
    }


    /**
     * An inner, non-static class so that onComplete can reach the enclosing factory's
     * mUpdateHandlerCb. The builder is kept as state so each update changes only the progress and
     * rebuilds everything else unchanged.
     */
    private class NotificationProgressHandler implements UpdateHandler {
        NotificationManager notificationManager;
        Notification.Builder builder;
        /**
         * Highest percent posted so far; it starts at 0 and only grows, see onProgress.
         */
        int progress;
        int notificationId;

        NotificationProgressHandler(Activity activity) {
            notificationManager = ((NotificationManager) activity.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{})));

            int smallIconRes = DeviceInfoUtils.isCustomRom() ? R.drawable.business_app_icon_small : R.drawable.business_app_icon_small_white;
            builder = new Notification.Builder(activity)
                    .setDefaults(8)
                    .setContentTitle(AppUtils2.getAppName(activity, activity.getPackageName()))
                    .setContentText(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .setSmallIcon(smallIconRes)
                    .setWhen(System.currentTimeMillis())
                    .setShowWhen(true)
                    .setVibrate(new long[]{0})
                    .setLights(0, 0, 0)//设置灯
                    .setSound(null)
                    .setAutoCancel(false);

            // Channels exist only from API 26. There, the channel's null sound and empty vibration
            // pattern are used instead of the builder's silence settings, and creating an id that
            // already exists leaves the user's channel settings in place.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //通道id，用于局别channel（渠道，通道）
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
                channel.setSound(null, null);
                channel.setVibrationPattern(new long[0]);
                notificationManager.createNotificationChannel(channel);
                builder.setChannelId(CHANNEL_ID);
            }

            // The flags below are set only on this first built notification; the notifications
            // that refreshNotification and onProgress rebuild from the builder do not carry them.
            Notification notification = builder.build();
            if (DeviceInfoUtils.getDeviceType() == DeviceInfoUtils.TYPE_CAR) {
                // On car devices FLAG_ONGOING_EVENT is added, which keeps the user from swiping
                // the entry away.
                notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT;
            } else {
                notification.flags = Notification.FLAG_AUTO_CANCEL;
            }
            // A random id per handler keeps concurrent downloads from replacing each other's
            // notification; every later notify and cancel reuses this id.
            notificationId = Math.abs(UUID.randomUUID().hashCode());
            notificationManager.notify(notificationId, notification);
            // Reports the posted notification to the analytics auto-track helper; every notify in
            // this class is paired with such a call.
            PushAutoTrackHelper.onNotify(notificationManager, notificationId, notification);
        }

        @Override
        public void refreshNotification() {
            // Rebuilds from the builder's current state and reposts under the same id, which
            // replaces the shown entry rather than adding a new one.
            Notification notification = builder.build();
            notificationManager.notify(notificationId, notification);
            PushAutoTrackHelper.onNotify(notificationManager, notificationId, notification);
        }

        @Override
        public void onComplete(File file) {
            notificationManager.cancel(notificationId);
            // The callback gets whatever activity is on top at completion time, from
            // ActivityUtils, which need not be the activity the handler was built with.
            mUpdateHandlerCb.getCallback().onDownloadComplete(ActivityUtils.getTopActivity());
        }

        @Override
        public void onProgress(long cur, long total) {
            // Float math avoids integer division: cur 512 of total 2048 gives 0.25 * 100 = 25.
            int percent = (int) (cur * 1.0f / total * 100.0f);

            // Only a rise in whole percent reposts, so a download notifies at most about 100 times
            // however often this is called; a second 25 after 25 does nothing.
            if (progress < percent) {
                progress = percent;
                builder.setProgress(100, percent, false);
                Notification notification = builder.build();
                notificationManager.notify(notificationId, notification);
                PushAutoTrackHelper.onNotify(notificationManager, notificationId, notification);
            }
        }

        @Override
        public void onError(Throwable th) {
            // Only removes the entry; unlike onComplete, no callback is made here.
            notificationManager.cancel(notificationId);
        }
    }
}
