package com.eltalin.call.agore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.IService.message.IMessageService;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.call.core.CallInfoManager;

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
 * dialling, the callee joins (through the engine stand-in), the duration ticks, and hang-up ends the call on the
 * server, which bills it per started minute from the caller's diamonds and credits the callee.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceCallFromConversationTest {

    @Test
    public void voiceCallConnectsTicksAndHangsUp() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserLoginInfo callee = AppHost.signIn("13800000012");
        UserLoginInfo caller = AppHost.signIn("13800000011");
        UserCache.saveLoginInfo(caller);
        AppHost.backend().credit(String.valueOf(caller.getUserInfo().getUid()), 100);
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ARouter.getInstance().navigation(IMessageService.class).clearUnread();
        AppHost.settle();

        String peer = callee.getUserInfo().getAccid();
        Activity chat = AppHost.callFromChat(peer, "aurora_framelayout_menuitem_call");

        Activity call = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        assertEquals(AppHost.describe(chat), CallChatActivity.class, call.getClass());
        TextView time = (TextView) AppHost.find(call, "time_tv");
        assertEquals("正在呼叫中...", time.getText().toString());

        // The callee answers: the engine reports their join, the call connects and its clock runs.
        assertTrue(CallManager.engine.remoteUserJoined(Integer.parseInt(peer)));
        String channel = CallInfoManager.getInstance().getAgoraChannel();
        AppHost.backend().callAnswered(channel);
        AppHost.settle();
        // The app's clock counts the first second on connecting.
        assertEquals(AppHost.describe(call), "00:00:01", time.getText().toString());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("00:00:06", time.getText().toString());
        // A minute passes on the server: the call is in its second started minute.
        AppHost.backend().passTime(60_000);

        // The hang-up and the dialog's 狠心挂断, tapped as a finger does, end the call.
        AppHost.tap(AppHost.find(call, "calling_stop_iv"));
        AppHost.tap(AppHost.find(call, "cancel_tv"));
        assertTrue(AppHost.describe(call), call.isFinishing());

        // Leaving the channel ends the call on the server: two started minutes at the callee's 10 diamonds are billed.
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
