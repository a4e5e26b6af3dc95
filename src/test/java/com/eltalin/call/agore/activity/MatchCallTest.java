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
import com.eltalin.base.network.entity.login.UserLoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.route.CallRouter;
import host.AppHost;

/**
 * Voice speed dating: a man is already waiting; this woman opens the match page, which asks to be
 * matched; the two are paired into a call, the match page closes and her call page opens showing him.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchCallTest {

    @Test
    public void waitingUsersAreMatchedIntoACall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserLoginInfo man = AppHost.signInAs("13800000181", "1");
        AppHost.backend().credit(String.valueOf(man.getUserInfo().getUid()), 100);
        // his phone is already on the match page, waiting
        BizLayer.getInstance().getCallModule().matchVoiceSpeedDating("0", -1, null, new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object o) {
            }
        });
        AppHost.settle();
        AppHost.signInAs("13800000182", "2");
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.CAMERA);
        ARouter.getInstance().build("/main/MainActivity").navigation(app);
        Activity main = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        Shadows.shadowOf(app).clearNextStartedActivities();

        CallRouter.openMatchCall();
        Activity match = AppHost.next(main);
        assertEquals(MatchCallActivity.class, match.getClass());
        assertTrue(AppHost.describe(match), AppHost.describe(match).contains("1人正在等待"));
        // the page asks to be matched half a second after the permissions; the call page follows a
        // second after the pairing
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppHost.settle();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        AppHost.settle();

        assertTrue(AppHost.describe(match), match.isFinishing());
        Activity call = AppHost.next(main);
        assertEquals(CallChatActivity.class, call.getClass());
        AppHost.settle();
        String shown = AppHost.describe(call);
        assertTrue(shown, shown.contains(man.getUserInfo().getUserName()));
    }
}
