package com.eltalin.room.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;

/** A signed-in user creates a room, enters it as the app does, and the room screen shows its name. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomActivityTest {

    @Test
    public void signedInUserEntersCreatedRoomAndSeesItsName() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        // as the login screens do: the SMS code, the login call, UserCache.saveLoginInfo
        UserCache.saveLoginInfo(AppHost.signIn("13800000017"));
        assertTrue(UserCache.isLoggedIn());

        ChatRoomDetailInfo created = AppHost.createRoom("Robolectric lounge", "1");
        Activity room = AppHost.enterRoom(created.getRoomId());
        assertEquals(ChatRoomActivity.class, room.getClass());
        String shown = AppHost.describe(room);
        assertTrue(shown, shown.contains("Robolectric lounge"));
    }
}
