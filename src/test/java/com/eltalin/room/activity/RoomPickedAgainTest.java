/*
 * Checks that picking the current room again from the settings panel keeps the user where they
 * are. A host creates the room, and a second user signs in with IM, enters it, opens the settings
 * panel and taps that same room's row. The toast must say the user is already in the room, and
 * nothing may open after the panel. The room screen must keep running, and the server's member
 * list for the room must still hold the user's account id.
 */
package com.eltalin.room.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.eltalin.base.UserCache;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.rxbus.chatroom.ChatRoomMemberOnlineNumber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import host.AppHost;

/**
 * In a room, picking that same room from the settings panel's room list says so and keeps the
 * room: its screen stays open, no other room screen opens, and the server still lists the user.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomPickedAgainTest {

    @Test
    public void pickingTheRoomYouAreInKeepsIt() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserCache.saveLoginInfo(AppHost.signIn("13800007511"));
        String birch = AppHost.createRoom("Birch Loft", "1").getRoomId();
        AppHost.signInWithIm("13800007512");
        Activity room = AppHost.enterRoom(birch);

        AppHost.tap(AppHost.find(room, "iv_setting"));
        Activity panel = AppHost.next(room);
        View row = AppHost.rowWith((ViewGroup) AppHost.find(panel, "rv_more_room"), "Birch Loft");
        assertNotNull(AppHost.describe(panel), row);
        AppHost.tap(row);
        assertEquals("您已经在此房间中！", ShadowToast.getTextOfLatestToast());
        // A null next activity means the tap started no room screen from the panel.
        assertNull("no room screen opens again", AppHost.next(panel));
        assertFalse("the room screen stays open", room.isFinishing());
        AtomicReference<ChatRoomMemberOnlineNumber> online = new AtomicReference<>();
        // The member list comes from the server rather than the screen, so it shows that the tap
        // did not take the user out of the room.
        BizLayer.getInstance().getChatRoomModule().getChatRoomPeopleNum(birch, new AresSubscriber<ChatRoomMemberOnlineNumber>() {
            @Override
            public void onSuccess(ChatRoomMemberOnlineNumber n) {
                online.set(n);
            }
        });
        AppHost.settle();
        // Matched on the current account id, which after signInWithIm is the guest's, not the
        // host's who created the room.
        assertTrue("the server still lists the user in the room",
                online.get().getUserList().stream().anyMatch(u -> UserCache.getAccid().equals(u.getUid())));
    }
}
