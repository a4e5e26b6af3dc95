/*
 * Drives two users through one room with Robolectric: the host switches auto-connect on from the
 * queue manager and leaves, then a second user enters the same room and picks the boss choice in
 * the line-up dialog. The test then scans the listener's seat adapter data for the boss seat and
 * checks that it holds the guest's accid and that the own-mic button is visible. Saving a login to
 * UserCache sets which user the later room calls act as, so the host's part must finish and settle
 * before the guest's login is saved.
 */
package com.eltalin.room.fragment;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.chatroom.ChatRoomSeatInfo;
import com.eltalin.base.network.entity.login.UserLoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import host.AppHost;

/**
 * The host turns auto-connect on; a listener who picks 老板位 in the line-up dialog is seated at once on the
 * room's boss seat (seat 7), and his own mic button shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoConnectBossSeatTest {

    @Test
    public void bossChoiceTakesTheBossSeat() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        // Robolectric treats these runtime permissions as denied until they are granted, so they
        // are granted before any room is entered.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        AppHost.signInWithIm("13800000591");
        String roomId = AppHost.createRoom("Boss hall", "1").getRoomId();
        Activity room = AppHost.enterRoom(roomId);
        // Opens the application queue; the queue manager and its auto-connect switch are reached
        // through it, in this order.
        AppHost.tap(AppHost.find(room, "tv_mic_list_status")); // "申请队列"
        AppHost.tap(AppHost.find(room, "tv_queue_manager"));
        AppHost.tap(AppHost.find(room, "switch_check")); // auto-connect on
        // The host's screen is closed and the looper settled so the host's pending work ends
        // before the user is switched.
        room.finish();
        AppHost.settle();

        UserLoginInfo guest = AppHost.signIn("13800000592");
        // Makes the guest the current user, so the next room entry and the line-up request are
        // made as the guest.
        UserCache.saveLoginInfo(guest);
        Activity listener = AppHost.enterRoom(roomId);
        AppHost.tap(AppHost.find(listener, "tv_mic_list_status")); // "申请上麦"
        AppHost.tap(AppHost.find(listener, "tv_submit")); // 老板位

        // Keeps the last seat whose isBoosSeat is true; if no seat matches, boss stays null and
        // the first assertion throws a NullPointerException.
        ChatRoomSeatInfo boss = null;
        for (ChatRoomSeatInfo seat : AppHost.fragment(listener, ChatRoomContentFragment.class).seatAdapter.getData()) {
            boss = seat.isBoosSeat() ? seat : boss;
        }
        assertEquals(guest.getUserInfo().getAccid(), boss.getUid());
        // The own-mic button shows only for the seated user, so this also confirms the seating
        // happened on the listener's own screen.
        assertEquals(View.VISIBLE, AppHost.find(listener, "iv_my_mic").getVisibility());
    }
}
