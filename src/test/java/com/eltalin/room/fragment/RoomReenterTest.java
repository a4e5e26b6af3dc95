package com.eltalin.room.fragment;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;

/**
 * A user leaves a room (back, then 狠心离开) and enters another from the rooms hall: that room's
 * messages reach the open screen, so the host taking a seat there shows in its seat grid.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomReenterTest {

    @Test
    public void seatTakenInTheNextRoomShows() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserLoginInfo host = AppHost.signIn("13800004111");
        UserCache.saveLoginInfo(host);
        String first = AppHost.createRoom("First lounge", "1").getRoomId();
        String next = AppHost.createRoom("Next lounge", "1").getRoomId();
        AppHost.enterAs(host, next); // the host is in the room, so it leads the hot list

        UserLoginInfo guest = AppHost.signInWithIm("13800004112");
        Activity room = AppHost.enterRoom(first);
        room.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppHost.settle();
        AppHost.find(room, "cancel_tv").performClick(); // 狠心离开
        AppHost.settle();
        assertTrue(room.isFinishing());

        MainActivity main = AppHost.openRoomsHall();
        AppHost.find(main, "riv_1").performClick();
        room = AppHost.next(main);
        assertTrue(AppHost.describe(room), AppHost.describe(room).contains("Next lounge"));
        UserCache.saveLoginInfo(host); // the host's own device takes a seat
        AppHost.takeSeat(next, 1);
        UserCache.saveLoginInfo(guest);
        AppHost.settle();
        RecyclerView seats = (RecyclerView) AppHost.find(room, "rv_seat");
        seats.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        seats.layout(0, 0, 320, seats.getMeasuredHeight());
        String shown = AppHost.texts(seats).toString();
        assertTrue(shown, shown.contains(host.getUserInfo().getUserName()));
    }
}
