package com.eltalin.room.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.main.MainActivity;
import com.eltalin.room.ChatRoomFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;

/** A room's owner opens the rooms hall's 我的 page: the own room's card shows the room's heat on the screen. */
@RunWith(RobolectricTestRunner.class)
public class OwnRoomCardTest {

    @Test
    public void ownRoomCardShowsItsHeat() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserLoginInfo owner = AppHost.signIn("13800000044");
        AppHost.backend().credit(owner.getUserInfo().getAccid(), 100);
        UserCache.saveLoginInfo(owner);
        String roomId = AppHost.createRoom("Heat hall", "1").getRoomId();
        int rose = AppHost.backend().addGift("热门", "玫瑰", 30);
        AppHost.sendGift(rose, 2, owner.getUserInfo().getAccid(), roomId);

        MainActivity main = AppHost.openRoomsHall();
        ChatRoomFragment rooms = AppHost.fragment(main, ChatRoomFragment.class);
        // the first tap closes the main screen's once-only guide (over the whole screen), the second is on 我的
        AppHost.tap(rooms.slidingTabLayout.getTitleView(0));
        AppHost.tap(rooms.slidingTabLayout.getTitleView(0));
        TextView heat = rooms.fragments.get(0).getView().findViewById(main.getResources().getIdentifier("tv_room_heat", "id", main.getPackageName()));
        assertEquals("60", heat.getText().toString());
        int[] at = new int[2];
        heat.getLocationOnScreen(at);
        assertTrue(heat.getHeight() + " px high at y=" + at[1], heat.isShown() && heat.getHeight() > 0 && at[1] + heat.getHeight() <= 891);
    }
}
