package com.eltalin.room.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.UserCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.gift2.GiftBagSendTest;
import host.AppHost;

/**
 * In a game room a guest sends the seated host a gift from the gift panel: the room's combo button
 * shows for more of it.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRoomGiftSendTest {

    @Test
    public void sentGiftShowsOnTheComboButton() throws Exception {
        Activity room = sendLollipop("13800003311", false);
        assertEquals(View.VISIBLE, AppHost.find(room, "rl_batter").getVisibility());
    }

    /**
     * In a game room whose host (phone) is seated, a guest (phone + 1) with 500 diamonds, and 3 in the bag
     * if fromBag, sends a 50-diamond lollipop to the host from the gift panel; the room, its combo started.
     */
    static Activity sendLollipop(String phone, boolean fromBag) throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        int lollipop = AppHost.backend().addGift("热门", "棒棒糖", 50);
        UserCache.saveLoginInfo(AppHost.signIn(phone));
        String roomId = AppHost.createRoom("Dice den", "5").getRoomId();
        AppHost.takeSeat(roomId, 0);
        UserCache.saveLoginInfo(AppHost.signIn(String.valueOf(Long.parseLong(phone) + 1)));
        AppHost.backend().credit(UserCache.getAccid(), 500);
        if (fromBag) {
            AppHost.backend().giveBagGift(UserCache.getAccid(), lollipop, 3);
        }
        Activity room = AppHost.enterRoom(roomId);
        AppHost.find(room, "iv_gift").performClick();
        AppHost.settle();
        View page = GiftBagSendTest.dialogView(room);
        if (fromBag) {
            GiftBagSendTest.byText(page, "背包").performClick();
            AppHost.settle();
            page = GiftBagSendTest.bagView(room);
        }
        ((View) GiftBagSendTest.byText(page, "棒棒糖").getParent()).findViewById(GiftBagSendTest.id(room, "gift_item")).performClick();
        ((RecyclerView) AppHost.find(room, "rv_in_seat_persons")).getChildAt(0)
                .findViewById(GiftBagSendTest.id(room, "rl_chat_room_gift_user")).performClick();
        AppHost.find(room, "gift_footer_send").performClick();
        return room;
    }
}
