package com.eltalin.room.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.eltalin.base.UserCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import host.AppHost;

/**
 * In a game room the user taps 游戏消息: the room's messages slide up in place of the game's list, with
 * the down arrow; the down arrow slides them away and brings the game's list and 游戏消息 back.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRoomMessagePanelTest {

    @Test
    public void gameMessagePanelOpensAndCloses() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserCache.saveLoginInfo(AppHost.signIn("13800003341"));
        Activity room = AppHost.enterRoom(AppHost.createRoom("Card table", "5").getRoomId());

        AppHost.tap(AppHost.find(room, "view_game_message"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the slide takes half a second
        assertEquals(View.GONE, AppHost.find(room, "rv_game_room_msg").getVisibility());
        assertEquals(View.GONE, AppHost.find(room, "view_game_message").getVisibility());
        assertEquals(View.VISIBLE, AppHost.find(room, "fl_chat_room_msg_container").getVisibility());

        AppHost.tap(AppHost.find(room, "iv_game_room_message_down"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, AppHost.find(room, "rv_game_room_msg").getVisibility());
        assertEquals(View.VISIBLE, AppHost.find(room, "view_game_message").getVisibility());
        assertEquals(View.INVISIBLE, AppHost.find(room, "iv_game_room_message_down").getVisibility());
    }
}
