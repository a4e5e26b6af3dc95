package com.eltalin.room.fragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.login.UserLoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import host.AppHost;

/**
 * A listener with the room open queues for a seat; the host, with the room open too, agrees in the queue
 * list: both open screens show the listener on the seat grid, without entering the room again.
 */
@RunWith(RobolectricTestRunner.class)
public class QueueAgreedSeatTest {

    @Test
    public void agreedListenerShowsSeatedOnBothScreens() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        UserLoginInfo host = AppHost.signInWithIm("13800000381");
        String roomId = AppHost.createRoom("Agree hall", "1").getRoomId();

        UserLoginInfo guest = AppHost.signIn("13800000382");
        String guestName = guest.getUserInfo().getUserName();
        UserCache.saveLoginInfo(guest);
        Activity guestRoom = AppHost.enterRoom(roomId);
        AppHost.find(guestRoom, "tv_mic_list_status").performClick(); // "申请上麦"
        AppHost.settle();
        AppHost.find(guestRoom, "tv_submit").performClick(); // the line-up type: the boss seat
        AppHost.settle();

        UserCache.saveLoginInfo(host);
        Activity hostRoom = AppHost.enterRoom(roomId);
        Thread.sleep(600); // the app ignores a second dialog within 500 ms (ClickUtils)
        AppHost.find(hostRoom, "tv_mic_list_status").performClick(); // "申请队列(1)"
        AppHost.settle();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); // the shown page's request is posted 100 ms later
        shown(AppHost.find(hostRoom, "tv_queue_manager").getRootView());
        assertNotNull(AppHost.describe(hostRoom), AppHost.find(hostRoom, "tv_agree"));
        AppHost.find(hostRoom, "tv_agree").performClick(); // the one queued user's row
        AppHost.settle();

        assertTrue(AppHost.describe(hostRoom), shown(AppHost.find(hostRoom, "rv_seat")).contains(guestName));
        assertTrue(AppHost.describe(guestRoom), shown(AppHost.find(guestRoom, "rv_seat")).contains(guestName));
    }

    /** The texts under a view after a layout pass (the seats and lists fill while laid out). */
    private static List<String> shown(View view) {
        AppHost.settle();
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return AppHost.texts(view);
    }
}
