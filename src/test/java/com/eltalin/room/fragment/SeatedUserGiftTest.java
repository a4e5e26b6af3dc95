package com.eltalin.room.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.UserCache;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.base.network.entity.user.PersonalDetailGifts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import host.AppHost;

/**
 * A user sits on seat 1 of a room; a listener who enters later sees them on the seat grid, picks them
 * among the gift panel's receivers and gives them a rose, which their gift record then holds.
 */
@RunWith(RobolectricTestRunner.class)
public class SeatedUserGiftTest {

    @Test
    public void listenerSeesSeatedUserAndGivesThemAGift() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        AppHost.backend().addGift("热门", "玫瑰", 30);
        UserCache.saveLoginInfo(AppHost.signIn("13800000371"));
        String roomId = AppHost.createRoom("Seated hall", "1").getRoomId();

        // another user enters and sits on seat 1, from their own device
        UserLoginInfo seated = AppHost.signIn("13800000372");
        AppHost.enterAs(seated, roomId);
        AppHost.takeSeat(roomId, 1);

        AppHost.signInWithIm("13800000373");
        AppHost.backend().credit(UserCache.getAccid(), 50);
        Activity room = AppHost.enterRoom(roomId);
        List<String> grid = shown(AppHost.find(room, "rv_seat"));
        assertTrue(grid.toString(), grid.contains(seated.getUserInfo().getUserName()));

        AppHost.find(room, "iv_gift").performClick();
        AppHost.settle();
        View panel = AppHost.find(room, "gift_footer_send").getRootView();
        for (int i = 0; i < 3; i++) {
            shown(panel); // the gift pages fill over a few passes
        }
        AppHost.find(room, "gift_item").performClick(); // the catalog's one gift, the rose
        RecyclerView receivers = (RecyclerView) AppHost.find(room, "rv_in_seat_persons");
        View pick = null;
        for (int i = 0; i < receivers.getChildCount(); i++) {
            pick = AppHost.texts(receivers.getChildAt(i)).contains("2麦") ? receivers.getChildAt(i) : pick; // seat 1 (seat 0 shows as 1麦)
        }
        assertNotNull(AppHost.describe(room), pick);
        pick.findViewById(room.getResources().getIdentifier("rl_chat_room_gift_user", "id", room.getPackageName())).performClick();
        AppHost.find(room, "gift_footer_send").performClick();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS); // the combo burst ends: the gift goes out
        AppHost.settle();

        AtomicReference<List<PersonalDetailGifts>> received = new AtomicReference<>();
        BizLayer.getInstance().getAccountModule().myGift(seated.getUserInfo().getAccid(), 1, 20, new AresSubscriber<List<PersonalDetailGifts>>() {
            @Override
            public void onSuccess(List<PersonalDetailGifts> gifts) {
                received.set(gifts);
            }
        });
        AppHost.settle();
        assertEquals("玫瑰", received.get().get(0).getName());
    }

    /** The texts under a view after a layout pass (the seats, gift pages and lists fill while laid out). */
    private static List<String> shown(View view) {
        AppHost.settle();
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return AppHost.texts(view);
    }
}
