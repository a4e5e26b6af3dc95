/*
 * Keeps the app running as a foreground service with a persistent notification, and handles call
 * events while the main screen is gone. onCreate shows the notification and subscribes to the
 * sticky AgoreCallEvent. handleCallEvent passes an event to onCallStatus only when MainActivity is
 * absent or destroyed. A ringing call (status 1) schedules hangUpRunnable to open the main screen
 * with that call after one second. A close (status 2) either cancels that pending open or hangs up
 * through ICallService. The static start and stop methods are the entry points, and stop reaches
 * onStartCommand through an action string.
 */
package com.eltalin.main;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.IService.call.ICallService;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.entity.call.AgoraCallMsg;
import com.eltalin.base.rxbus.call.AgoreCallEvent;

import app.config.AppGlobals;
import app.route.MainRouter;

import app.util.ActivityStack;
import app.util.DateUtil;
import app.util.LogUtils;
import app.util.PackageUtils;

import java.util.Objects;

import rx.Subscription;

/**
 * @描述 前台保活服务
 */
public class KAService extends Service  {

    //服务是否运行
    public static boolean running = false;

    public Subscription busSubscription;
    public int notificationId = 1;
    /**
     * Only onStartCommand creates this handler. onCallStatus posts to it, so it must exist before
     * a call event is handled.
     */
    public Handler handler;

    public AgoraCallMsg currentCall;
    /**
     * Time of the status 1 event from DateUtil.nowMillis(), used for the one-second window.
     */
    public long callStartTime;

    public static boolean isHangUpPending(KAService service) {
        return service.hangUpPending;
    }

    public static AgoraCallMsg getCurrentCall(KAService service) {
        return service.currentCall;
    }

    /**
     * Set only when the initiator closes within the one-second window, and reset to false at the
     * start of every onCallStatus call.
     */
    public boolean hangUpPending;
    public Runnable hangUpRunnable = new Runnable() {
        @Override
        public void run() {

            // A flag set by a quick close stops the open even if this runnable was already queued.
            if (isHangUpPending(KAService.this)) return;

            MainRouter.openMainWithCallMsg(getCurrentCall(KAService.this));
        }
    };

    public static void start(Context context){
        // running only turns true in onStartCommand, so this guard skips services that have
        // already received a start command.
        if(!running){
            Intent intent = new Intent(context,KAService.class);
            intent.putExtra("Foreground","This is a foreground service.");
            // From Android 8.0 a service started this way must call startForeground, which
            // onCreate does.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                context.startForegroundService(intent);
            }else{
                context.startService(intent);
            }
        }
    }


    public static void stop(Context context){
        try {
            //启动服务 在onStartCommand中处理action
            Intent intent = new Intent(context,KAService.class);
            // onStartCommand matches this action and calls stopSelf. If startService throws, the
            // catch stops the service directly.
            intent.setAction("ACTION_STOP_SERVICE");
            context.startService(intent);
        }catch (Exception e){
            e.printStackTrace();
            context.stopService(new Intent(context,KAService.class));

        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Notification notification = buildNotification();
        try{
            // The id becomes 2 before the first startForeground call. It is a per-instance field,
            // so each new service starts again from 1.
            notificationId++;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // On Android 10 and later the overload that takes a service type is used, with 0
                // as the type.
                startForeground(notificationId, notification, 0);
            }else{
                startForeground(notificationId, notification);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Because the observation is sticky, an event posted before this service started is still
        // delivered.
        busSubscription = RxBus.getDefault().observerRxBusSticky(AgoreCallEvent.class,(event)-> handleCallEvent(event));
    }

    private void handleCallEvent(AgoreCallEvent event){

        Activity activity = ActivityStack.getInstance().findActivity(MainActivity.class);

        // When MainActivity is on the stack and alive, the event is ignored here.
        if (activity==null || activity.isDestroyed()){
            onCallStatus(event.getMsg());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if(intent!=null && Objects.equals(intent.getAction(),"ACTION_STOP_SERVICE" )){
            // The stop branch falls through to the superclass return value instead of
            // START_NOT_STICKY.
            stopSelf();
        }else{
            // Handler() binds to the looper of the thread calling onStartCommand, which for a
            // service is the main thread.
            handler = new Handler();
            running = true;
            return START_NOT_STICKY;
        }
        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public void onDestroy() {
        // Removing the sticky event stops a later subscriber from receiving the last call event
        // again.
        RxBus.getDefault().removeStickyEvent(AgoreCallEvent.class);
        busSubscription.unsubscribe();
        if (handler != null) {
            handler.removeCallbacks(hangUpRunnable);
        }
        running = false;
        stopForeground(true);
        super.onDestroy();
    }


    public void onCallStatus(AgoraCallMsg msg) {

        LogUtils.logWithObject("agora_data", msg + "");

        // Resetting on every event means a flag from an earlier close never blocks a new call's
        // runnable.
        hangUpPending = false;

        switch (msg.getStatus()) {

            case 1:
                currentCall = msg;

                callStartTime = DateUtil.nowMillis();

                // Example: a call that starts ringing at t=0 queues the open of the main screen
                // for t=1000 ms.
                handler.postDelayed(hangUpRunnable, 1000);

                break;

            case 2:

                // Only a close whose closer uid equals the stored initiator uid can cancel the
                // pending open. Any other close hangs up.
                if (currentCall != null && TextUtils.equals(currentCall.getInitiateUid(), msg.getCloseUid())){

                    // Example: start at t=0 and close at t=600 gives 600 < 1000, so the queued
                    // open is cancelled. A close at t=1500 hangs up instead.
                    if (DateUtil.nowMillis() - callStartTime < 1000){
                        hangUpPending = true;
                        handler.removeCallbacks(hangUpRunnable);
                    }else {
                        ARouter.getInstance().navigation(ICallService.class).hangUp();
                    }

                }else {
                    ARouter.getInstance().navigation(ICallService.class).hangUp();
                }

                break;
        }
    }



    public final Notification buildNotification(){
        // This importance only applies when the channel is first created. An existing channel
        // keeps its own settings.
        int importance = NotificationManager.IMPORTANCE_HIGH;
        String CHANNEL_ID = "keep_channel";
        String CHANNEL_NAME_NOR = "前台服务通知";


        NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        //适配8.0 通道创建
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel importantChannel = notificationManager.getNotificationChannel(CHANNEL_ID);
            if(importantChannel==null){
                importantChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME_NOR, importance);
                importantChannel.setDescription("前台服务通知提示应用正在运行");
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(importantChannel);
                }
            }

        }


        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
        //设置通知的内容
        mBuilder.setSmallIcon(R.mipmap.logo);
        mBuilder.setContentTitle(PackageUtils.getAppName(AppGlobals.context));
        mBuilder.setContentText("正在后台运行，可收到语音和视频通话");
        mBuilder.setWhen(System.currentTimeMillis());
        Intent mIntent;
        FragmentActivity currentActivity =  ActivityStack.getInstance().getTopActivity();
        // The tap target is the top activity only when its simple class name is ChatRoomActivity.
        // Otherwise MainActivity opens.
        if(currentActivity != null && TextUtils.equals(currentActivity.getClass().getSimpleName(),"ChatRoomActivity")){
            //如果要拉起当前的Activity
            mIntent = new Intent(this, currentActivity.getClass());
        }else {
            //这里设置拉起的页面
            mIntent = new Intent(this, MainActivity.class);

        }
        PendingIntent mPendingIntent ;
        // Android 12 and later require a mutability flag on a PendingIntent, so FLAG_IMMUTABLE is
        // added there.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S){
            // Request code 1 with FLAG_UPDATE_CURRENT replaces the extras of any matching pending
            // intent left by an earlier build.
            mPendingIntent = PendingIntent.getActivity(this, 1,mIntent, PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE);
        }else {
            mPendingIntent = PendingIntent.getActivity(this, 1,mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        mBuilder.setContentIntent(mPendingIntent);
        return mBuilder.build();
    }
}
