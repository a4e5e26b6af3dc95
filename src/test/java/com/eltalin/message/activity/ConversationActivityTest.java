package com.eltalin.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;


import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import host.AppHost;
import io.rong.imkit.widget.adapter.BaseAdapter;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imkit.model.UiMessage;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/** A private chat: a signed-in user opens a chat with another user, types a text and sends it. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ConversationActivityTest {

    @Test
    public void typedTextIsSentToThePeerAndShownInTheChat() throws Exception {
        AppHost.pointAtBackend();
        // First start: the privacy consent on the splash sets the app (and its IM) up.
        AppHost.agreeOnFirstStart();
        String peer = AppHost.signIn("13800000002").getUserInfo().getAccid();
        // The main screen's IM connect, as it asks for it after sign-in.
        AppHost.signInWithIm("13800000001");
        assertEquals(RongIMClient.ConnectionStatus.CONNECTED, RongIMClient.getInstance().getCurrentConnectionStatus());

        Activity chat = AppHost.openConversation(peer);
        assertEquals(ConversationActivity.class, chat.getClass());

        ((EditText) AppHost.find(chat, "aurora_et_chat_input_1")).setText("hello there");
        AppHost.settle();
        AppHost.find(chat, "aurora_menuitem_ib_send").performClick();
        AppHost.settle();

        List<Message> history = AppHost.messagesWith(peer);
        assertEquals(1, history.size());
        assertEquals("hello there", ((TextMessage) history.get(0).getContent()).getContent());
        // The chat screen's list holds the sent message.
        RecyclerView list = (RecyclerView) AppHost.find(chat, "rc_message_list");
        List<?> rows = ((BaseAdapter<?>) list.getAdapter()).getData();
        assertEquals(1, rows.size());
        assertEquals("hello there", ((TextMessage) ((UiMessage) rows.get(0)).getMessage().getContent()).getContent());
        // ...and its row (as the list adapter draws it) shows the text.
        RecyclerView.Adapter<ViewHolder> adapter = (BaseAdapter<?>) list.getAdapter();
        // Row 0 is the peer's header card; the message follows it.
        ViewHolder row = adapter.onCreateViewHolder(list, adapter.getItemViewType(1));
        adapter.onBindViewHolder(row, 1);
        assertTrue(AppHost.texts(row.itemView).toString(), AppHost.texts(row.itemView).contains("hello there"));
    }

    @Test
    public void typedTextLeftAsDraftAndClearedStaysCleared() throws Exception {
        AppHost.pointAtBackend();
        String peer = AppHost.signIn("13800000003").getUserInfo().getAccid();
        AppHost.signInWithIm("13800000001");

        // (a later case: the router still holds the first case's app, so the chat opens by intent)
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ConversationActivity.class).putExtra("mHisAccid", peer).putExtra("mHisNickname", "peer");
        Activity chat = AppHost.launch(open);
        ((EditText) AppHost.find(chat, "aurora_et_chat_input_1")).setText("see you later");
        chat.finish();
        AppHost.settle();
        Activity again = AppHost.launch(open);
        EditText input = (EditText) AppHost.find(again, "aurora_et_chat_input_1");
        assertEquals("see you later", input.getText().toString());
        // the user deletes the draft and leaves: it does not come back
        input.setText("");
        again.finish();
        AppHost.settle();
        Activity third = AppHost.launch(open);
        assertEquals("", ((EditText) AppHost.find(third, "aurora_et_chat_input_1")).getText().toString());
    }
}
