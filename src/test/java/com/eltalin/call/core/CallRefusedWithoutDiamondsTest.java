/*
 * Gives the caller 9 diamonds, one short of a minute at the default voice price of 10, and taps
 * the chat's call item. The refusal is checked in three places: the latest toast asks for a
 * top-up, no activity intent was recorded, and CallInfoManager's call state is still 0.
 */
package com.eltalin.call.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.Manifest;
import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.IService.message.IMessageService;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.login.UserLoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import host.AppHost;

/** A voice call whose caller's diamonds don't cover a minute of the callee's price is refused: no call screen. */
@RunWith(RobolectricTestRunner.class)
public class CallRefusedWithoutDiamondsTest {

    @Test
    public void callWithTooFewDiamondsIsRefused() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserLoginInfo callee = AppHost.signIn("13800000022");
        UserLoginInfo caller = AppHost.signIn("13800000021");
        UserCache.saveLoginInfo(caller);
        // 9 diamonds: short of the callee's 10 a minute (no price set: the default voice price).
        AppHost.backend().credit(String.valueOf(caller.getUserInfo().getUid()), 9);
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ARouter.getInstance().navigation(IMessageService.class).clearUnread();
        AppHost.settle();

        AppHost.callFromChat(callee.getUserInfo().getAccid(), "aurora_framelayout_menuitem_call");

        assertEquals("余额不足，请充值", ShadowToast.getTextOfLatestToast());
        // A null here means the chat fired no intent at all, so no call screen was even requested.
        assertNull("no call screen", Shadows.shadowOf(app).getNextStartedActivity());
        // A refused call must leave the manager's call state at 0.
        assertEquals(0, CallInfoManager.getInstance().getCallState());
    }
}
