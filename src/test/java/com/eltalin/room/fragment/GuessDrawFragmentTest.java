package com.eltalin.room.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;


import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.room.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import host.AppHost;

/**
 * Guess-and-draw (issue 15): the operator makes a user's room a guess-and-draw room; the user enters
 * it, the room's game client logs in to the game server (api/game/doyep/login), connects to its
 * socket, selects the game and fetches the players; the join button seats the user on seat 1, the
 * start button then refuses a game of fewer than three players.
 */
@RunWith(RobolectricTestRunner.class)
public class GuessDrawFragmentTest {

    @Test
    public void userJoinsGuessDrawTableAndWaitsForPlayers() throws Exception {
        // an installed app is signed (the game client sends its signature's digest with its auth)
        PackageInfo installed = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        installed.signatures = new Signature[]{new Signature("3082010a0282010100")};
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserLoginInfo me = AppHost.signIn("13800000151");
        UserCache.saveLoginInfo(me);
        ChatRoomDetailInfo created = AppHost.createRoom("Draw night", "1");
        AppHost.backend().openRoomGame(created.getRoomId(), 3);

        Activity room = AppHost.enterRoom(created.getRoomId());
        GuessDrawFragment game = AppHost.fragment(room, GuessDrawFragment.class);
        assertNotNull("the guess-and-draw screen", game);
        // connected: the socket's state selected the game and the player list came back (nobody seated)
        for (int i = 0; i < 40 && (game.controller == null || game.controller.isNotConnected()); i++) {
            AppHost.settle();
        }
        assertTrue("connected to the game server", game.controller != null && !game.controller.isNotConnected());
        View seats = AppHost.find(room, "rv_game_seat");
        AppHost.settle();
        assertTrue(AppHost.texts(seats).toString(), AppHost.texts(seats).contains("1号麦"));

        // the prepare panel's join button: the user sits on the first free seat
        View action = AppHost.find(room, "iv_prepare_action");
        assertEquals(View.VISIBLE, AppHost.find(room, "container_prepare").getVisibility());
        action.performClick();
        String name = me.getUserInfo().getUserName();
        for (int i = 0; i < 40 && !AppHost.texts(seats).contains(name); i++) {
            AppHost.settle();
        }
        List<String> shown = AppHost.texts(seats);
        assertEquals(shown.toString(), name, shown.get(0));
        assertTrue(shown.toString(), shown.contains("2号麦"));

        // the first seated player holds the start button; alone at the table the game can't start
        action.performClick();
        AppHost.settle();
        assertEquals(String.format(room.getString(R.string.chat_room_game_player_num_not_enough), 3),
                ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, AppHost.find(room, "container_prepare").getVisibility());
    }
}
