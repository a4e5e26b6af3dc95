/*
 * Signs a peer account up only to get its id, then opens a private chat to it from a second,
 * IM-signed-in account. It sends one text through the input and send button and has the peer send
 * two more. Then it checks that the message list, each of its four rows in order, the input and
 * the send button all fit inside the window's visible rectangle. assertOnScreen does that check
 * for each view.
 */
package com.eltalin.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;

/** The private chat on a phone-size screen: the message list, with the peer's header card, a sent text and two received ones in it, each row, and the input lie on the screen. */
@RunWith(RobolectricTestRunner.class)
public class ConversationScreenLayoutTest {

    @Test
    public void threeMessagesAndInputLieOnTheScreen() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        // Only the peer's account id is kept from this sign-in; the chat below is opened from the
        // account signed in with the IM.
        String peer = AppHost.signIn("13800000012").getUserInfo().getAccid();
        AppHost.signInWithIm("13800000011");
        Activity chat = AppHost.openConversation(peer);

        EditText input = (EditText) AppHost.find(chat, "aurora_et_chat_input_1");
        input.setText("on screen");
        // Pending work is run so the typed text is in place before the send button is looked up
        // and clicked.
        AppHost.settle();
        View send = AppHost.find(chat, "aurora_menuitem_ib_send");
        send.performClick();
        AppHost.settle();
        AppHost.receiveText(peer, "second");
        AppHost.receiveText(peer, "third");

        Rect screen = new Rect();
        // The decor view's visible rectangle on screen is the frame that every view below must fit
        // inside.
        chat.getWindow().getDecorView().getGlobalVisibleRect(screen);
        RecyclerView list = (RecyclerView) AppHost.find(chat, "rc_message_list");
        assertOnScreen(screen, list);
        // The peer's header card, then the three messages.
        assertEquals("rows laid out", 4, list.getChildCount());
        // Texts expected in row order: row 0 is the header card holding 关注, then the sent text,
        // then the two received ones.
        String[] texts = {"关注", "on screen", "second", "third"};
        for (int i = 0; i < texts.length; i++) {
            View row = list.getChildAt(i);
            // The failure message prints every text the row shows, so a mismatch shows what was
            // laid out instead.
            assertTrue(AppHost.texts(row).toString(), AppHost.texts(row).contains(texts[i]));
            assertOnScreen(screen, row);
        }
        assertOnScreen(screen, input);
        assertOnScreen(screen, send);
    }

    /**
     * Builds the view's rectangle from its on-screen corner and size. For a 1920-high screen, a
     * row at (0,1700) sized 1080x120 passes. A row at y=1850 with the same size ends at 1970 and
     * fails. A zero-width or zero-height view also fails, even inside the frame.
     */
    private static void assertOnScreen(Rect screen, View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        Rect bounds = new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
        assertTrue(view + " at " + bounds + " on " + screen, view.getWidth() > 0 && view.getHeight() > 0 && screen.contains(bounds));
    }
}
