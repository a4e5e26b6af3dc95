package com.eltalin.room.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.login.UserLoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.chatroom3.ChatRoomManager2;
import host.AppHost;

/** A guest in the room is made a manager by the host (设为管理): their open room screen at once gives an empty seat the managers' actions. */
@RunWith(RobolectricTestRunner.class)
public class RoomManagerRoleTest {

    @Test
    public void newManagersOpenScreenTakesTheRole() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserLoginInfo host = AppHost.signIn("13800043401");
        UserCache.saveLoginInfo(host);
        String roomId = AppHost.createRoom("Role hall", "1").getRoomId();
        UserLoginInfo guest = AppHost.signInWithIm("13800043402");
        Activity room = AppHost.enterRoom(roomId);
        assertFalse(emptySeatOffersManagerActions(room));

        // the host's seat card, 设为管理 (its call, made from the host's device)
        UserCache.saveLoginInfo(host);
        ChatRoomManager2.getInstance().setRoomManager(false, guest.getUserInfo().getAccid(), roomId, -1);
        AppHost.awaitBackground();
        UserCache.saveLoginInfo(guest);
        AppHost.settle();
        assertTrue(emptySeatOffersManagerActions(room));
    }

    /** Taps the first (empty) seat: whether its action sheet offers closing the seat, which only managers may. */
    private static boolean emptySeatOffersManagerActions(Activity room) throws InterruptedException {
        Thread.sleep(550); // the app drops a second dialog opened within 500 ms (ClickUtils)
        RecyclerView seats = (RecyclerView) AppHost.find(room, "rv_seat");
        seats.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        seats.layout(0, 0, 320, 400);
        seats.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppHost.settle();
        View close = AppHost.find(room, "tv_action_disable_sit");
        boolean offered = close != null && close.isShown();
        AppHost.fragment(room, ChatRoomMasterActionDialog.class).dismissAllowingStateLoss();
        AppHost.settle();
        return offered;
    }
}
