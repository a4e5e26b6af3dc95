package com.eltalin.room.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.graphics.Rect;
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
 * as a guest entering the room is told. The wish banner lies on no seat and not on the messages, and stays there when
 * his finger opens the input bar (whose messages then lie over the room).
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

        View banner = AppHost.find(room, "fl_wish_gift");
        Rect placed = rect(banner);
        assertTrue(placed.toString(), banner.isShown() && !Rect.intersects(placed, rect(AppHost.find(room, "rv_chat_room_msg"))));
        assertFalse(Rect.intersects(placed, rect(AppHost.find(room, "hostSeatView"))));
        for (int i = 0; i < seats.getChildCount(); i++) {
            assertFalse(placed + " on seat " + i, Rect.intersects(placed, rect(seats.getChildAt(i))));
        }
        AppHost.tap(AppHost.find(room, "ll_chatroom_chat"));
        assertTrue(AppHost.find(room, "chatroom_msg_edit").isShown());
        assertEquals(placed, rect(banner));
    }

    static Rect rect(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }
}
