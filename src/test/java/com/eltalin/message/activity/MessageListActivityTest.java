/*
 * Drives the message list on Robolectric from a received text to reading it. Two accounts sign in,
 * and the second one holds the IM session. A text from the first account arrives while the list is
 * open. The row with that text is then found in the laid-out list and must show it with an unread
 * count of "1". Clicking the row must open ConversationActivity, and afterwards the IM client must
 * report zero unread messages for that peer.
 */
package com.eltalin.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import host.AppHost;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/** An incoming private message shows in the message list with its unread count; opening it clears the count. */
@RunWith(RobolectricTestRunner.class)
public class MessageListActivityTest {

    @Test
    public void incomingMessageIsListedUnreadAndOpeningItReadsIt() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        // This first sign-in is used only for the peer's accid, so the text received later comes
        // from this account.
        String peer = AppHost.signIn("13800000012").getUserInfo().getAccid();
        AppHost.signInWithIm("13800000011");

        Activity list = AppHost.openMessageList();

        AppHost.receiveText(peer, "are you there?");

        RecyclerView rows = (RecyclerView) AppHost.find(list, "rc_conversation_list");
        // The list is measured and laid out by hand at a fixed 1080x1920 so that its rows exist as
        // child views; without a layout pass the RecyclerView may report no children at all.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        assertTrue("rows: " + rows.getChildCount(), rows.getChildCount() > 0);
        View row = null;
        // seen collects the texts of every row, so that a failed search prints what the list
        // actually held.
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
        // The single incoming message must show as an unread count of exactly "1" on the row.
        assertTrue(texts.toString(), texts.contains("1"));

        row.performClick();
        Activity chat = AppHost.next(list);
        assertEquals(ConversationActivity.class, chat.getClass());
        // Once the chat is open, the peer's private conversation must count zero unread messages.
        assertEquals(0, RongIMClient.getInstance().getConversation(Conversation.ConversationType.PRIVATE, peer).getUnreadMessageCount());
    }
}
