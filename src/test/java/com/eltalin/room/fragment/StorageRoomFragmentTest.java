package com.eltalin.room.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;
import com.eltalin.main.MainActivity;
import com.eltalin.room.ChatRoomFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;

import host.AppHost;

/**
 * A visitor in someone's room taps "收藏" (it turns to "已收藏") and leaves; the party tab's 我的 page
 * then lists that room, and a tap on its row enters it.
 */
@RunWith(RobolectricTestRunner.class)
public class StorageRoomFragmentTest {

    @Test
    public void collectedRoomIsListedAndEntered() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserCache.saveLoginInfo(AppHost.signIn("13800000042"));
        ChatRoomDetailInfo created = AppHost.createRoom("Star hall", "1");

        AppHost.signInWithIm("13800000043");
        MainActivity main = AppHost.openRoomsHall();
        ChatRoomFragment rooms = AppHost.fragment(main, ChatRoomFragment.class);
        // the first tap closes the main screen's once-only guide (over the whole screen), the second is on 我的
        AppHost.tap(rooms.slidingTabLayout.getTitleView(0));
        AppHost.tap(rooms.slidingTabLayout.getTitleView(0));
        // the page slides in over the next frames: time passes and a frame is drawn
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View screen = main.getWindow().getDecorView();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        StorageRoomFragment collected = (StorageRoomFragment) rooms.fragments.get(0);
        assertNull(row(collected, "Star hall"));

        Activity room = AppHost.enterRoom(created.getRoomId());
        TextView collect = (TextView) AppHost.find(room, "tv_collect_room");
        assertEquals("收藏", collect.getText().toString());
        collect.performClick();
        AppHost.settle();
        assertEquals("已收藏", collect.getText().toString());
        room.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppHost.settle();
        AppHost.find(room, "cancel_tv").performClick(); // 狠心离开
        AppHost.settle();

        collected.onRefresh(null); // pulled down to refresh
        AppHost.settle();
        View row = row(collected, "Star hall");
        assertNotNull(row);
        AppHost.tap(row);
        room = AppHost.next(main);
        assertNotNull("a tap on the row enters the room", room);
        assertTrue(AppHost.describe(room), AppHost.describe(room).contains("Star hall"));
    }

    /** The row of the collected list that shows the text, else null. */
    private static View row(StorageRoomFragment collected, String text) {
        return AppHost.rowWith(collected.getView().findViewById(com.eltalin.room.R.id.list_rv), text);
    }
}
