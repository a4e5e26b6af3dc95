package com.eltalin.room.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;


import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;
import com.eltalin.base.network.entity.login.UserLoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import host.AppHost;

/**
 * A chess room (issue 35): the operator makes a user's room a chess room (game type 1); the user
 * enters it and the room shows the chess board, the room's name and the game's bottom bar (the quick
 * reply bar hidden, the gift entry shown); once the room's game client is connected, the join button
 * seats the user as the first player, who then holds the start button; the room runs on past the
 * join, its game message list taking the lines its chat list takes.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRoomFragmentTest {

    @Test
    public void userEntersChessRoomAndJoinsGame() throws Exception {
        // an installed app is signed (the game client sends its signature's digest with its auth)
        PackageInfo installed = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        installed.signatures = new Signature[]{new Signature("3082010a0282010100")};
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MODIFY_AUDIO_SETTINGS);
        UserLoginInfo me = AppHost.signIn("13800000353");
        UserCache.saveLoginInfo(me);
        ChatRoomDetailInfo created = AppHost.createRoom("Chess table", "1");
        AppHost.backend().openRoomGame(created.getRoomId(), 1);

        Activity room = AppHost.enterRoom(created.getRoomId());
        GameRoomFragment game = AppHost.fragment(room, GameRoomFragment.class);
        assertNotNull("the chess room screen: " + AppHost.describe(room), game);
        assertTrue(AppHost.describe(room), AppHost.describe(room).contains("Chess table"));
        assertEquals(View.VISIBLE, AppHost.find(room, "layout_five_chess").getVisibility());
        assertEquals(View.GONE, AppHost.find(room, "layout_quick_reply").getVisibility());
        assertEquals(View.VISIBLE, AppHost.find(room, "iv_gift").getVisibility());
        // the game's local page reads its own files, but no other origin
        assertFalse(((WebView) AppHost.find(room, "wv_game")).getSettings().getAllowUniversalAccessFromFileURLs());

        for (int i = 0; i < 20 && !game.gameConnected; i++) {
            AppHost.settle();
        }
        TextView button = (TextView) AppHost.find(room, "btn_start_game");
        assertEquals("加入游戏", button.getText().toString());
        button.performClick();
        AppHost.settle();
        assertEquals("开始游戏", button.getText().toString());
        assertEquals(me.getUserInfo().getUserName(), ((TextView) AppHost.find(room, "player_one_name")).getText().toString());

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS); // the room's message lists take in the join's lines
        AppHost.settle();
        assertEquals(game.msgListAdapter.getItemCount(), game.secondaryMsgAdapter.getItemCount());
    }
}
