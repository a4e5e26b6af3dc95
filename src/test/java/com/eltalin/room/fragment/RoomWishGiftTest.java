package com.eltalin.room.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.eltalin.base.UserCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import host.AppHost;

/**
 * The owner of a 3-seat room opens its 每日心愿 banner, picks a gift of the catalog and a target of 10 and opens
 * the wish; a guest entering the room then sees the banner with that gift.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomWishGiftTest {

    @Test
    public void ownersWishShowsToGuest() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        int trio = AppHost.backend().addRoomTheme("Stage", "Trio", AppHost.backend().url() + "media/trio.png", 3);
        AppHost.backend().addGift("热门", "玫瑰", 30);
        AppHost.signInWithIm("13800083401");
        String roomId = AppHost.createRoom("Wish hall", "1").getRoomId();
        RoomThemeSwitchTest.switchTheme(roomId, trio);
        Activity room = AppHost.enterRoom(roomId);

        AppHost.tap(AppHost.find(room, "day_desire_mask"));
        AppHost.tap(AppHost.find(room, "ixlaVexCardView1").findViewById(room.getResources().getIdentifier("root", "id", room.getPackageName())));
        ViewGroup pages = (ViewGroup) ((ViewGroup) AppHost.find(room, "vp_content")).getChildAt(0);
        View rose = pages.getChildCount() == 0 ? null : AppHost.rowWith((ViewGroup) pages.getChildAt(0), "玫瑰");
        assertNotNull(AppHost.describe(room), rose);
        AppHost.tap(rose);
        AppHost.tap(AppHost.find(room, "tv_10"));
        AppHost.tap(AppHost.find(room, "btn_sure"));
        AppHost.tap(AppHost.find(room, "b_push"));

        UserCache.saveLoginInfo(AppHost.signIn("13800083402"));
        Activity guests = AppHost.enterRoom(roomId);
        View banner = AppHost.find(guests, "fl_wish_gift");
        assertTrue(AppHost.describe(guests), banner.isShown() && AppHost.texts(banner).contains("玫瑰"));
        assertEquals(10, ((ProgressBar) banner.findViewById(guests.getResources().getIdentifier("pb_gift_progress", "id", guests.getPackageName()))).getMax());
    }
}
