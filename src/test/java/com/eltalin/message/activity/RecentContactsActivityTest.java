/*
 * Shares a chat room card to a recent contact and checks what the peer receives. The peer first
 * sends "hi", which makes the peer a recent contact. A ChatRoomShareOption is built the way the
 * room's share sheet builds it and routed to the recent-contacts screen. There the one row is
 * picked and sent. The peer's history must then hold the card as a sent message ahead of the
 * earlier text, and the screen must finish. The message list is opened first because its fragment
 * performs the sends.
 */
package com.eltalin.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.message.ChatRoomShareOption;
import com.eltalin.message.custom.RXChatMessageContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.List;

import app.route.MessageRouter;
import host.AppHost;
import io.rong.imlib.model.Message;

/** A room shared to a recent contact: the contact picked in the recent-contacts list gets the share card message. */
@RunWith(RobolectricTestRunner.class)
public class RecentContactsActivityTest {

    @Test
    public void roomIsSharedToThePickedRecentContact() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        String peer = AppHost.signIn("13800000042").getUserInfo().getAccid();
        AppHost.signInWithIm("13800000041");
        Application app = RuntimeEnvironment.getApplication();
        // the message list (its fragment sends the shares)
        AppHost.openMessageList();
        // This incoming "hi" creates the conversation with the peer, and that conversation is the
        // only recent contact the picker is expected to list.
        AppHost.receiveText(peer, "hi");

        // as the room's share sheet ("recentContacts") builds it
        ChatRoomShareOption share = new ChatRoomShareOption();
        share.setStrText("[聊天室分享]");
        share.setTitle("Night Talk");
        share.setCustomContent("ID:1001");
        share.setCustomId("1001");
        share.setInviteEnterUid(UserCache.getAccid());
        share.setMsgType("1");
        share.setShareType("0");
        // openRecentContacts starts its screen through the application, so the started intent is
        // taken from the application's shadow and launched by hand.
        MessageRouter.openRecentContacts(share);
        Activity contacts = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        RecyclerView rows = (RecyclerView) AppHost.find(contacts, "rv_content");
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        // Exactly one row is expected, because the peer's conversation is the only one created for
        // this account.
        assertEquals(1, rows.getChildCount());
        rows.getChildAt(0).performClick();
        AppHost.settle();
        AppHost.find(contacts, "iv_send").performClick();
        // The main looper is advanced one second so that delayed work posted by the send runs
        // before the history is read.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppHost.settle();

        List<Message> history = AppHost.messagesWith(peer);
        // Two messages are expected: the received "hi" and the sent card. The checks below expect
        // the card at index 0, ahead of the earlier text.
        assertEquals(history.toString(), 2, history.size());
        RXChatMessageContent card = (RXChatMessageContent) history.get(0).getContent();
        assertEquals("[聊天室分享]", card.getContent());
        assertEquals("Night Talk", card.getMyExtra().get("title"));
        assertEquals(Message.MessageDirection.SEND, history.get(0).getMessageDirection());
        // the screen closes half a second after "分享成功"
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After one more second of looper time, the screen must be finishing.
        assertTrue(contacts.isFinishing());
    }
}
