/*
 * Walks a host through the seat action dialog on a guest's seat, then checks how the room treats
 * the guest afterwards. The guest first enters and takes seat 1 as the current user. UserCache is
 * then switched back to the host, who sets the guest as manager, mutes the seat, re-enters, and
 * sees both labels flipped before choosing a permanent kick. Finally the test switches back to the
 * guest and tries to enter along the room-list path; enter must open no screen and the refusal
 * toast must show. Each switch of the saved login changes the user the following calls act as, so
 * the order of these saves matters.
 */
package com.eltalin.room.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.UserCache;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import app.chatroom3.ChatRoomUtil;
import host.AppHost;

/**
 * The host taps a guest's seat: "设为管理" makes the guest a manager, "禁麦" closes the seat's mic (next
 * time the seat's actions offer "取消管理" and "解除禁麦"); "踢出房间" → "永久" puts the guest out: the guest can't
 * enter again.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomMasterActionDialogTest {

    @Test
    public void hostMakesGuestManagerThenKicksThemOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        // The host's login is kept so the test can switch back to it after acting as the guest.
        UserLoginInfo host = AppHost.signInWithIm("13800000044");
        String roomId = AppHost.createRoom("Guest hall", "1").getRoomId();

        // a guest enters and takes seat 1 (the seat call of ChatRoomManager2)
        UserLoginInfo guest = AppHost.signIn("13800000045");
        UserCache.saveLoginInfo(guest);
        // Enters along the room-list path so the guest is in the room before asking for seat 1.
        enter(roomId);
        AppHost.takeSeat(roomId, 1);
        String guestName = guest.getUserInfo().getUserName();

        // Switches back to the host before opening the room screen that shows the seat actions.
        UserCache.saveLoginInfo(host);
        Activity room = AppHost.enterRoom(roomId);
        RecyclerView seats = (RecyclerView) AppHost.find(room, "rv_seat");
        // seatTexts both lays out the grid, which the view holder lookup below needs, and supplies
        // the failure message.
        assertTrue(seatTexts(seats), seatTexts(seats).contains(guestName));
        // Adapter position 1 is the seat the guest took.
        seats.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppHost.settle();
        TextView manager = (TextView) AppHost.find(room, "tv_action_set_to_manager");
        assertEquals("设为管理", manager.getText().toString());
        manager.performClick();
        AppHost.settle();
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // Lays out the grid again so the holder at position 1 can be found after the update.
        seatTexts(seats);
        seats.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppHost.settle();
        TextView mute = (TextView) AppHost.find(room, "tv_action_mute");
        assertEquals("禁麦", mute.getText().toString());
        mute.performClick();
        AppHost.settle();

        room.finish();
        // Re-entering loads the room afresh, so the labels checked below reflect the saved manager
        // and mute state.
        room = AppHost.enterRoom(roomId);
        seats = (RecyclerView) AppHost.find(room, "rv_seat");
        seatTexts(seats);
        seats.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppHost.settle();
        assertEquals("取消管理", ((TextView) AppHost.find(room, "tv_action_set_to_manager")).getText().toString());
        assertEquals("解除禁麦", ((TextView) AppHost.find(room, "tv_action_mute")).getText().toString());
        AppHost.find(room, "tv_action_set_to_leave_room").performClick();
        AppHost.settle();
        Thread.sleep(600); // the app ignores a second dialog within 500 ms (ClickUtils)
        // The permanent option of the kick dialog.
        AppHost.find(room, "tv_kill_forever").performClick();
        AppHost.settle();

        // The entry attempt below must be made as the guest.
        UserCache.saveLoginInfo(guest);
        // enter yields null when the room call does not succeed, because ChatRoomUtil opens a
        // screen only in onSuccess.
        assertNull("the guest can't enter again", enter(roomId));
        assertEquals("你已被移出该房间", ShadowToast.getTextOfLatestToast());
    }

    /** Enters the room as the room lists do: the room screen it opens (null when refused). */
    private static android.content.Intent enter(String roomId) {
        Application app = RuntimeEnvironment.getApplication();
        // Clears earlier starts so getNextStartedActivity reports only what this entry opens.
        Shadows.shadowOf(app).clearNextStartedActivities();
        BizLayer.getInstance().getChatRoomModule().postEnterChatRoom(roomId, null, new AresSubscriber<ChatRoomDetailInfo>() {
            @Override
            public void onSuccess(ChatRoomDetailInfo info) {
                ChatRoomUtil.enterRoomByInfo(info);
            }
        });
        AppHost.settle();
        // The room screen's intent, or null when nothing was started.
        return Shadows.shadowOf(app).getNextStartedActivity();
    }

    private static String seatTexts(RecyclerView seats) {
        // The exact 320 by 400 size makes RecyclerView bind seat rows, which the texts and holder
        // lookups need.
        seats.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        seats.layout(0, 0, 320, 400);
        return String.join("\n", AppHost.texts(seats));
    }
}
