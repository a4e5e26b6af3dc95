package com.eltalin.room.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;


import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;

/**
 * A web game room (game type 5 and up): the user enters it; the room puts the game's web view into
 * its game frame and shows the game's bottom bar (the quick reply bar hidden).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomGameFragmentTest {

    @Test
    public void userEntersWebGameRoom() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserCache.saveLoginInfo(AppHost.signIn("13800000355"));
        ChatRoomDetailInfo created = AppHost.createRoom("Game night", "1");
        AppHost.backend().openRoomGame(created.getRoomId(), 5);

        Activity room = AppHost.enterRoom(created.getRoomId());
        ChatRoomGameFragment game = AppHost.fragment(room, ChatRoomGameFragment.class);
        assertNotNull("the web game room screen: " + AppHost.describe(room), game);
        assertTrue(AppHost.describe(room), AppHost.describe(room).contains("Game night"));
        WebView page = (WebView) ((ViewGroup) AppHost.find(room, "fl_game_content")).getChildAt(0);
        // the game's local page reads its own files, but no other origin and no plain http inside https
        assertFalse(page.getSettings().getAllowUniversalAccessFromFileURLs());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());
        assertEquals(View.GONE, AppHost.find(room, "layout_quick_reply").getVisibility());
    }
}
