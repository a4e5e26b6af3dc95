package com.eltalin.mine.detail;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.eltalin.base.UserCache;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.rxbus.user.PersonalRefresh;
import com.eltalin.base.network.entity.login.UserLoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.route.UserNavigator;
import host.AppHost;

/**
 * Say hi from another user's detail: the greeting is sent and the sender sees the backend's word and the chat button
 * instead of "say hi"; opened again later, the detail (from the backend) still shows the chat button.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalDetailSayHelloTest {

    @Test
    public void sayHiTurnsIntoChat() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserLoginInfo other = AppHost.signIn("13800000042");
        String peer = other.getUserInfo().getAccid();
        UserCache.saveLoginInfo(AppHost.signIn("13800000041"));
        Application app = RuntimeEnvironment.getApplication();

        UserNavigator.openPersonalDetail(peer);
        Activity detail = launchDrawn(Shadows.shadowOf(app).getNextStartedActivity());
        View sayHi = AppHost.find(detail, "linearSayHello");
        assertEquals(View.VISIBLE, sayHi.getVisibility());
        assertEquals(View.GONE, AppHost.find(detail, "ll_chat").getVisibility());
        sayHi.performClick();
        AppHost.settle();
        assertEquals("已向" + other.getUserInfo().getUserName() + "打招呼", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, sayHi.getVisibility());
        assertEquals(View.VISIBLE, AppHost.find(detail, "ll_chat").getVisibility());

        UserNavigator.openPersonalDetail(peer);
        Activity again = launchDrawn(Shadows.shadowOf(app).getNextStartedActivity());
        assertEquals(View.GONE, AppHost.find(again, "linearSayHello").getVisibility());
        assertEquals(View.VISIBLE, AppHost.find(again, "ll_chat").getVisibility());
    }

    /**
     * The detail screen, its first frame drawn (a device draws it before a network answer comes back; here the loopback
     * backend answers first, while the pager still holds no info page, and the swallowed bind error would leave the
     * bottom bar as laid out), then its data loaded again by the app's own refresh event.
     */
    private static Activity launchDrawn(Intent intent) throws Exception {
        Activity activity = AppHost.launch(intent);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        RxBus.getDefault().post(new PersonalRefresh());
        AppHost.settle();
        return activity;
    }
}
