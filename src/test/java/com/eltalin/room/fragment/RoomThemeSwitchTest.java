package com.eltalin.room.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import com.eltalin.base.UserCache;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.ChatRoomSeatInfo;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.room.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.room.dialog.ChatRoomMoreDialog;
import host.AppHost;

/**
 * The host on the host seat of an open 9-seat room switches it to a 3-seat theme and sits again: the room's more panel
 * then offers the host PK; switched on to a theme with no seat count, the room has 9 seats again and the panel no PK.
 * A guest on a seat (one the 3-seat theme keeps) is off it for good, as the room's screens take him for unseated.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomThemeSwitchTest {

    @Test
    public void switchToThreeSeatThemeOffersPk() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        int trio = AppHost.backend().addRoomTheme("Stage", "Trio", AppHost.backend().url() + "media/trio.png", 3);
        AppHost.signInWithIm("13800043301");
        String roomId = AppHost.createRoom("Switch hall", "1").getRoomId();
        Activity room = AppHost.enterRoom(roomId);
        AppHost.takeSeat(roomId, 8); // the host seat
        UserLoginInfo host = UserCache.getLoginInfo();
        UserLoginInfo guest = AppHost.signIn("13800043302");
        AppHost.enterAs(guest, roomId);
        AppHost.takeSeat(roomId, 1); // 2号麦, which the 3-seat theme keeps, but its screens don't
        UserCache.saveLoginInfo(host);
        String pk = room.getString(R.string.chat_room_pk);
        String before = morePanel(room);
        assertFalse(before, before.contains(pk));

        assertTrue(seated(room, guest));
        switchTheme(roomId, trio);
        AppHost.takeSeat(roomId, 8); // the switch took him off the host seat too: he sits again
        String after = morePanel(room);
        assertTrue(after, after.contains(pk));

        // a theme with no seat count: the room has 9 seats again, and no PK
        int plain = AppHost.backend().addRoomTheme("Stage", "Plain", AppHost.backend().url() + "media/plain.png");
        switchTheme(roomId, plain);
        String back = morePanel(room);
        assertFalse(back, back.contains(pk));
        assertFalse("off his seat on the server too", seated(room, guest));
    }

    private static boolean seated(Activity room, UserLoginInfo who) {
        boolean seated = false;
        for (ChatRoomSeatInfo seat : AppHost.fragment(room, ChatRoomContentFragment.class).seatAdapter.getData()) {
            seated |= who.getUserInfo().getAccid().equals(seat.getUid());
        }
        return seated;
    }

    /** The type change screen's call, the room screen left open. */
    static void switchTheme(String roomId, int theme) {
        BizLayer.getInstance().getChatRoomModule().changeRoomType(roomId, String.valueOf(theme), new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object o) {
            }
        });
        AppHost.settle();
    }

    /** The room's more panel (iv_chatroom_more): the texts of its action row, the panel closed again. */
    private static String morePanel(Activity room) throws InterruptedException {
        Thread.sleep(550); // the app drops a second dialog opened within 500 ms (ClickUtils)
        AppHost.find(room, "iv_chatroom_more").performClick();
        AppHost.settle();
        View row = AppHost.find(room, "rv_action");
        row.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        row.layout(0, 0, 4000, 400);
        String texts = String.join("\n", AppHost.texts(row));
        AppHost.fragment(room, ChatRoomMoreDialog.class).dismissAllowingStateLoss();
        AppHost.settle();
        return texts;
    }
}
