package app.room.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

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

/**
 * The host turns auto-connect on in the mic queue's manager (the switch shows it on when opened
 * again); a listener who then asks to go on mic is seated at once instead of waiting in the queue (their
 * screen gives them the seated user's buttons).
 */
@RunWith(RobolectricTestRunner.class)
public class AutoConnectDialogTest {

    @Test
    public void listenerSeatedAtOnceOnceHostAutoConnects() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        UserLoginInfo host = AppHost.signIn("13800000321");
        UserCache.saveLoginInfo(host);
        // the main screen's IM connect after sign-in (the room joins its IM chat room)
        ARouter.getInstance().navigation(IMessageService.class).clearUnread();
        AppHost.settle();
        String roomId = AppHost.createRoom("Open mic hall", "1").getRoomId();
        Activity room = AppHost.enterRoom(roomId);

        AppHost.find(room, "tv_mic_list_status").performClick(); // "申请队列": the queue list
        AppHost.settle();
        CompoundButton auto = openManager(room);
        assertFalse(auto.isChecked());
        auto.performClick();
        AppHost.settle();
        assertEquals(room.getString(com.eltalin.room.R.string.success), ShadowToast.getTextOfLatestToast());
        assertTrue("on when opened again", openManager(room).isChecked());

        // a listener asks to go on mic (the boss seat)
        UserLoginInfo guest = AppHost.signIn("13800000322");
        UserCache.saveLoginInfo(guest);
        Activity listener = AppHost.enterRoom(roomId);
        Thread.sleep(600); // the app ignores a second dialog within 500 ms (ClickUtils)
        AppHost.find(listener, "tv_mic_list_status").performClick();
        AppHost.settle();
        AppHost.find(listener, "tv_submit").performClick();
        AppHost.settle();
        // seated: the listener's own screen leaves the queue state and shows the own-mic button
        assertEquals("下麦", ((TextView) AppHost.find(listener, "tv_mic_list_status")).getText().toString());
        assertEquals(View.VISIBLE, AppHost.find(listener, "iv_my_mic").getVisibility());

        UserCache.saveLoginInfo(host);
        room.finish();
        AppHost.settle();
        room = AppHost.enterRoom(roomId);
        View seats = AppHost.find(room, "rv_seat");
        seats.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        seats.layout(0, 0, 1080, 1920);
        String shown = String.join("\n", AppHost.texts(seats));
        assertTrue(shown, shown.contains(guest.getUserInfo().getUserName()));
    }

    /** The queue list's manager entry (tv_queue_manager): the auto-connect switch it opens. */
    private static CompoundButton openManager(Activity room) throws InterruptedException {
        Thread.sleep(600); // ClickUtils
        AppHost.find(room, "tv_queue_manager").performClick();
        AppHost.settle();
        return (CompoundButton) AppHost.find(room, "switch_check");
    }
}
