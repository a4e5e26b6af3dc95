/*
 * Opens a fresh room as a signed-in listener and checks three views against the decor view's
 * bounds. The seat list and message list are checked at once; the send button is checked only
 * after the chat button's click and a settle.
 */
package com.eltalin.room.fragment;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;

/** The room screen on a phone: the seats and the message list lie on it, and the chat button's input shows its send button. */
@RunWith(RobolectricTestRunner.class)
public class RoomScreenLayoutTest {

    @Test
    public void seatsMessagesAndSendButtonLieOnTheScreen() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        AppHost.signInWithIm("13800000451");
        Activity room = AppHost.enterRoom(AppHost.createRoom("Layout lounge", "1").getRoomId());
        View screen = room.getWindow().getDecorView();

        assertOnScreen(screen, AppHost.find(room, "rv_seat"));
        assertOnScreen(screen, AppHost.find(room, "rv_chat_room_msg"));
        AppHost.find(room, "ll_chatroom_chat").performClick();
        AppHost.settle();
        assertOnScreen(screen, AppHost.find(room, "chatroom_msg_sendbutton"));
    }

    /**
     * Passes only if the view is shown, has non-zero width and height, and its on-screen rectangle
     * lies wholly inside the decor view. For example, a 100-wide view at x 300 on a 360-wide
     * screen ends at 400 and fails. The message gives the view's position and size, so a failure
     * shows where it lay.
     */
    private static void assertOnScreen(View screen, View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        assertTrue(view + " at " + at[0] + "," + at[1] + " " + view.getWidth() + "x" + view.getHeight(), view.isShown()
                && view.getWidth() > 0 && view.getHeight() > 0 && at[0] >= 0 && at[1] >= 0
                && at[0] + view.getWidth() <= screen.getWidth() && at[1] + view.getHeight() <= screen.getHeight());
    }
}
