package com.eltalin.call.agore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.call.CallOrderCreate;
import com.eltalin.base.network.entity.login.UserLoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import host.AppHost;

/**
 * Another user calls this user: the call's broadcast reaches this phone on the main screen, which
 * opens the incoming call page showing the caller; the caller puts the call down before it is
 * answered, and the page closes.
 */
@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest {

    @Test
    public void callFromAnotherUserOpensTheIncomingCallPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserLoginInfo caller = AppHost.signIn("13800000171");
        UserLoginInfo me = AppHost.signIn("13800000172");
        AppHost.backend().credit(String.valueOf(caller.getUserInfo().getUid()), 100);
        UserCache.saveLoginInfo(me);
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ARouter.getInstance().build("/main/MainActivity").navigation(app);
        Activity main = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        AppHost.settle();
        Shadows.shadowOf(app).clearNextStartedActivities();

        // The caller's phone places a voice call to this user (the order the call button creates).
        UserCache.saveLoginInfo(caller);
        CallOrderCreate[] order = new CallOrderCreate[1];
        BizLayer.getInstance().getCallModule().callOrderCreate(1, me.getUserInfo().getAccid(), 0, new AresSubscriber<CallOrderCreate>() {
            @Override
            public void onSuccess(CallOrderCreate created) {
                order[0] = created;
            }
        });
        AppHost.settle();
        UserCache.saveLoginInfo(me);
        // the main screen opens the page a second after the ring, once the caller's profile is in
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppHost.settle();

        Activity call = AppHost.next(main);
        assertEquals(AppHost.describe(main), CallChatActivity.class, call.getClass());
        AppHost.settle();
        String shown = AppHost.describe(call);
        assertTrue(shown, shown.contains(caller.getUserInfo().getUserName()));

        // The caller gives up while it rings (the caller's phone's hang-up call).
        UserCache.saveLoginInfo(caller);
        BizLayer.getInstance().getCallModule().submitCallHangUp(order[0].getChannelName(), order[0].getOrderId(), false, new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object o) {
            }
        });
        AppHost.settle();
        UserCache.saveLoginInfo(me);
        AppHost.settle();
        assertTrue(AppHost.describe(call), call.isFinishing());
    }
}
