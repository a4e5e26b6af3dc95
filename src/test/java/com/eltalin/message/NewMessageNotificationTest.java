package com.eltalin.message;

import static org.junit.Assert.assertEquals;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.IService.message.IMessageService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Collections;

import app.util4.MessageSettings;
import host.AppHost;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

/**
 * A private message raises no notification while the app is in front, nor in the background during
 * the user's quiet hours; otherwise in the background it raises the chat notification, its text
 * hidden until the user lets notifications show message details; a tap opens the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class NewMessageNotificationTest {

    @Test
    public void messageInTheBackgroundRaisesTheChatNotification() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        String peer = AppHost.signIn("13800000032").getUserInfo().getAccid();
        // a registered user (gender picked), so the main screen may open
        AppHost.signInAs("13800000031", "1");
        ARouter.getInstance().navigation(IMessageService.class).clearUnread();
        AppHost.settle();
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ARouter.getInstance().build("/messageList/MessageListActivity").navigation();
        AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());

        RongIMClient.getInstance().receiveMessage(Conversation.ConversationType.PRIVATE, peer, peer, TextMessage.obtain("in front"));
        AppHost.settle();
        assertEquals(0, Shadows.shadowOf(notifications).getAllNotifications().size());

        // The user leaves the app: the system now ranks its process as cached.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), android.os.Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        Shadows.shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        // In the quiet hours the user set (the notification settings' do-not-disturb window) nothing is raised.
        java.text.SimpleDateFormat hhmm = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.US);
        MessageSettings.setMsgDisturbStartTime(hhmm.format(new java.util.Date(System.currentTimeMillis() - 3600_000L)));
        MessageSettings.setMsgDisturbEndTime(hhmm.format(new java.util.Date(System.currentTimeMillis() + 3600_000L)));
        MessageSettings.setMsgDisturbStatus(true);
        RongIMClient.getInstance().receiveMessage(Conversation.ConversationType.PRIVATE, peer, peer, TextMessage.obtain("quiet"));
        AppHost.settle();
        assertEquals(0, Shadows.shadowOf(notifications).getAllNotifications().size());

        MessageSettings.setMsgDisturbStatus(false);
        RongIMClient.getInstance().receiveMessage(Conversation.ConversationType.PRIVATE, peer, peer, TextMessage.obtain("are you there?"));
        AppHost.settle();

        assertEquals(1, Shadows.shadowOf(notifications).getAllNotifications().size());
        Notification shown = Shadows.shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("chat_channel", shown.getChannelId());
        assertEquals("您收到了一条新消息", Shadows.shadowOf(shown).getContentText().toString());

        // A tap on it opens the app's main screen.
        Shadows.shadowOf(app).clearNextStartedActivities();
        app.sendBroadcast(Shadows.shadowOf(shown.contentIntent).getSavedIntent());
        AppHost.settle();
        assertEquals("com.eltalin.main.MainActivity", Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
