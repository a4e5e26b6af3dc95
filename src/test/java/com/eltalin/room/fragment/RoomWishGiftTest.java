/*
 * Plays two phones in one run. The owner creates a room, switches it to a 3-seat theme through
 * RoomThemeSwitchTest.switchTheme, sets the wish by tapping through the banner's screens, and sits
 * on seat 8. A second user, credited 30, then opens the same room as a second activity and sends
 * the rose through the gift panel. The count is read on the owner's activity, which stays open and
 * is never reopened.
 */
package com.eltalin.room.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.UserCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import host.AppHost;

/**
 * The owner of a 3-seat room opens its 每日心愿 banner, picks a gift of the catalog and a target of 10 and opens
 * the wish; a guest entering the room then sees the banner with that gift, and gives the owner, on the host seat, a
 * rose from the gift panel: the banner open on the owner's phone counts it, 1 of 10.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomWishGiftTest {

    @Test
    public void ownersWishShowsToGuestAndCountsTheirGift() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        // The last argument is the theme's seat count of 3.
        int trio = AppHost.backend().addRoomTheme("Stage", "Trio", AppHost.backend().url() + "media/trio.png", 3);
        AppHost.backend().addGift("热门", "玫瑰", 30);
        AppHost.signInWithIm("13800083401");
        String roomId = AppHost.createRoom("Wish hall", "1").getRoomId();
        RoomThemeSwitchTest.switchTheme(roomId, trio);
        Activity room = AppHost.enterRoom(roomId);

        AppHost.tap(AppHost.find(room, "day_desire_mask"));
        // The card's tappable child is its "root" view, found by resource name in the app's
        // package.
        AppHost.tap(AppHost.find(room, "ixlaVexCardView1").findViewById(room.getResources().getIdentifier("root", "id", room.getPackageName())));
        // vp_content's first child holds the gift pages; with no page yet, rose stays null and the
        // assertion below prints the screen's description.
        ViewGroup pages = (ViewGroup) ((ViewGroup) AppHost.find(room, "vp_content")).getChildAt(0);
        View rose = pages.getChildCount() == 0 ? null : AppHost.rowWith((ViewGroup) pages.getChildAt(0), "玫瑰");
        assertNotNull(AppHost.describe(room), rose);
        AppHost.tap(rose);
        // tv_10 sets the wish's target to 10, the maximum the progress bars are checked against
        // later.
        AppHost.tap(AppHost.find(room, "tv_10"));
        AppHost.tap(AppHost.find(room, "btn_sure"));
        AppHost.tap(AppHost.find(room, "b_push"));
        // Seat 8 is the host seat, which the guest's receiver list labels 主持.
        AppHost.takeSeat(roomId, 8);

        // The guest's login replaces the owner's in UserCache, while the owner's activity stays
        // open.
        UserCache.saveLoginInfo(AppHost.signIn("13800083402"));
        // 30 matches the number given to addGift for the rose above.
        AppHost.backend().credit(UserCache.getAccid(), 30);
        Activity guests = AppHost.enterRoom(roomId);
        View banner = AppHost.find(guests, "fl_wish_gift");
        assertTrue(AppHost.describe(guests), banner.isShown() && AppHost.texts(banner).contains("玫瑰"));
        // The guest's banner carries the target: its progress bar's maximum is 10.
        assertEquals(10, ((ProgressBar) banner.findViewById(guests.getResources().getIdentifier("pb_gift_progress", "id", guests.getPackageName()))).getMax());

        AppHost.tap(AppHost.find(guests, "iv_gift"));
        AppHost.tap(AppHost.find(guests, "gift_item"));
        // The row labelled 主持 is the owner on the host seat; its rl_chat_room_gift_user child is
        // the part that takes the tap.
        AppHost.tap(AppHost.rowWith((RecyclerView) AppHost.find(guests, "rv_in_seat_persons"), "主持")
                .findViewById(guests.getResources().getIdentifier("rl_chat_room_gift_user", "id", guests.getPackageName())));
        AppHost.tap(AppHost.find(guests, "gift_footer_send"));
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS); // the combo burst ends: the gift goes out
        AppHost.settle();
        // Read from the owner's activity, not the guest's, so the count must have reached the
        // screen the owner left open.
        ProgressBar count = (ProgressBar) AppHost.find(room, "pb_gift_progress");
        Rect seen = new Rect();
        // A visible rectangle as tall as the bar checks that it is not clipped; a determinate bar
        // makes its progress value meaningful.
        assertTrue(count.isShown() && !count.isIndeterminate() && count.getGlobalVisibleRect(seen) && seen.height() == count.getHeight());
        assertEquals(10, count.getMax());
        // One rose counts as 1 toward the target of 10.
        assertEquals(1, count.getProgress());
    }
}
