package com.eltalin.room.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.IService.message.IMessageService;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.NetLayer;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.UserGetOnSeatRequest;
import com.eltalin.base.network.entity.login.UserLoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;

/**
 * A guest sits in a room; the host, on their own device, takes a seat and later leaves it: the guest's seat
 * grid shows the host on the seat, then empty again, without re-entering the room (the server's room messages
 * 2 / 3 over the IM).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomSeatLiveTest {

    @Test
    public void guestSeesHostTakeAndLeaveSeat() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserLoginInfo host = AppHost.signIn("13800000341");
        String hostName = host.getUserInfo().getUserName();
        UserCache.saveLoginInfo(host);
        String roomId = AppHost.createRoom("Seat watch", "1").getRoomId();
        AppHost.enterAs(host, roomId);

        UserCache.saveLoginInfo(AppHost.signIn("13800000342"));
        ARouter.getInstance().navigation(IMessageService.class).clearUnread(); // the guest's IM connect
        AppHost.settle();
        Activity room = AppHost.enterRoom(roomId);
        RecyclerView seats = (RecyclerView) AppHost.find(room, "rv_seat");
        assertFalse(seatTexts(seats), seatTexts(seats).contains(hostName));

        hostSeat(host, roomId, 1);
        assertTrue(seatTexts(seats), seatTexts(seats).contains(hostName));
        hostSeat(host, roomId, 2);
        assertFalse(seatTexts(seats), seatTexts(seats).contains(hostName));
    }

    /** The host's own device sends the seat call (type 1 up, 2 down), as its seat dialog does; then the guest's device runs on. */
    private static void hostSeat(UserLoginInfo host, String roomId, int type) throws Exception {
        UserLoginInfo guest = UserCache.getLoginInfo();
        UserGetOnSeatRequest request = new UserGetOnSeatRequest();
        request.setRoomId(roomId);
        request.setSeatNo(1);
        request.setType(type);
        Integer[] status = new Integer[1];
        UserCache.saveLoginInfo(host);
        Thread call = new Thread(() -> status[0] = NetLayer.getInstance().getChatRoomService()
                .userGetOnSeat(BizLayer.getInstance().getChatRoomModule().getRequestBody(request)).toBlocking().first().getStatus());
        call.start();
        call.join(20_000);
        UserCache.saveLoginInfo(guest);
        assertEquals(Integer.valueOf(200), status[0]);
        AppHost.settle();
    }

    private static String seatTexts(RecyclerView seats) {
        seats.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        seats.layout(0, 0, 320, 400);
        return String.join("\n", AppHost.texts(seats));
    }
}
