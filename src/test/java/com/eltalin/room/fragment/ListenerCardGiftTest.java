package com.eltalin.room.fragment;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.login.UserLoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import host.AppHost;

/** A listener gives another listener a gift from her card (opened from the member strip): its line shows in the room's chat list. */
@RunWith(RobolectricTestRunner.class)
public class ListenerCardGiftTest {

    @Test
    public void giftFromCardShowsItsLine() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        AppHost.backend().addGift("热门", "蜜桃", 15);
        UserCache.saveLoginInfo(AppHost.signIn("13852100001"));
        String roomId = AppHost.createRoom("Peach hall", "1").getRoomId();
        UserLoginInfo her = AppHost.signIn("13852100002");
        AppHost.enterAs(her, roomId);
        AppHost.signInWithIm("13852100003");
        AppHost.backend().credit(UserCache.getAccid(), 400);
        Activity room = AppHost.enterRoom(roomId);

        ListenerCardFollowTest.openCard(room, her.getUserInfo().getAccid());
        AppHost.tap(AppHost.find(room, "gift_layout"));
        AppHost.settle();
        View panel = AppHost.find(room, "gift_footer_send").getRootView();
        for (int i = 0; i < 3; i++) { // the gift pages fill over a few layout passes
            panel.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            panel.layout(0, 0, 1080, 1920);
            AppHost.settle();
        }
        AppHost.find(room, "gift_item").performClick(); // the catalog's one gift
        AppHost.find(room, "gift_footer_send").performClick();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS); // the combo burst ends: the gift goes out
        AppHost.settle();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // the room shows new chat lines in batches

        View chat = AppHost.find(room, "rv_chat_room_msg");
        chat.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        chat.layout(0, 0, 320, 400);
        String shown = String.join("\n", AppHost.texts(chat));
        assertTrue(shown, shown.contains(her.getUserInfo().getUserName()));
    }
}
