/*
 * Checks that the host can take an empty mic seat and leave it again through the seat dialog, with
 * the seat grid's texts showing the host's nickname only while seated. Each click on a seat is
 * followed by a settle so the dialog, and then the grid, have updated before the next view lookup.
 * seatTexts lays the grid out at a fixed size so its rows are bound and returns their texts.
 */
package com.eltalin.room.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;
import com.eltalin.room.activity.ChatRoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import host.AppHost;

/** In a room: the host taps an empty mic seat, takes it (the seat shows the host), then taps it again and leaves it. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomSeatTest {

    @Test
    public void hostTakesSeatAndLeavesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        // Drops activities started during setup so later checks see only new ones.
        Shadows.shadowOf(app).clearNextStartedActivities();
        // the main screen's IM connect after sign-in
        AppHost.signInWithIm("13800000034");

        // Mic permissions are granted before the room opens, since taking a seat uses the mic.
        Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.MODIFY_AUDIO_SETTINGS);
        ChatRoomDetailInfo created = AppHost.createRoom("Seat hall", "1");
        Activity room = AppHost.enterRoom(created.getRoomId());
        assertEquals(ChatRoomActivity.class, room.getClass());

        RecyclerView seats = (RecyclerView) AppHost.find(room, "rv_seat");
        // The nickname of the user now saved in UserCache, the one who created the room.
        String nick = UserCache.getLoginInfo().getUserInfo().getUserName();
        // The baseline: the nickname must not be on any seat before the host sits down.
        assertFalse(seatTexts(seats).contains(nick));

        // Position 0 is an empty seat; the dialog it opens offers the take-seat action.
        seats.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppHost.settle();
        AppHost.find(room, "tv_action_set_to_up_down_mai").performClick();
        AppHost.settle();
        assertTrue(seatTexts(seats), seatTexts(seats).contains(nick));

        seats.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppHost.settle();
        // Once seated, the same action reads 下麦, and tapping it leaves the seat.
        assertEquals("下麦", ((TextView) AppHost.find(room, "tv_action_set_to_up_down_mai")).getText().toString());
        AppHost.find(room, "tv_action_set_to_up_down_mai").performClick();
        AppHost.settle();
        assertFalse(seatTexts(seats), seatTexts(seats).contains(nick));
    }

    private static String seatTexts(RecyclerView seats) {
        // Without an exact size RecyclerView binds no rows, so texts would be empty and holder
        // lookups null.
        seats.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        seats.layout(0, 0, 320, 400);
        return String.join("\n", AppHost.texts(seats));
    }
}
