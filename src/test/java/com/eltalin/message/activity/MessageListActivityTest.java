package com.eltalin.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.IService.message.IMessageService;
import com.eltalin.base.UserCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

import host.AppHost;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

/** An incoming private message shows in the message list with its unread count; opening it clears the count. */
@RunWith(RobolectricTestRunner.class)
public class MessageListActivityTest {

    @Test
    public void incomingMessageIsListedUnreadAndOpeningItReadsIt() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        String peer = AppHost.signIn("13800000012").getUserInfo().getAccid();
        UserCache.saveLoginInfo(AppHost.signIn("13800000011"));
        ARouter.getInstance().navigation(IMessageService.class).clearUnread();
        AppHost.settle();

        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/messageList/MessageListActivity").navigation();
        Activity list = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());

        RongIMClient.getInstance().receiveMessage(Conversation.ConversationType.PRIVATE, peer, peer, TextMessage.obtain("are you there?"));
        // the list reloads half a second after the store changes
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        AppHost.settle();

        RecyclerView rows = (RecyclerView) AppHost.find(list, "rc_conversation_list");
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        assertTrue("rows: " + rows.getChildCount(), rows.getChildCount() > 0);
        View row = null;
        StringBuilder seen = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            seen.append(AppHost.texts(rows.getChildAt(i)));
            if (AppHost.texts(rows.getChildAt(i)).contains("are you there?")) {
                row = rows.getChildAt(i);
            }
        }
        assertTrue(seen.toString(), row != null);
        List<String> texts = AppHost.texts(row);
        assertTrue(texts.toString(), texts.contains("are you there?"));
        assertTrue(texts.toString(), texts.contains("1"));

        row.performClick();
        Activity chat = AppHost.next(list);
        assertEquals(ConversationActivity.class, chat.getClass());
        assertEquals(0, RongIMClient.getInstance().getConversation(Conversation.ConversationType.PRIVATE, peer).getUnreadMessageCount());
    }
}
