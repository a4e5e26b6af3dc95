/*
 * Drives the app under Robolectric against a test backend with two accounts: the host signs in,
 * creates a room and is credited, then the listener's login replaces his in UserCache and the
 * listener's room screen opens. The pack is created with the host's login through
 * RoomRedPackLiveTest.otherDevice, so the listener's screen learns of it only through the room.
 * Main-looper time is then advanced so the countdown can tick. Last, the backend's grab status is
 * read back to check that nothing was taken.
 */
package com.eltalin.room.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.eltalin.base.IService.message.IMessageService;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.login.UserLoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import host.AppHost;

/**
 * A 延时领取 pack (grabType 1) sent from the host's device while a listener sits in the room: the listener's
 * room shows its countdown at once, the pack's dialog reads "后开抢", and 开 tapped before it opens is
 * refused: no share is taken and the pack keeps its diamonds.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomRedPackTimedTest {

    @Test
    public void timedPackShowsCountdownAndRefusesEarlyGrab() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserLoginInfo host = AppHost.signIn("13800000393");
        UserCache.saveLoginInfo(host);
        String roomId = AppHost.createRoom("Timed hall", "1").getRoomId();
        // The host's balance of 100 is more than the pack's money of 40 set below.
        AppHost.backend().credit(host.getUserInfo().getAccid(), 100);
        // From here UserCache holds the listener, so the room screen opened below is the
        // listener's, not the host's.
        UserCache.saveLoginInfo(AppHost.signIn("13800000394"));
        ARouter.getInstance().navigation(IMessageService.class).clearUnread(); // the IM connect after sign-in
        AppHost.settle();
        Activity room = AppHost.enterRoom(roomId);

        JSONObject pack = new JSONObject();
        pack.put("num", 2);
        pack.put("money", 40);
        pack.put("type", 1);
        pack.put("roomId", roomId);
        pack.put("grabType", 1);
        // Sent with the host's own login rather than the one in UserCache, as if from his phone.
        JSONObject sent = RoomRedPackLiveTest.otherDevice(host, "api/chatRoom/support/createRedBag", pack);
        assertEquals(200, sent.getIntValue("status"));
        AppHost.settle();
        // One second of main-looper time lets the countdown tick before its text is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppHost.settle();
        String left = ((TextView) AppHost.find(room, "tv_red_pack_time")).getText().toString();
        // Accepts 02:xx or 03:xx, so the check holds however many seconds pass before the read; a
        // countdown started at 03:00 and read a second later shows 02:59, which matches.
        assertTrue("the room's countdown: " + left, left.matches("0[23]:\\d\\d"));

        // Tapping the countdown opens the pack's dialog, whose tv_countdown_time is read next.
        AppHost.tap(AppHost.find(room, "layout_red_pack_time"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(AppHost.describe(room), ((TextView) AppHost.find(room, "tv_countdown_time")).getText().toString().endsWith("后开抢"));
        AppHost.tap(AppHost.find(room, "red_pack_iv"));
        // Two seconds of looper time let the refusal toast appear; the null from AppHost.next then
        // checks that no further screen followed the tap.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("红包还未开抢", ShadowToast.getTextOfLatestToast());
        assertNull("no grab result", AppHost.next(room));
        // The pack's id comes from the create call's data.id; "0/2" with money still "40" shows
        // neither share was taken.
        JSONObject status = RoomRedPackLiveTest.otherDevice(host, "api/chatRoom/support/grabRedBagStatus",
                new JSONObject().fluentPut("redBagId", sent.getJSONObject("data").getString("id")));
        assertEquals("已领取0/2", status.getJSONObject("data").getJSONObject("info").getString("get_num_detail"));
        assertEquals("40", status.getJSONObject("data").getJSONObject("info").getString("money"));
    }
}
