package com.eltalin.call.agore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.login.UserLoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.call.CallManager;
import app.route.MineNavigator;
import host.AppHost;

/**
 * A voice call from a private chat: the caller's diamonds cover the callee's price, the call screen opens
 * dialling, the callee's phone rings and the callee answers, the duration ticks, and the caller's hang-up ends the
 * call on the server, which took it as answered once both were in its channel and bills it per started minute
 * from the caller's diamonds, crediting the callee.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceCallFromConversationTest {

    @Test
    public void voiceCallAnsweredByTheCalleeIsBilledWhenTheCallerHangsUp() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserLoginInfo callee = AppHost.signIn("13800000012");
        UserLoginInfo caller = AppHost.signIn("13800000011");
        AppHost.backend().credit(String.valueOf(caller.getUserInfo().getUid()), 100);
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        // The callee's phone: on the main screen, connected to the IM.
        UserCache.saveLoginInfo(callee);
        ARouter.getInstance().build("/main/MainActivity").navigation(app);
        Activity main = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        AppHost.settle();

        // The caller's phone: the call item of his chat with the callee, tapped; the call screen opens dialling.
        UserCache.saveLoginInfo(caller);
        String peer = callee.getUserInfo().getAccid();
        Activity chat = AppHost.openConversation(peer);
        Shadows.shadowOf(app).clearNextStartedActivities();
        // the first tap closes the chat's once-only guide (over the whole screen), the second is on 通话
        AppHost.tap(AppHost.find(chat, "aurora_framelayout_menuitem_call"));
        AppHost.tap(AppHost.find(chat, "aurora_framelayout_menuitem_call"));
        Activity call = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        assertEquals(AppHost.describe(chat), CallChatActivity.class, call.getClass());
        TextView time = (TextView) AppHost.find(call, "time_tv");
        assertEquals("正在呼叫中...", time.getText().toString());

        // The callee's phone rings; the callee's finger answers.
        UserCache.saveLoginInfo(callee);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Activity ringing = AppHost.next(main);
        AppHost.tap(AppHost.find(ringing, "call_accept_iv"));

        // The media server tells the caller's engine that the callee joined: the call connects and its clock runs.
        UserCache.saveLoginInfo(caller);
        assertTrue(CallManager.engine.remoteUserJoined(Integer.parseInt(peer)));
        AppHost.settle();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(AppHost.describe(call), "00:00:06", time.getText().toString());
        // A minute passes on the server: the call is in its second started minute.
        AppHost.backend().passTime(60_000);

        // The hang-up and the dialog's 狠心挂断, tapped as a finger does, end the call.
        AppHost.tap(AppHost.find(call, "calling_stop_iv"));
        AppHost.tap(AppHost.find(call, "cancel_tv"));
        assertTrue(AppHost.describe(call), call.isFinishing());

        // The call was answered on the server once both were in its channel: two started minutes at the callee's
        // 10 diamonds are billed.
        AppHost.settle();
        MineNavigator.openWallet();
        Activity wallet = AppHost.next(call);
        assertEquals("80.0", ((TextView) AppHost.find(wallet, "diamonds_balance_tv")).getText().toString());

        // The callee's income page holds what the call took.
        UserCache.saveLoginInfo(callee);
        MineNavigator.openWalletIncome();
        Activity income = AppHost.next(wallet);
        assertEquals("20.0", AppHost.texts(AppHost.find(income, "heart_balance_tv")).get(0));
    }
}
