/*
 * Announces an incoming call as a high-priority notification with a custom layout and handles its
 * reject and swipe-away broadcasts. onCreate registers the receiver, builds the RemoteViews and
 * takes a wake lock. MyBinder.showNotify copies the call data into static fields, fills the
 * RemoteViews, and 200 ms later init() builds and posts the notification, remembering it in
 * mNotification. The caller portrait loads asynchronously; when it arrives after posting, the
 * notification is posted again so the image appears. The static receiver reaches call state only
 * through the static getters, and onDestroy cancels the notification, unregisters the receiver and
 * releases the wake lock.
 */
package com.eltalin.call.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.IService.call.ICallService;
import com.eltalin.base.R;
import com.eltalin.base.network.entity.call.AgoraCallMsg;
import com.eltalin.base.network.entity.call.CallParam;
import com.eltalin.base.network.entity.user.PersonalDetail;
import com.eltalin.call.agore.activity.CallChatActivity;
import com.eltalin.call.core.CallInfoManager;
import com.eltalin.call.core.VoipCallManager;
import com.eltalin.imageloader.ImageLoadUtil;

import app.util.AppContextHolder;
import app.util.BitmapUtil;
import app.util.TaskDispatcher;

/**
 * 来电通知悬浮通知service
 */
public class ChatCallService extends Service {
  public static final String CHANNEL_ID = "chat_call";
  /**
   * init() and renotifyIfPosted() both post with this id, so a repost replaces the shown
   * notification rather than adding a second one.
   */
  public static final int NOTIFICATION_ID = 10003;
  /**
   * Registered in onCreate and unregistered in onDestroy, so it only hears broadcasts while the
   * service exists.
   */
  ChatCallReceiver receiver = new ChatCallReceiver();
  /**
   * Call state is static so the static ChatCallReceiver and the image callbacks, which hold no
   * service reference, can read it.
   */
  private static PersonalDetail userInfo;
  private static AgoraCallMsg agoraCallMsg;
  private static CallParam callParam;
  private static boolean isAgora;
  /**
   * Created in onCreate and dereferenced without checks in loadRemoteView, so showNotify has to
   * run after onCreate; a service is created before onBind returns a binder.
   */
  private static RemoteViews mRemoteViews;
  private static String advId;
  /**
   * The last posted notification, or null before init() or after cancelCallNotice();
   * renotifyIfPosted uses null to mean nothing to update.
   */
  private static Notification mNotification;

  private PowerManager.WakeLock mWakelock;

  public static AgoraCallMsg getAgoraCallMsg(){
    return agoraCallMsg;
  }

  public static boolean isAgora(){
    return isAgora;
  }

  public static RemoteViews getRemoteViews(){
    return mRemoteViews;
  }

  /**
   * cancelAll removes every notification this app has posted, not only NOTIFICATION_ID, and
   * clearing mNotification stops later portrait callbacks from reposting it.
   */
  public static void cancelCallNotice() {
    NotificationManager notificationManager =
        (NotificationManager)
            AppContextHolder.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    if (notificationManager != null) {
            notificationManager.cancelAll();
    }
    mNotification = null;
  }

  /**
   * Reposts only when init() has already posted; otherwise the changed RemoteViews are picked up
   * when init() builds the notification. FLAG_ONLY_ALERT_ONCE keeps the update from sounding or
   * vibrating again.
   */
  private static void renotifyIfPosted() {
    if (mNotification == null) {
      return;
    }
    NotificationManager notificationManager =
        (NotificationManager)
            AppContextHolder.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    if (notificationManager != null) {
      mNotification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
      notificationManager.notify(NOTIFICATION_ID, mNotification);
    }
  }

  /**
   * IMPORTANCE_HIGH lets the notification appear as a heads-up banner. Creating a channel that
   * already exists does not reset its importance, so calling this on every post is harmless.
   */
  @RequiresApi(api = Build.VERSION_CODES.O)
  public static NotificationChannel createCallChatChannel() {
    String name = "来电通知（请开启横幅通知）";
    NotificationManager notificationManager =
            (NotificationManager)
                    AppContextHolder.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH);
    channel.setDescription(name);
    channel.enableLights(false);
    channel.setLightColor(Color.BLUE);
    notificationManager.createNotificationChannel(channel);
    return channel;
  }
  public static PersonalDetail getUserInfo() {
    return userInfo;
  }

  @SuppressLint({"InvalidWakeLockTag", "WakelockTimeout"})
  private void dismissKeyguard() {
    PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
    mWakelock = pm.newWakeLock(128, "SimpleTimer");
    mWakelock.acquire();
  }

  public class MyBinder extends Binder {
    public ChatCallService getService() {
      return ChatCallService.this;
    }

    /**
     * The static fields have to be set before refreshRemoteView, because loadRemoteView reads
     * agoraCallMsg, isAgora and advId. The notification itself is built 200 ms later on the main
     * thread, from the RemoteViews object filled here.
     */
    public void showNotify(
        AgoraCallMsg agoraCallMsg,
        PersonalDetail userInfo,
        boolean isAgora,
        String advId,
        CallParam callParam) {
      setUserInfo(userInfo);
      setAgoraCallMsg(agoraCallMsg);
      setIsAgora(isAgora);
      setAdvId(advId);
      setCallParam(callParam);
      refreshRemoteView(getUserInfo());
      TaskDispatcher.postMainDelayed(
          new Runnable() {
            @Override
            public void run() {
              init();
            }
          },
          200);
    }
  }

  public static void setAdvId(String advId1) {
    advId = advId1;
  }
  public static void setAgoraCallMsg(AgoraCallMsg agoraCallMsg1) {
    agoraCallMsg = agoraCallMsg1;
  }
  public static void setCallParam(CallParam callParam1) {
    callParam = callParam1;
  }

  private static RemoteViews getRemoteView() {
    return mRemoteViews;
  }

  public static void setIsAgora(boolean isAgora1) {
    isAgora = isAgora1;
  }

  public static void setUserInfo(PersonalDetail userInfo1) {
    userInfo = userInfo1;
  }

  public static void refreshRemoteView(PersonalDetail userInfo1) {
    loadRemoteView(userInfo1);
  }

  /**
   * Needs userInfo and its basic info to be non-null, and mRemoteViews to exist.
   */
  private static void loadRemoteView(PersonalDetail userInfo) {
    mRemoteViews.setTextViewText(R.id.tv_name, userInfo.getBasic().getUserName());
    if (agoraCallMsg != null) {
      mRemoteViews.setTextViewText(
          R.id.tv_status, agoraCallMsg.getIsVideo() == 3 ? "向您发起视频通话" : "向您发起语音通话");
    } else {
      mRemoteViews.setTextViewText(R.id.tv_status, "向您发起通话");
    }
    // Requests a 50-pixel version of the portrait and decodes it at 50 by 50 to keep the bitmap
    // small enough for the notification.
    String finalUrl = ImageLoadUtil.buildResizedUrl(userInfo.getBasic().getPortraitUrl(),50);
    ImageLoadUtil.loadUrlWithSize(AppContextHolder.getApplication(),finalUrl,50,50,new ImageLoadUtil.ResourceCallback() {
      @Override
      public void onError() {
        // On failure the header falls back to the app logo, and the change is reposted if the
        // notification is already shown.
        getRemoteViews().setImageViewResource(R.id.img_header, R.mipmap.logo);
        renotifyIfPosted();
      }

      @Override
      public void onResourceReady(@NonNull Drawable resource) {
        // Only BitmapDrawable results are applied; any other drawable type leaves the header
        // unchanged.
        if (resource instanceof BitmapDrawable) {
          BitmapDrawable bitmapDrawable = (BitmapDrawable) resource;
          Bitmap bitmap = bitmapDrawable.getBitmap();
          getRemoteViews().setImageViewBitmap(R.id.img_header,BitmapUtil.convertBitmap(bitmap));
          renotifyIfPosted();
        }
      }
    });

    // When isAgora is true the accept-call page is opened at the same time as the notification is
    // prepared.
    if (isAgora) {
      ARouter.getInstance()
              .navigation(ICallService.class)
              .goToAcceptCallPage(agoraCallMsg, userInfo,advId,true);
    }
    // The reject button sends an in-app broadcast with action FLAG_REJECT, which ChatCallReceiver
    // handles.
    Intent intent = new Intent();
    intent.setAction("FLAG_REJECT");
    PendingIntent rejectPendingIntent =
            PendingIntent.getBroadcast(AppContextHolder.getApplication(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
    mRemoteViews.setOnClickPendingIntent(R.id.img_reject, rejectPendingIntent);

    // Answering goes straight to CallChatActivity with the same action and extras the floating
    // window uses; no broadcast is involved.
    Intent receiveIntent = new Intent(AppContextHolder.getContext(), CallChatActivity.class);
    receiveIntent.setAction("FLAG_RECEIVE");
    receiveIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    Bundle extras = new Bundle();
    extras.putInt("mCallState", 2);
    extras.putBoolean("isFromWindow", false);
    extras.putBoolean("fromNotice", true);
    receiveIntent.putExtras(extras);
    PendingIntent receivePendingIntent;
    // From API 31 a PendingIntent must state its mutability, so FLAG_IMMUTABLE is added; older
    // versions only use FLAG_UPDATE_CURRENT. FLAG_UPDATE_CURRENT swaps in the new extras when a
    // matching intent already exists with request code 0.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      receivePendingIntent =
              PendingIntent.getActivity(
                      AppContextHolder.getApplication(), 0, receiveIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE, extras);
    } else {
      receivePendingIntent =
              PendingIntent.getActivity(
                      AppContextHolder.getApplication(), 0, receiveIntent, PendingIntent.FLAG_UPDATE_CURRENT, extras);
    }
    mRemoteViews.setOnClickPendingIntent(R.id.img_receive, receivePendingIntent);
    Intent unusedReceiveIntent = new Intent(AppContextHolder.getContext(), CallChatActivity.class);
    unusedReceiveIntent.setAction("FLAG_RECEIVE");
    unusedReceiveIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
  }

  @Override
  public int onStartCommand(Intent intent, int flag, int startId) {
    return super.onStartCommand(intent, flag, startId);
  }

  /**
   * The receiver listens to the four actions used by this service's PendingIntents. The
   * flag-taking overload of registerReceiver exists from API 33, so older versions use the
   * two-argument form.
   */
  private void register() {
    IntentFilter filter = new IntentFilter();
    filter.addAction("FLAG_REJECT");
    filter.addAction("FLAG_RECEIVE");
    filter.addAction("FLAG_DELETE");
    filter.addAction("FLAG_FULL_SCREEN");
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    } else {
      registerReceiver(receiver, filter);
    }
  }

  @Override
  public IBinder onBind(Intent intent) {
    return new MyBinder();
  }

  @Override
  public void onCreate() {
    super.onCreate();
    register();
    mRemoteViews =
        new RemoteViews(AppContextHolder.getApplication().getPackageName(), R.layout.view_call_receive_notice);
    dismissKeyguard();
  }

  @Override
  public void onDestroy() {
    // The notification is cancelled before the receiver goes away, so a late delete broadcast
    // cannot reach a receiver that is no longer registered.
    cancelCallNotice();
    unregisterReceiver(receiver);
    releaseWakeLock();
    super.onDestroy();
  }

  /**
   * Releases only a lock that is still held, and clears the field so a second call does nothing.
   */
  private void releaseWakeLock() {
    if (mWakelock != null && mWakelock.isHeld()) {
      mWakelock.release();
      mWakelock = null;
    }
  }

  /**
   * Static so it carries no service reference; it reaches call state through the static getters.
   */
  public static class ChatCallReceiver extends BroadcastReceiver {

    public ChatCallReceiver() {}

    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if (action == null) {
        return;
      }
      // Reject and swipe-away are handled the same way: cancel the notification, stop the ring,
      // and, when isAgora is true, set the channel from the stored message and hang up.
      // getAgoraCallMsg() must be non-null in that case.
      if ("FLAG_REJECT".equals(action) || "FLAG_DELETE".equals(action)) {
        ChatCallService.cancelCallNotice();
        ARouter.getInstance().navigation(ICallService.class).stopChatCallRing();
        if (isAgora()) {
          CallInfoManager.getInstance().setAgoraChannel(getAgoraCallMsg().getChannelName());
          CallInfoManager.getInstance().setOrderId("");
          VoipCallManager.getInstance().callHangUp(false);
        }
      } else if ("FLAG_RECEIVE".equals(action)) {
        // Only removes the notification, because answering is done by the activity PendingIntent
        // itself.
        ChatCallService.cancelCallNotice();
      } else if ("FLAG_FULL_SCREEN".equals(action)) {

      }
    }
  }

  /**
   * Called 200 ms after showNotify. The delete intent fires when the notification is dismissed,
   * and the full-screen intent is a FLAG_FULL_SCREEN broadcast.
   */
  public void init() {
    NotificationManager notificationManager =
        (NotificationManager)
            AppContextHolder.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    Intent deleteIntent = new Intent("FLAG_DELETE");
    PendingIntent deletePendingIntent =PendingIntent.getBroadcast(AppContextHolder.getApplication(), 0, deleteIntent, PendingIntent.FLAG_IMMUTABLE);

    Intent fullScreenIntent = new Intent("FLAG_FULL_SCREEN");
    PendingIntent fullScreenPendingIntent = PendingIntent.getBroadcast(AppContextHolder.getApplication(), 0, fullScreenIntent, PendingIntent.FLAG_IMMUTABLE);

    NotificationCompat.Builder builder;
    Notification notification = null;
    // From API 26 the channel has to exist before posting; below that NotificationCompat ignores
    // the channel id, and both branches otherwise set the same options.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      ChatCallService.createCallChatChannel();
      builder = new NotificationCompat.Builder(AppContextHolder.getApplication(), CHANNEL_ID)
              .setSmallIcon(R.mipmap.logo)
              .setWhen(System.currentTimeMillis())
              .setCustomContentView(ChatCallService.getRemoteView())
              .setPriority(NotificationCompat.PRIORITY_HIGH)
              .setTicker("等待接听")
              .setChannelId(CHANNEL_ID)
              .setAutoCancel(true)
              .setDeleteIntent(deletePendingIntent)
              .setFullScreenIntent(fullScreenPendingIntent, true)
              .setOngoing(true);
      notification = builder.build();
    } else{
      builder = new NotificationCompat.Builder(AppContextHolder.getApplication(), CHANNEL_ID)
              .setWhen(System.currentTimeMillis())
              .setSmallIcon(R.mipmap.logo)
              .setCustomContentView(ChatCallService.getRemoteView()).setPriority(NotificationCompat.PRIORITY_HIGH)
              .setTicker("等待接听")
              .setAutoCancel(true)
              .setDeleteIntent(deletePendingIntent)
              .setFullScreenIntent(fullScreenPendingIntent, true)
              .setOngoing(true);
      notification = builder.build();
    }
    // Stored before notify so portrait callbacks arriving later can repost this same object.
    mNotification = notification;
    notificationManager.notify(NOTIFICATION_ID, notification);
  }

}
