/*
 * Signs in the peer on the backend, then signs in the local user with IM and opens the private
 * chat with the peer. A raw gift message of type "RX:GiftMsg" is then fed in through the IM
 * client's receive path. After the main looper settles, the test checks that the adapter holds one
 * message. It then creates and binds that message's row by hand and checks the row's greeting text
 * and its visible give-back button.
 */
package com.eltalin.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.List;

import host.AppHost;
import io.rong.imkit.widget.adapter.BaseAdapter;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/** A greeting gift arrives from the wire while the chat is open and its row is drawn by the app's gift provider. */
@RunWith(RobolectricTestRunner.class)
public class ConversationGiftMessageTest {

    @Test
    public void incomingGreetingGiftIsShownByTheGiftRow() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        String peer = AppHost.signIn("13800000022").getUserInfo().getAccid();
        AppHost.signInWithIm("13800000021");

        Application app = RuntimeEnvironment.getApplication();
        Activity chat = AppHost.openConversation(peer);

        byte[] wire = "{\"content\":\"[rose]\",\"extra\":{\"giftIcon\":\"\",\"isGreetGift\":true}}".getBytes(StandardCharsets.UTF_8);
        // The sender id and the target id are both the peer, as for a private message received
        // from them.
        RongIMClient.getInstance().receiveMessage(Conversation.ConversationType.PRIVATE, peer, peer, "RX:GiftMsg", wire);
        // Settling drains pending work so the received message is in the adapter before it is
        // read.
        AppHost.settle();

        RecyclerView list = (RecyclerView) AppHost.find(chat, "rc_message_list");
        RecyclerView.Adapter<ViewHolder> adapter = (BaseAdapter<?>) list.getAdapter();
        // The data list counts only the message, while adapter positions also count the header
        // card, so the message is bound at position 1.
        assertEquals(1, ((BaseAdapter<?>) adapter).getData().size());
        // Row 0 is the peer's header card; the message follows it.
        ViewHolder row = adapter.onCreateViewHolder(list, adapter.getItemViewType(1));
        // The row is bound outside any layout pass and never attached to the list, so its views
        // are read directly from itemView.
        adapter.onBindViewHolder(row, 1);
        List<String> texts = AppHost.texts(row.itemView);
        assertTrue(texts.toString(), texts.contains("送你1个打招呼礼物"));
        int backButton = app.getResources().getIdentifier("tv_again_give_back", "id", app.getPackageName());
        assertEquals(View.VISIBLE, row.itemView.findViewById(backButton).getVisibility());
    }
}
