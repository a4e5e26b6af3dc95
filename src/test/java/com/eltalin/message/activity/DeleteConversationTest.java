/*
 * Receives a text from a peer while the conversation list is open, long-presses that
 * conversation's row and picks 删除 from the popup. It confirms the warning dialog, then checks that
 * the IM store has neither the conversation nor its messages and that no row shows the text. row
 * forces a layout of the list before searching its rows. withText finds the popup's menu entry by
 * its exact text.
 */
package com.eltalin.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.List;

import host.AppHost;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/** A conversation long-pressed in the message list and deleted (confirmed) leaves the list with its messages. */
@RunWith(RobolectricTestRunner.class)
public class DeleteConversationTest {

    @Test
    public void deletedConversationLeavesTheListWithItsMessages() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        String peer = AppHost.signIn("13800000022").getUserInfo().getAccid();
        AppHost.signInWithIm("13800000021");

        Application app = RuntimeEnvironment.getApplication();
        Activity list = AppHost.openMessageList();
        AppHost.receiveText(peer, "delete me");

        View row = row(list, "delete me");
        assertNotNull("listed", row);
        row.performLongClick();
        AppHost.settle();
        // The long-press menu is a PopupWindow, so it is read from the application's shadow rather
        // than from the activity's views.
        PopupWindow menu = Shadows.shadowOf(app).getLatestPopupWindow();
        assertTrue(menu != null && menu.isShowing());
        View delete = withText(menu.getContentView(), "删除");
        assertNotNull(delete);
        delete.performClick();
        AppHost.settle();
        // Checking for the dialog's warning text first makes sure the confirm dialog is up before
        // submint_tv is tapped.
        assertTrue(AppHost.describe(list), AppHost.describe(list).contains("将同时清空该聊天的消息记录"));
        AppHost.find(list, "submint_tv").performClick();
        AppHost.settle();
        // the list reloads half a second after the store changes
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppHost.settle();

        // A null conversation from the IM client shows the conversation itself is gone, and the
        // next check shows its message history is empty too.
        assertNull(RongIMClient.getInstance().getConversation(Conversation.ConversationType.PRIVATE, peer));
        List<Message> history = AppHost.messagesWith(peer);
        assertEquals(0, history.size());
        assertNull("row gone", row(list, "delete me"));
    }

    private static View row(Activity list, String text) {
        RecyclerView rows = (RecyclerView) AppHost.find(list, "rc_conversation_list");
        // The list is measured and laid out at an exact 1080x1920 so its rows exist as child
        // views; the search then sees the list's current data.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Matches a whole text among the row's texts. The first matching row is returned, and
            // null when none matches, which the final assert relies on.
            if (AppHost.texts(rows.getChildAt(i)).contains(text)) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    private static View withText(View root, String text) {
        // contentEquals compares against any CharSequence, including styled text. The view itself
        // is tested before its children, so the search runs depth-first in child order.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
