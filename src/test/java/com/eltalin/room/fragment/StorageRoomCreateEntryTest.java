package com.eltalin.room.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.eltalin.base.UserCache;
import com.eltalin.main.MainActivity;
import com.eltalin.room.ChatRoomFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;

/**
 * A user with no room sees the create-room entry on the party tab's 我的 page; once they create a room, a
 * refresh shows its card without the entry.
 */
@RunWith(RobolectricTestRunner.class)
public class StorageRoomCreateEntryTest {

    @Test
    public void createRoomEntryHidesOnceOwnRoomExists() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserCache.saveLoginInfo(AppHost.signIn("13800009745"));
        MainActivity main = AppHost.openRoomsHall();
        ChatRoomFragment rooms = AppHost.fragment(main, ChatRoomFragment.class);
        // the first tap closes the main screen's once-only guide (over the whole screen), the second is on 我的
        AppHost.tap(rooms.slidingTabLayout.getTitleView(0));
        AppHost.tap(rooms.slidingTabLayout.getTitleView(0));
        StorageRoomFragment mine = (StorageRoomFragment) rooms.fragments.get(0);
        View create = mine.getView().findViewById(com.eltalin.room.R.id.ll_create_room);
        assertEquals(View.VISIBLE, create.getVisibility());

        AppHost.createRoom("Fresh hall", "1");
        mine.onRefresh(null); // pulled down to refresh
        AppHost.settle();
        assertEquals(View.GONE, create.getVisibility());
    }
}
