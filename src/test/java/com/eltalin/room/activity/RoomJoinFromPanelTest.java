package com.eltalin.room.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.eltalin.base.UserCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;

/**
 * In a room (a game room, then a chat room), the settings panel's room list opens a chat room: the
 * room left closes, so the new room's screen is the only room screen open.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomJoinFromPanelTest {

    @Test
    public void roomJoinedFromThePanelClosesTheRoomLeft() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserCache.saveLoginInfo(AppHost.signIn("13800007504"));
        String comet = AppHost.createRoom("Comet Arena", "5").getRoomId();
        UserCache.saveLoginInfo(AppHost.signIn("13800007501"));
        AppHost.createRoom("Birch Loft", "1");
        UserCache.saveLoginInfo(AppHost.signIn("13800007502"));
        AppHost.createRoom("Slate Harbor", "1");
        AppHost.signInWithIm("13800007503");
        Activity game = AppHost.enterRoom(comet);
        assertEquals(GameRoomActivity.class, game.getClass());

        joinFromPanel(joinFromPanel(game, "Slate Harbor"), "Birch Loft");
    }

    /** Taps the room's row in the settings panel's room list: that room opens (returned), the room left closes. */
    private static Activity joinFromPanel(Activity left, String title) throws ClassNotFoundException {
        AppHost.tap(AppHost.find(left, "iv_setting"));
        Activity panel = AppHost.next(left);
        View row = AppHost.rowWith((ViewGroup) AppHost.find(panel, "rv_more_room"), title);
        assertNotNull(AppHost.describe(panel), row);
        AppHost.tap(row);
        Activity joined = AppHost.next(panel);
        assertTrue(AppHost.describe(joined), AppHost.describe(joined).contains(title));
        assertTrue("the room left closes: " + left.getClass().getSimpleName(), left.isFinishing());
        return joined;
    }
}
