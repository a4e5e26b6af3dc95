package com.eltalin.call.agore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.call.CallMatchEntity;
import com.eltalin.base.network.entity.login.UserLoginInfo;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.route.CallRouter;
import host.AppHost;

/**
 * Video speed dating: a woman is already waiting; this man opens the video match page, which asks
 * to be matched; the two are paired into a video call, the match page closes, his answer card
 * comes up over the main screen, and answering opens the video call page showing her.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MatchVideoTest {

    /** Cancelled before the page asks to be matched: the ask is not sent, so no one is left waiting. */
    @Test
    public void whenCancelledBeforeTheAskNoOneIsLeftWaiting() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.signInAs("13800000193", "1");
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.CAMERA);
        ShadowChoreographer.setPaused(true); // the page's endless animation would otherwise run the clock past the ask
        Activity match = AppHost.launch(new Intent(app, MatchVideoActivity.class));
        AppHost.awaitBackground();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppHost.find(match, "iv_call_match_cancel").performClick();
        AppHost.awaitBackground();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        AppHost.settle();
        assertTrue(match.isFinishing());
        String[] shown = new String[1];
        BizLayer.getInstance().getCallModule().videoSpeedDating(new AresSubscriber<CallMatchEntity>() {
            @Override
            public void onSuccess(CallMatchEntity entity) {
                shown[0] = entity.getInfo().getContent();
            }
        });
        AppHost.settle();
        assertTrue(shown[0], shown[0].contains("0人正在等待"));
    }

    @Test
    public void manIsMatchedWithAWaitingWomanAndAnswersTheVideoCall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserLoginInfo woman = AppHost.signInAs("13800000191", "2");
        // her phone is already on the video match page, waiting
        BizLayer.getInstance().getCallModule().matchVideoSpeedDating("0", "0", 0, null, new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object o) {
            }
        });
        AppHost.settle();
        UserLoginInfo me = AppHost.signInAs("13800000192", "1");
        AppHost.backend().credit(String.valueOf(me.getUserInfo().getUid()), 100);
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.CAMERA);
        ARouter.getInstance().build("/main/MainActivity").navigation(app);
        Activity main = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        Shadows.shadowOf(app).clearNextStartedActivities();

        CallRouter.openMatchVideo();
        Activity match = AppHost.next(main);
        assertEquals(MatchVideoActivity.class, match.getClass());
        // the page asks to be matched two seconds after the permissions; the answer card follows a
        // second after the pairing
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        AppHost.settle();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        AppHost.settle();
        assertTrue(AppHost.describe(match), match.isFinishing());

        AppHost.find(main, "iv_normal_accept").performClick();
        Activity call = AppHost.next(main);
        assertEquals(CallChatActivity.class, call.getClass());
        AppHost.settle();
        // the connected call hides the waiting card, which names the other party
        assertEquals(woman.getUserInfo().getUserName(), ((TextView) AppHost.find(call, "nickname_tv")).getText().toString());
    }
}
