/*
 * Posts Android notifications and, on API 26 and later, creates or recreates the channels they
 * need. notifyWithId and notifyWithTag post a builder prepared by the caller. showNotification
 * builds one from push-style text: it replaces tokens in the title and content, then uses either a
 * standard layout or a custom RemoteViews layout whose picture Glide loads before posting. Each
 * posted notification is also passed to the tracking helper's onNotify. A single shared instance
 * keeps the NotificationManager taken from the first context it is given.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.syvetor.business.R;
import com.syvetor.business.router.account.IAccountService;
import com.syvetor.business.utils.DeviceInfoUtils;
import com.syvetor.business.utils.SettingsManager;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.LinkedList;

public class NotificationHelper {

    /**
     * Layout codes for showNotification's type: 1 and 2 pick the custom layout with a picture on
     * that side, 3 drops the large icon, and any other value gets the standard layout with the app
     * icon.
     */
    private final int TYPE_PICTURE_RIGHT = 1;
    private final int TYPE_PICTURE_LEFT = 2;
    private final int TYPE_NO_LARGE_ICON = 3;
    /**
     * Compared with soundName in getSoundUri to pick a bundled raw sound.
     */
    private final String iphoneSoundKey = StringDecoder.decode(new byte[]{},
            new byte[]{});
    private final String goldSoundKey = StringDecoder.decode(new byte[]{},
            new byte[]{});
    /**
     * Every occurrence in the title or content is replaced with the nickname; nameToken's
     * occurrences are replaced with pName.
     */
    private final String placeholderToken = StringDecoder.decode(new byte[]{},
            new byte[]{});
    private final String nameToken = StringDecoder.decode(new byte[]{},
            new byte[]{});
    private final NotificationManager notificationManager;
    /**
     * Volatile, so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile NotificationHelper instance;

    /**
     * Only the first caller's context is used to get the manager; the context passed on later
     * calls is ignored.
     */
    public static NotificationHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    instance = new NotificationHelper(context);
                }
            }
        }
        return instance;
    }

    private NotificationHelper(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(StringDecoder.decode(new byte[]{},
                new byte[]{}));
    }

    /**
     * Passes force as true, so an existing channel with this id is deleted and rebuilt with sound,
     * lights and vibration on.
     */
    public void ensureChannel(ChannelConfig channelConfig) {
        createChannel(channelConfig, true, false);
    }

    public void notifyWithId(int notificationId, ChannelConfig channelConfig, Notification.Builder builder, boolean force, boolean isSilent) {
        notifyWithTag(null, notificationId, channelConfig, builder, force, isSilent);
    }

    /**
     * On API 26 and later the channel must exist and its id must be on the builder before build(),
     * or the notification has no valid channel. A null tag posts the same way as an untagged
     * notify.
     */
    public void notifyWithTag(String tag, int notificationId, ChannelConfig channelConfig, Notification.Builder builder, boolean force, boolean isSilent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(channelConfig, force, isSilent);
            builder.setChannelId(channelConfig.channelId);
        }
        NotificationManager manager = notificationManager;
        Notification notification = builder.build();
        manager.notify(tag, notificationId, notification);
        PushAutoTrackHelper.onNotify(manager, tag, notificationId, notification);
    }

    public void cancelAll() {
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }

    /**
     * Three outcomes: a missing channel is created, an existing one is deleted and recreated only
     * when force is set, and otherwise it stays as it is. Recreating is the only way to change an
     * existing channel's sound and vibration, because the system keeps those fixed once the
     * channel is created.
     */
    public void createChannel(ChannelConfig config, boolean force, boolean isSilent) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        if (notificationManager == null) {
            return;
        }
        String channelId = config.channelId;
        String channelName = config.channelName;
        // 是否已创建
        if (notificationManager.getNotificationChannel(channelId) == null) {
            // 通知渠道（ 为了使同级别的channelId管理是否响铃、通知震动等 提前设置好）
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Silent channels get no sound, lights or vibration; the others get the default
                // notification sound with lights and vibration on.
                if (isSilent) {
                    channel.setSound(null, null);
                    long[] vibrationPattern = {};
                    channel.setVibrationPattern(vibrationPattern);
                } else {
                    // 通知默认铃声
                    channel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, Notification.AUDIO_ATTRIBUTES_DEFAULT);
                    long[] vibrationPattern = {};
                    channel.setVibrationPattern(vibrationPattern);
                }
                // 是否开启指示灯
                channel.enableLights(!isSilent);
                // 是否震动
                channel.enableVibration(!isSilent);
            }
            notificationManager.createNotificationChannel(channel);
        }
        // 是否强制更新
        else if (force) {
            // 删除原有的channelId
            notificationManager.deleteNotificationChannel(channelId);
            // 通知渠道（ 为了使同级别的channelId管理是否响铃、通知震动等 提前设置好）
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (isSilent) {
                    channel.setSound(null, null);
                    long[] vibrationPattern = {}; 
                    channel.setVibrationPattern(vibrationPattern);
                } else {
                    // 通知默认铃声
                    channel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, Notification.AUDIO_ATTRIBUTES_DEFAULT);
                    long[] vibrationPattern = {}; 
                    channel.setVibrationPattern(vibrationPattern);
                }
                // 是否开启指示灯
                channel.enableLights(!isSilent);
                // 是否震动
                channel.enableVibration(!isSilent);
            }
            //创建通知渠道
            notificationManager.createNotificationChannel(channel);
        }
    }

      /**
       * If either title or content is empty, both fall back to the defaults, and the tokens are
       * not replaced and the custom layout is skipped even for picture types. soundName must not
       * be null, since getSoundUri calls equals on it.
       */
      public void showNotification(Context context, ChannelConfig channelConfig, int notificationId, PendingIntent pendingIntent,
                               String defaultTitle, String defaultContent, String title, String content,
                               int type, String pictureUrl, String soundName) {

        Uri soundUri = getSoundUri(context, soundName);
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            title = defaultTitle;
            content = defaultContent;
        } else {
        
            String nickName = StringDecoder.decode(new byte[]{},
                    new byte[]{});
            // The nickname starts from a fixed decoded value and is replaced by the stored token
            // whenever one is saved.
            String token = SettingsManager.getInstance().getStoredToken();
            if(!TextUtils.isEmpty(token)){
                nickName = token;

            }
            String pName = StringDecoder.decode(new byte[]{},
                    new byte[]{});
            IAccountService accountService =  ServiceRouter.getInstance().getAccountService();
            if(title.contains(placeholderToken)){
                title = title.replace(placeholderToken,nickName);
            }
            if(title.contains(nameToken)){
                title = title.replace(nameToken,pName);
            }

            if(content.contains(placeholderToken)){
                content = content.replace(placeholderToken,nickName);
            }
            if(content.contains(nameToken)){
                content = content.replace(nameToken,pName);
            }
            // Picture types post through the custom layout and return here, so the standard
            // builder below is never made for them.
            if (type == TYPE_PICTURE_RIGHT || type == TYPE_PICTURE_LEFT) {
                showCustomNotification(context, channelConfig, notificationId, pendingIntent, title, content, type, pictureUrl, soundUri);
                return;
            }

        }

        Notification.Builder builder = createBuilder(context, pendingIntent, soundUri);
        // Html.fromHtml renders any markup in the text.
        builder.setContentTitle(Html.fromHtml(title));
        builder.setContentText(Html.fromHtml(content));
        if (type != TYPE_NO_LARGE_ICON) {
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.business_app_icon));
        }
        // The manager comes from the given context rather than the singleton's field.
        NotificationManager systemManager =
                (NotificationManager) context.getSystemService(StringDecoder.decode(new byte[]{},
                        new byte[]{}));

        // On API 26 and later this registers the channel with high importance and the chosen
        // sound, and puts its id on the builder before build().
        attachChannel(channelConfig, soundUri, builder, systemManager);
        Notification notification = builder.build();
        // Setting flags directly replaces every flag the builder set. Car devices also get an
        // ongoing flag, so the notification stays in the shade until it is tapped.
        if (DeviceInfoUtils.getDeviceType() == DeviceInfoUtils.TYPE_CAR) {
            notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_AUTO_CANCEL;
        } else {
            notification.flags = Notification.FLAG_AUTO_CANCEL;
        }

        systemManager.notify(notificationId, notification);
        PushAutoTrackHelper.onNotify(systemManager, notificationId, notification);

    }

    /**
     * The type argument is reused to hold the id of the image slot to fill: iv_right, iv_left, or
     * 0 when no picture is shown. The flags are always auto-cancel plus ongoing.
     */
    private void showCustomNotification(Context context, ChannelConfig channelConfig, int notificationId,
                                        PendingIntent pendingIntent, String title, String content, int type, String pictureUrl, Uri soundUri) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_custom);
        remoteViews.setTextViewText(R.id.tv_title, Html.fromHtml(title));
        remoteViews.setTextViewText(R.id.tv_content, Html.fromHtml(content));
        switch (type) {
            case TYPE_PICTURE_RIGHT:
                remoteViews.setViewVisibility(R.id.iv_left, View.GONE);
                remoteViews.setViewVisibility(R.id.iv_right, View.VISIBLE);
                type = R.id.iv_right;

                break;
            case TYPE_PICTURE_LEFT:
                remoteViews.setViewVisibility(R.id.iv_left, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.iv_right, View.GONE);
                type = R.id.iv_left;
                break;
            default:
                remoteViews.setViewVisibility(R.id.iv_left, View.GONE);
                remoteViews.setViewVisibility(R.id.iv_right, View.GONE);
                type = 0;
                break;
        }
        // The colour check inflates a system layout, so any failure is caught and the layout's own
        // colours are kept.
        try {
            if (isDarkBackground(context)) {
                remoteViews.setTextColor(R.id.tv_title, context.getResources().getColor(R.color.custom_notification_title_color));
                remoteViews.setTextColor(R.id.tv_content, context.getResources().getColor(R.color.custom_notification_content_color));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Notification.Builder builder = createBuilder(context, pendingIntent, soundUri);
        builder.setContent(remoteViews);
        final int id = type;
        NotificationManager systemManager =
                (NotificationManager) context.getSystemService(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
        attachChannel(channelConfig, soundUri, builder, systemManager);
        final Notification notification = builder.build();
        notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT;

        // The picture loads only when there is an image slot and a URL. The load is posted through
        // ThreadUtils2 and started with submit. Both outcomes post the notification: on success
        // the bitmap is first set on the shared RemoteViews, and on failure it is posted without a
        // picture. Returning true on success tells Glide the result is handled; returning false on
        // failure lets Glide go on with its normal error handling.
        if (id != 0 && !TextUtils.isEmpty(pictureUrl)) {
            ThreadUtils2.post(new Runnable() {
                @Override
                public void run() {
                    Glide.with(context.getApplicationContext())
                            .asBitmap()
                            .load(pictureUrl)
                            .listener(new RequestListener<Bitmap>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                    if (systemManager != null) {
                                        systemManager.notify(notificationId, notification);
                                        PushAutoTrackHelper.onNotify(systemManager, notificationId, notification);
                                    }
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    remoteViews.setImageViewBitmap(id, resource);
                                    if (systemManager != null) {
                                        systemManager.notify(notificationId, notification);
                                        PushAutoTrackHelper.onNotify(systemManager, notificationId, notification);
                                    }
                                    return true;
                                }
                            })
                            .submit();
                }
            });

        } else {
            // With no picture to load, the notification is posted at once.
            if (systemManager != null) {
                systemManager.notify(notificationId, notification);
                PushAutoTrackHelper.onNotify(systemManager, notificationId, notification);
            }

        }

    }

    /**
     * Shared by both layouts. The sound and PRIORITY_MAX here act on versions before channels;
     * from API 26 on, the channel's settings apply instead. On Lollipop and later, private
     * visibility hides the content on a secure lock screen.
     */
    private Notification.Builder createBuilder(Context context, PendingIntent pendingIntent, Uri soundUri) {
        int icon
                = DeviceInfoUtils.isCustomRom() ? R.drawable.business_app_icon_small : R.drawable.business_app_icon_small_white;
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(icon)
                .setSound(soundUri)
                .setPriority(Notification.PRIORITY_MAX)
                .setWhen(System.currentTimeMillis())
                .setShowWhen(true)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setVisibility(Notification.VISIBILITY_PRIVATE);
        }
        return builder;
    }

    private void attachChannel(ChannelConfig channelConfig, Uri soundUri, Notification.Builder builder, NotificationManager systemManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = channelConfig.channelId;
            String channelName = channelConfig.channelName;
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            // The sound is applied before createNotificationChannel, because a channel's sound
            // cannot be changed after it is created.
            setChannelSound(soundUri, channel);
            systemManager.createNotificationChannel(channel);
            builder.setChannelId(channelConfig.channelId);
        }
    }

    private void setChannelSound(Uri soundUri, NotificationChannel channel) {
        // A null URI leaves the channel's default sound as it is.
        if (soundUri == null) {
            return;
        }
        AudioAttributes.Builder audioAttributesBuilder = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION);
        AudioAttributes audioAttributes = audioAttributesBuilder.build();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channel.setSound(soundUri, audioAttributes);
        }
    }

     
    /**
     * Any name other than the two keys yields null, so the default sound is used. A known name
     * yields a URI made of a decoded prefix, the package name, a decoded separator and the raw
     * resource id.
     */
    private Uri getSoundUri(Context context, String soundName) {
        Uri soundUri = null;
        if (soundName.equals(iphoneSoundKey)) {
            soundUri = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + R.raw.notify_iphone);
        } else if (soundName.equals(goldSoundKey)) {
            soundUri = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + R.raw.notify_gold);
        }
        return soundUri;
    }

   
    /**
     * If the system's default notification text is not close to black, the background is taken to
     * be dark and showCustomNotification applies its own text colours.
     */
    private boolean isDarkBackground(final Context context) {
        return !isColorSimilar(Color.BLACK, getDefaultTextColor(context));
    }

    /**
     * Builds an empty notification and inflates its default content layout (createContentView from
     * API 24, contentView before). It reads the colour of the system title view, or searches the
     * layout's text views if there is none.
     */
    private int getDefaultTextColor(Context context) {
        Notification.Builder builder = new Notification.Builder(context);
        Notification notification = builder.build();
        RemoteViews remoteViews;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            remoteViews = builder.createContentView();
        } else {
            remoteViews = notification.contentView;
        }
        int layoutId = remoteViews.getLayoutId();
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null, false);
        if (viewGroup.findViewById(android.R.id.title) != null) {
            return ((TextView) viewGroup.findViewById(android.R.id.title)).getCurrentTextColor();
        }
        return findTextColor(viewGroup);
    }

    /**
     * Alpha is forced to opaque before comparing colours by their Euclidean RGB distance. Black
     * against white gives sqrt(3 × 255²) ≈ 441.7, which is not similar. Black against 0x606060
     * gives sqrt(3 × 96²) ≈ 166.3, which is below 180, so the two count as similar.
     */
    private boolean isColorSimilar(int baseColor, int color) {
        int simpleBaseColor = baseColor | 0xff000000;
        int simpleColor = color | 0xff000000;
        int redDiff = Color.red(simpleBaseColor) - Color.red(simpleColor);
        int greenDiff = Color.green(simpleBaseColor) - Color.green(simpleColor);
        int blueDiff = Color.blue(simpleBaseColor) - Color.blue(simpleColor);
        double value = Math.sqrt(redDiff * redDiff + greenDiff * greenDiff + blueDiff * blueDiff);
        return value < 180.0;
    }

    /**
     * Walks the view tree breadth-first and keeps the colour of the last text view that is not
     * pure white. With none found it returns 0, which becomes opaque black in isColorSimilar, so
     * the background counts as light.
     */
    private int findTextColor(ViewGroup rootView) {
        int color = 0;
        LinkedList<ViewGroup> viewList = new LinkedList<>();
        viewList.add(rootView);
        while (viewList.size() > 0) {
            ViewGroup root = viewList.getFirst();
            for (int i = 0; i < root.getChildCount(); i++) {
                if (root.getChildAt(i) instanceof ViewGroup) {
                    viewList.add((ViewGroup) root.getChildAt(i));
                } else if ((root.getChildAt(i) instanceof TextView)) {
                    if (((TextView) root.getChildAt(i)).getCurrentTextColor() != Color.WHITE) {
                        color = ((TextView) root.getChildAt(i)).getCurrentTextColor();
                    }
                }
            }
            // Removes the group just scanned, which is always the head of the queue.
            viewList.remove(root);
        }
        return color;
    }
}
