package com.eltalin.room.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.network.entity.chatroom.ChatRoomSeatInfo;
import com.eltalin.base.network.entity.login.UserLoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import host.AppHost;

/**
 * In a room switched to a 3-seat theme (its seats a column beside the messages, the wish banner shown to the owner),
 * the owner's finger on the column's second seat offers 上麦 and seats him there: on his screen and on the server,
 * as a guest entering the room is told.
 */
@RunWith(RobolectricTestRunner.class)
public class TrioSeatTapTest {

    @Test
    public void ownerTapsSecondSeatAndSitsThere() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        int trio = AppHost.backend().addRoomTheme("Stage", "Trio", AppHost.backend().url() + "media/trio.png", 3);
        UserLoginInfo owner = AppHost.signInWithIm("13800083301");
        String roomId = AppHost.createRoom("Trio hall", "1").getRoomId();
        RoomThemeSwitchTest.switchTheme(roomId, trio);
        Activity room = AppHost.enterRoom(roomId);

        RecyclerView seats = (RecyclerView) AppHost.find(room, "rv_seat");
        AppHost.tap(seats.findViewHolderForAdapterPosition(1).itemView);
        TextView up = (TextView) AppHost.find(room, "tv_action_set_to_up_down_mai");
        assertEquals("上麦", up == null ? AppHost.describe(room) : up.getText().toString());
        AppHost.tap(up);
        View second = seats.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(String.join("\n", AppHost.texts(second)), AppHost.texts(second).contains(owner.getUserInfo().getUserName()));

        String taken = "";
        for (ChatRoomSeatInfo seat : AppHost.enterAs(AppHost.signIn("13800083302"), roomId).getSeatInfos()) {
            taken += owner.getUserInfo().getAccid().equals(seat.getUid()) ? seat.getSeatId() : "";
        }
        assertEquals(String.valueOf(AppHost.fragment(room, ChatRoomContentFragment.class).seatAdapter.getItem(1).getSeatId()), taken);
    }
}
