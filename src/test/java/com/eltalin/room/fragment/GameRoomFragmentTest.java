package com.eltalin.room.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;

/**
 * A chess room (issue 35): the operator makes a user's room a chess room (game type 1); the user
 * enters it and the room shows the chess board, the room's name and the game's bottom bar (the quick
 * reply bar hidden, the gift entry shown).
 */
@RunWith(RobolectricTestRunner.class)
public class GameRoomFragmentTest {

    @Test
    public void userEntersChessRoom() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserCache.saveLoginInfo(AppHost.signIn("13800000353"));
        ChatRoomDetailInfo created = AppHost.createRoom("Chess table", "1");
        AppHost.backend().openRoomGame(created.getRoomId(), 1);

        Activity room = AppHost.enterRoom(created.getRoomId());
        GameRoomFragment game = null;
        for (Fragment f : ((FragmentActivity) room).getSupportFragmentManager().getFragments()) {
            game = f instanceof GameRoomFragment ? (GameRoomFragment) f : game;
        }
        assertNotNull("the chess room screen: " + AppHost.describe(room), game);
        assertTrue(AppHost.describe(room), AppHost.describe(room).contains("Chess table"));
        assertEquals(View.VISIBLE, AppHost.find(room, "layout_five_chess").getVisibility());
        assertEquals(View.GONE, AppHost.find(room, "layout_quick_reply").getVisibility());
        assertEquals(View.VISIBLE, AppHost.find(room, "iv_gift").getVisibility());
    }
}
