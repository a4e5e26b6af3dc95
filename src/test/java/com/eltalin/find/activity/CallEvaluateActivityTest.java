/*
 * Signs in a caller with signInAs value 1 and a callee with 2, credits the caller 100 diamonds and
 * places a voice call from the chat. The callee's answer is reported twice: to the engine through
 * remoteUserJoined, and to the backend through callAnswered for the channel CallInfoManager holds.
 * The hang-up and cancel_tv then end the call. The next started intent must be
 * CallEvaluateActivity showing 10钻石 and a time under a minute, and clicking rl_good must show 满意.
 */
package com.eltalin.find.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.IService.message.IMessageService;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.call.core.CallInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.call.CallManager;
import host.AppHost;

/**
 * After a connected voice call (a man calling a woman) is hung up, the evaluation screen opens with the
 * call's bill (its connected time, one started minute at the callee's price), and a score is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class CallEvaluateActivityTest {

    @Test
    public void hungUpCallIsBilledAndEvaluated() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserLoginInfo callee = AppHost.signInAs("13800000042", "2");
        UserLoginInfo caller = AppHost.signInAs("13800000041", "1");
        AppHost.backend().credit(String.valueOf(caller.getUserInfo().getUid()), 100);
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ARouter.getInstance().navigation(IMessageService.class).clearUnread();
        AppHost.settle();

        String peer = callee.getUserInfo().getAccid();
        AppHost.callFromChat(peer, "aurora_framelayout_menuitem_call");
        Activity call = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        // The channel is read while the call is up; the backend needs it to mark this call as
        // answered.
        String channel = CallInfoManager.getInstance().getAgoraChannel();
        // The callee answers: the engine reports their join, the media server tells the backend.
        CallManager.engine.remoteUserJoined(Integer.parseInt(peer));
        AppHost.backend().callAnswered(channel);
        AppHost.settle();
        // Plain performClick is used here, with settle after each click, so the dialog's button is
        // pressed only after the hang-up's work has run.
        AppHost.find(call, "calling_stop_iv").performClick();
        AppHost.settle();
        AppHost.find(call, "cancel_tv").performClick();
        AppHost.settle();

        Activity evaluate = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        assertEquals(AppHost.describe(call), CallEvaluateActivity.class, evaluate.getClass());
        // 10钻石 is one started minute at the callee's price of 10, as the call stayed under a
        // minute.
        assertEquals(AppHost.describe(evaluate), "10钻石", ((TextView) AppHost.find(evaluate, "tv_price")).getText().toString());
        String time = ((TextView) AppHost.find(evaluate, "tv_time")).getText().toString();
        // The pattern accepts 00:00:00 through 00:00:59, because the test does not fix how many
        // connected seconds pass.
        assertTrue(time, time.matches("00:00:[0-5][0-9]"));

        AppHost.find(evaluate, "rl_good").performClick();
        AppHost.settle();
        assertEquals(AppHost.describe(evaluate), "满意", ((TextView) AppHost.find(evaluate, "tv_select_result")).getText().toString());
    }
}
