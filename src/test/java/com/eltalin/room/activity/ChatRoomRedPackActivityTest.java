package com.eltalin.room.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;

import com.eltalin.base.UserCache;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.base.network.entity.play.BalanceEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import host.AppHost;

/**
 * The host of a room sends a red pack of 40 diamonds in 2 shares from the red pack screen; a
 * listener entering the room is offered it, opens it and sees the share it got and itself among the
 * receivers; the diamonds left the host's wallet and the share reached the listener's.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomRedPackActivityTest {

    @Test
    public void hostSendsRedPackAndListenerGrabsAShare() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        Activity splash = AppHost.agreeOnFirstStart();
        Shadows.shadowOf(app).clearNextStartedActivities();

        UserLoginInfo host = AppHost.signIn("13800000161");
        UserCache.saveLoginInfo(host);
        AppHost.backend().credit(UserCache.getAccid(), 100);
        String roomId = AppHost.createRoom("Lucky lounge", "1").getRoomId();

        // the red pack screen, opened as the room's "more" panel opens it
        ChatRoomRedPackActivity.start(splash, roomId);
        Activity send = AppHost.next(splash);
        AppHost.settle();
        assertEquals("你的钻石余额：100", ((TextView) AppHost.find(send, "balance_tv")).getText().toString());
        ((EditText) AppHost.find(send, "red_num_tv")).setText("2");
        ((EditText) AppHost.find(send, "diamonds_num_tv")).setText("40");
        AppHost.find(send, "send_btn").performClick();
        AppHost.settle();
        assertTrue("the screen closes once the pack is sent", send.isFinishing());
        assertEquals(60, balance());

        // a listener with no diamonds enters: the open pack is offered and grabbed
        UserLoginInfo listener = AppHost.signIn("13800000162");
        UserCache.saveLoginInfo(listener);
        Activity room = AppHost.enterRoom(roomId);
        assertNotNull(AppHost.describe(room), AppHost.find(room, "red_pack_iv"));
        AppHost.find(room, "red_pack_iv").performClick();
        AppHost.settle();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // the opening animation, then the result
        Activity result = AppHost.next(room);
        assertNotNull("the grab result opened", result);
        assertTrue(result instanceof ChatRoomRedPackReceiveActivity);

        int share = Integer.parseInt(((TextView) AppHost.find(result, "num_tv")).getText().toString());
        assertTrue("a share of the 40 diamonds: " + share, share >= 1 && share <= 39);
        assertEquals("已领取1/2", ((TextView) AppHost.find(result, "record_num_tv")).getText().toString());
        String shown = AppHost.describe(result);
        assertTrue(shown, shown.contains(listener.getUserInfo().getUserName()));
        assertEquals(share, balance());
    }

    /** The signed-in user's diamonds, as the red pack screen reads them. */
    private static int balance() {
        AtomicReference<BalanceEntity> out = new AtomicReference<>();
        BizLayer.getInstance().getSkillModule().getUserBalance(new AresSubscriber<BalanceEntity>() {
            @Override
            public void onSuccess(BalanceEntity b) {
                out.set(b);
            }
        });
        AppHost.settle();
        return out.get().getNum();
    }
}
