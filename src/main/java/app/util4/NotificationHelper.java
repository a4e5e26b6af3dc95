/*
 * Creates Android notification channels and posts notifications whose tap delivers a broadcast.
 * Each instance is bound to one ChannelType. On API 26 and later, the constructor registers that
 * type's channel before anything is posted, and buildNotification then targets the same channel
 * id. Posting goes from sendBroadcastNotification or postDefaultNotification into
 * postNotificationWithIntent. That method builds the notification, wraps the intent in a broadcast
 * PendingIntent keyed by the notification id, and hands the result to a NotificationManager that
 * is cached on first use. The static helpers cancel a notification by id and send the user to the
 * system notification settings.
 */
package app.util4;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.IService.message.IMessageService;
import com.eltalin.base.R;
import com.eltalin.base.broadcast.NotifyBroadCastReceiver;

/**
 * 消息通知帮助类
 */
public class NotificationHelper extends ContextWrapper {

    /**
     * Each constant carries the channel id, the name shown in system settings and the description.
     * The id links posted notifications to the channel created under it, so createChannel and
     * buildNotification must read the same constant.
     */
    public enum ChannelType {
        CHAT("chat_channel", "聊天通知", "聊天通知消息渠道"),

        OTHER("other_channel", "平台通知", "平台通知消息渠道");

        public static ChannelType[] getAll() {
            // The array is spelled out rather than taken from values(), so a new constant must
            // also be added here for callers of getAll to see it.
            return new ChannelType[]{CHAT, OTHER};
        }

        public static String getChannelDescription(ChannelType type) {
            return type.channelDescription;
        }

        public static String getChannelId(ChannelType type) {
            return type.channelId;
        }

        public static String getChannelName(ChannelType type) {
            return type.channelName;
        }

        ChannelType(String id, String channelName, String channelDescription) {
            this.channelId = id;
            this.channelName = channelName;
            this.channelDescription = channelDescription;
        }

        //渠道ID
        public String channelId;
        //渠道名称（显示在设置--通知中）
        public String channelName;
        //渠道描述
        public String channelDescription;
    }

    /**
     * Same context as the wrapped base. It is used for resources and for creating PendingIntents,
     * while the builder itself uses the application context.
     */
    public final Context context;
    /**
     * Filled lazily by getNotificationManager; read it through that method, because the field is
     * null until the first call.
     */
    public NotificationManager notificationManager;
    /**
     * Fixed per instance. It decides the channel importance in createChannel and which channel id
     * buildNotification posts to.
     */
    public final ChannelType channelType;

    public NotificationHelper(Context context) {
        // Defaults to CHAT, so this constructor registers the high-importance chat channel on API
        // 26 and later.
        this(context, ChannelType.CHAT);
    }

    /**
     * 取消 NotificationId 与之相对应的通知
     */
    public static void cancelNotification(Context context, int notificationId) {
        ((NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notificationId);
    }

    /**
     * 打开通知栏管理界面
     */
    public static void openNotificationSettings(Activity activity) {
        ApplicationInfo appInfo = activity.getApplicationInfo();
        String pkg = activity.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        NotificationManager notificationManager =  (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // When the app-wide switch is off, the app-level settings page opens; otherwise the page
        // for one channel opens.
        boolean isOpened =  NotificationManagerCompat.from(activity).areNotificationsEnabled();
        if (!isOpened) {
            Intent intent = new Intent();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                // On API 26 and later the package goes under the framework extra key; the older
                // branch uses the plain "app_package" key instead.
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, pkg);
                intent.putExtra("app_uid", uid);
            }
            else {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra("app_package", pkg);
                intent.putExtra("app_uid", uid);
            }
            // Request code 1001 is what the calling activity sees in onActivityResult for every
            // path of this method.
            activity.startActivityForResult(intent, 1001);
        }
        else {
            try {
                Intent intent = new Intent();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // The channel comes from the message service found through ARouter. If the
                    // system does not know it yet, it is created first, so the channel id sent to
                    // the settings screen names a registered channel.
                    NotificationChannel channel = ARouter.getInstance().navigation(IMessageService.class).getNotificationChannel();
                    //这里可以根据channelId获取到通知Channel并对其进行判断(channelId是自定义的唯一字符串)
                    NotificationChannel notificationChannel = notificationManager.getNotificationChannel(channel.getId());
                    if (notificationChannel == null){
                        //如果未创建进行创建
                        notificationManager.createNotificationChannel(channel);
                    }
                    intent.setAction(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, pkg);
                    intent.putExtra(Settings.EXTRA_CHANNEL_ID, channel.getId());
                }
                else {
                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra("app_package", pkg);
                    intent.putExtra("app_uid", uid);
                }
                activity.startActivityForResult(intent, 1001);
            }
            catch (Exception e) {
                // Any exception in the try block, whether from the service lookup, channel
                // creation or starting the screen, falls back to the root system settings with the
                // same request code.
                activity.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 1001);
            }
        }
    }

    /**
     * 打开通知栏管理界面
     */
    public static void jumpToNotificationSettings(Activity activity) {
        // Plain delegate; both names lead to the same behaviour.
        openNotificationSettings(activity);
    }

    /**
     * 处理intent，有必要的话构造PendingIntent
     */
    public final PendingIntent createBroadcastIntent(Intent intent) {
        // Every PendingIntent from this overload uses request code 0, so together with
        // FLAG_CANCEL_CURRENT a newer one for a matching intent cancels the older one.
        return createBroadcastIntent(intent, 0);
    }

    /**
     * postNotificationWithIntent passes the notification id as requestCode, so each notification
     * id gets its own PendingIntent. A second notification with the same id replaces the first
     * one's intent.
     */
    private PendingIntent createBroadcastIntent(Intent intent, int requestCode) {
        // From API 31 a PendingIntent must state its mutability, so FLAG_IMMUTABLE is added there.
        // FLAG_CANCEL_CURRENT cancels an earlier PendingIntent with the same request code and a
        // matching intent, so only the newest one stays valid.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        else {
           return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        }
    }

    /**
     * 创建通知渠道
     */
    public final void createChannel() {
        // 判断 API 26 以上才能使用 NotificationChannel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 渠道重要等级，IMPORTANCE_HIGH 为重要，响铃并通知
            NotificationChannel channel = new NotificationChannel(ChannelType.getChannelId(channelType),
                    ChannelType.getChannelName(channelType), NotificationManager.IMPORTANCE_DEFAULT);
            // Only CHAT is rebuilt with IMPORTANCE_HIGH; OTHER keeps the IMPORTANCE_DEFAULT
            // channel made just above.
            if (channelType  == ChannelType.CHAT) {
                 channel = new NotificationChannel(ChannelType.getChannelId(channelType),
                        ChannelType.getChannelName(channelType), NotificationManager.IMPORTANCE_HIGH);
            }

            //设置通道描述
            channel.setDescription(ChannelType.getChannelDescription(channelType));
            //是否允许绕过请勿打扰模式
            channel.canBypassDnd();
            //闪光灯
            channel.enableLights(true);
            //锁屏不显示通知
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            //闪关灯的灯光颜色
            channel.setLightColor(Color.RED);
            //桌面launcher消息角标
            channel.canShowBadge();
            channel.setShowBadge(false);
            //是否允许震动
            channel.enableVibration(true);
            //获取系统通知响铃声音配置
            channel.getAudioAttributes();
            //获取通知渠道组
            channel.getGroup();
            //设置可绕过，请勿打扰模式
            channel.setBypassDnd(true);
            //设置震动模式
            channel.setVibrationPattern(new long[]{100, 100, 200});
            //是否会闪光
            channel.shouldShowLights();

            // 创建通知渠道
            NotificationManager notificationManager = getNotificationManager();
            // For an id that already exists, the system keeps the user's settings and updates only
            // name and description. Importance, lights, lock-screen visibility and vibration set
            // above therefore apply only when the channel is first created.
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * 获取通知管理类
     */
    public final NotificationManager getNotificationManager() {
        // The lookup happens once per instance. It runs through the ContextWrapper base, so it
        // needs super(context) to have run first.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    /**
     * 构建通知
     *
     * @param title   通知标题
     * @param content 通知内容
     */
    public final NotificationCompat.Builder buildNotification(String title, String content) {
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id must match one registered in createChannel, which the constructor
            // ensures for this instance on API 26 and later.
            builder = new NotificationCompat.Builder(getApplicationContext(), ChannelType.getChannelId(channelType));
        } else {
            // API < 26 不需要提供 NotificationChannel ID，以下是默认通道（已被废弃）
            builder = new NotificationCompat.Builder(getApplicationContext());
            // Priority matters only below API 26; from 26 on, the channel importance takes its
            // place.
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        }
        builder.setContentTitle(title)
                .setContentText(content).setSmallIcon(R.mipmap.logo)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo));
        // 是否提示音 是否开启
        if (MessageSettings.isMsgNoticeVoice()) {
            // On API 26 and later, sound and vibration come from the channel, so these two
            // settings act on older devices only.
            builder.setDefaults(NotificationCompat.DEFAULT_SOUND);
        }
        if (MessageSettings.isMsgNoticeVibrate()) {
            // Pattern values alternate off and on times in milliseconds: start at once, vibrate
            // 1000, pause 1000, vibrate 1000.
            builder.setVibrate(new long[]{0, 1000, 1000, 1000});
        }
        // 点击自动删除
        builder.setAutoCancel(true);
        // Returned unbuilt so callers can add more before posting; posting goes through
        // getNotificationManager().notify.
        return builder;
    }

    /**
     * 发送通知
     *
     * @param notifyId 通知Id
     * @param title    通知标题
     * @param content  通知内容
     */
    public void sendBroadcastNotification(int notifyId, String title, String content) {
        Intent intent = new Intent();
        //为广播设定参数
        //设置需要广播的类目
        intent.setClass(context, NotifyBroadCastReceiver.class);
        // The explicit class makes the broadcast go only to NotifyBroadCastReceiver when the
        // notification is tapped.
        postNotificationWithIntent(notifyId, title, content, intent);
    }

    /**
     * 发送通知
     *
     * @param notifyId 通知Id
     * @param title    通知标题
     * @param content  通知内容
     * @param intent   触发的Intent
     */
    public void postNotificationWithIntent(int notifyId, String title, String content, Intent intent) {
        NotificationCompat.Builder builder = buildNotification(title, content);
        // A null intent is allowed: the notification is then posted with no tap action.
        if (intent != null) {
            builder.setContentIntent(createBroadcastIntent(intent, notifyId));
        }
        builder.build().flags = Notification.FLAG_AUTO_CANCEL;
        // notify with an id that is already showing replaces that notification instead of adding a
        // second one.
        getNotificationManager().notify(notifyId, builder.build());
    }

    /**
     * 发送系统通知
     */
    public void postDefaultNotification(String title, String content, Intent intent) {
        // The fixed id 1 means each call replaces the previous default notification, and it also
        // shares PendingIntent request code 1.
        postNotificationWithIntent(1, title, content, intent);
    }

    public NotificationHelper(Context context, ChannelType type) {
        super(context);
        this.context = context;
        // channelType must be set before createChannel runs, because createChannel reads it to
        // choose the channel id and importance.
        this.channelType = type;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel();
        }
    }
}
