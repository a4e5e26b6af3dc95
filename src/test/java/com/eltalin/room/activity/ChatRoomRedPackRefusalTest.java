/*
 * Drives one open red pack send screen through two refused sends in a row, so the second check
 * also shows that the first refusal left the screen usable. The user is credited 20 diamonds,
 * which makes the 30-diamond total large enough but unaffordable. The refreshed balance must then
 * still read 20.
 */
package com.eltalin.room.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import host.AppHost;

/**
 * The red pack screen's refusals: a total under 10 diamonds is refused by the screen itself, and a
 * total beyond the balance by the server ("余额不足"); the screen stays open and nothing is paid.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomRedPackRefusalTest {

    @Test
    public void tooSmallOrUnpaidPacksAreRefused() throws Exception {
        AppHost.pointAtBackend();
        Activity splash = AppHost.agreeOnFirstStart();
        UserCache.saveLoginInfo(AppHost.signIn("13800000165"));
        // A credit of 20 lies between the 10-diamond floor and the 30 asked later, so only the
        // server's balance check can refuse the second send.
        AppHost.backend().credit(UserCache.getAccid(), 20);
        ChatRoomDetailInfo created = AppHost.createRoom("Thrifty lounge", "1");

        ChatRoomRedPackActivity.start(splash, created.getRoomId());
        Activity send = AppHost.next(splash);
        AppHost.settle();
        ((EditText) AppHost.find(send, "red_num_tv")).setText("1");
        ((EditText) AppHost.find(send, "diamonds_num_tv")).setText("9");
        // A total of 9 is one under the floor of 10, so the screen refuses before any send call is
        // made.
        AppHost.find(send, "send_btn").performClick();
        AppHost.settle();
        assertEquals("输入钻石总数不能小于10个", ShadowToast.getTextOfLatestToast());

        ((EditText) AppHost.find(send, "diamonds_num_tv")).setText("30");
        // The share count stays at 1 from before; only the total has changed, to 30.
        AppHost.find(send, "send_btn").performClick();
        AppHost.settle();
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertFalse(send.isFinishing());
        // The refresh reads the balance again from the server, so a reading of 20 shows that
        // neither refused send took diamonds.
        AppHost.find(send, "refresh_balance").performClick();
        AppHost.settle();
        assertEquals("你的钻石余额：20", ((TextView) AppHost.find(send, "balance_tv")).getText().toString());
    }
}
