/*
 * Drives a video call through the Robolectric runtime against the test backend. Two accounts are
 * signed in, the caller is cached with 100 diamonds and camera and microphone granted, and the
 * chat's video menu item starts the call. The recorded intent is launched by hand and checked to
 * be CallChatActivity, hosting a VideoChatFragment in layout_content and showing the waiting line
 * and the caller's hang-up. Reporting the callee's join through CallManager.engine, then advancing
 * the main looper, connects the call and runs its clock. Finally the hang-up and the dialog's
 * cancel_tv finish the activity.
 */
package com.eltalin.call.agore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.IService.message.IMessageService;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.call.agore.fragment.VideoChatFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import androidx.fragment.app.FragmentActivity;

import app.call.CallManager;
import host.AppHost;

/** A video call from a private chat opens the video call screen, which waits for the callee, then runs its clock until hang-up. */
@RunWith(RobolectricTestRunner.class)
public class VideoCallFromConversationTest {

    @Test
    public void videoCallOpensItsScreen() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserLoginInfo callee = AppHost.signIn("13800000032");
        UserLoginInfo caller = AppHost.signIn("13800000031");
        // Saving the caller to UserCache makes the calls below run as the caller, whichever
        // account signIn left cached.
        UserCache.saveLoginInfo(caller);
        // The credit is keyed by the caller's numeric uid as a string; 100 covers the price that
        // CallRefusedWithoutDiamondsTest fails with 9.
        AppHost.backend().credit(String.valueOf(caller.getUserInfo().getUid()), 100);
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        ARouter.getInstance().navigation(IMessageService.class).clearUnread();
        AppHost.settle();

        String peer = callee.getUserInfo().getAccid();
        Activity chat = AppHost.callFromChat(peer, "aurora_framelayout_menuitem_video");

        // Robolectric only records the intent the chat tap started, so AppHost.launch is what
        // creates the call activity.
        Activity call = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        assertEquals(AppHost.describe(chat), CallChatActivity.class, call.getClass());
        assertTrue(((FragmentActivity) call).getSupportFragmentManager().findFragmentById(
                call.getResources().getIdentifier("layout_content", "id", call.getPackageName())) instanceof VideoChatFragment);
        // (the screen's own line; its permission dialog has a content line of its own)
        TextView content = call.findViewById(call.getResources().getIdentifier("content_tv", "id", call.getPackageName()));
        assertEquals("正在等待对方接受邀请…", content.getText().toString());
        assertTrue("the caller's hang-up shows", AppHost.find(call, "call_stop_iv").isShown());

        assertTrue(CallManager.engine.remoteUserJoined(Integer.parseInt(peer)));
        AppHost.settle();
        // One second the clock already counts on connecting, plus these five seconds of
        // main-looper time, gives the 00:00:06 asserted below.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // Connected: the app's clock counts from the first second.
        assertEquals(AppHost.describe(call), "00:00:06", ((TextView) AppHost.find(call, "time_tv")).getText().toString());
        assertFalse("a connected call no longer shows the waiting line", content.isShown());

        assertFalse("a connected call shows no caller's or callee's buttons",
                AppHost.find(call, "call_stop_iv").isShown() || AppHost.find(call, "call_accept_iv").isShown());
        // The connected call's hang-up and the dialog's 狠心挂断, tapped as a finger does, end the call.
        AppHost.tap(AppHost.find(call, "calling_stop_iv"));
        // The finishing check only follows the second tap; calling_stop_iv alone is followed by
        // the dialog's button.
        AppHost.tap(AppHost.find(call, "cancel_tv"));
        assertTrue(AppHost.describe(call), call.isFinishing());
    }
}
