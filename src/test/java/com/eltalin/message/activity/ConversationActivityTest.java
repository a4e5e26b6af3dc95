package com.eltalin.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.IService.message.IMessageService;
import com.eltalin.base.UserCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import app.route.MessageRouter;
import host.AppHost;
import io.rong.imkit.widget.adapter.BaseAdapter;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imkit.model.UiMessage;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/** A private chat: a signed-in user opens a chat with another user, types a text and sends it. */
@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {

    @Test
    public void typedTextIsSentToThePeerAndShownInTheChat() throws Exception {
        AppHost.pointAtBackend();
        // First start: the privacy consent on the splash sets the app (and its IM) up.
        AppHost.agreeOnFirstStart();
        String peer = AppHost.signIn("13800000002").getUserInfo().getAccid();
        UserCache.saveLoginInfo(AppHost.signIn("13800000001"));
        // The main screen's IM connect, as it asks for it after sign-in.
        ARouter.getInstance().navigation(IMessageService.class).clearUnread();
        AppHost.settle();
        assertEquals(RongIMClient.ConnectionStatus.CONNECTED, RongIMClient.getInstance().getCurrentConnectionStatus());

        Application app = RuntimeEnvironment.getApplication();
        MessageRouter.openConversation(peer, "peer");
        Activity chat = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        assertEquals(ConversationActivity.class, chat.getClass());

        ((EditText) AppHost.find(chat, "aurora_et_chat_input_1")).setText("hello there");
        AppHost.settle();
        AppHost.find(chat, "aurora_menuitem_ib_send").performClick();
        AppHost.settle();

        List<Message> history = new ArrayList<>();
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, peer, -1, 10,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        history.addAll(messages);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode code) {
                    }
                });
        assertEquals(1, history.size());
        assertEquals("hello there", ((TextMessage) history.get(0).getContent()).getContent());
        // The chat screen's list holds the sent message.
        RecyclerView list = (RecyclerView) AppHost.find(chat, "rc_message_list");
        List<?> rows = ((BaseAdapter<?>) list.getAdapter()).getData();
        assertEquals(1, rows.size());
        assertEquals("hello there", ((TextMessage) ((UiMessage) rows.get(0)).getMessage().getContent()).getContent());
        // ...and its row (as the list adapter draws it) shows the text.
        RecyclerView.Adapter<ViewHolder> adapter = (BaseAdapter<?>) list.getAdapter();
        ViewHolder row = adapter.onCreateViewHolder(list, adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);
        assertTrue(AppHost.texts(row.itemView).toString(), AppHost.texts(row.itemView).contains("hello there"));
    }
}
