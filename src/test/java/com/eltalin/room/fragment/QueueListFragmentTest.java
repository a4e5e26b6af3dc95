package com.eltalin.room.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.IService.message.IMessageService;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.login.UserLoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import host.AppHost;

/**
 * A listener asks to go on mic (the room queues: auto-connect is off): the boss-seat queue opens with
 * them in it and their button says "排队中". The host opens the queue list ("申请队列"), sees them and
 * agrees: they leave the queue and sit on a seat of the room.
 */
@RunWith(RobolectricTestRunner.class)
public class QueueListFragmentTest {

    @Test
    public void hostSeatsQueuedListener() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        UserLoginInfo host = AppHost.signIn("13800000301");
        UserCache.saveLoginInfo(host);
        // the main screen's IM connect after sign-in (the room joins its IM chat room)
        ARouter.getInstance().navigation(IMessageService.class).clearUnread();
        AppHost.settle();
        String roomId = AppHost.createRoom("Queue hall", "1").getRoomId();

        UserLoginInfo guest = AppHost.signIn("13800000302");
        String guestName = guest.getUserInfo().getUserName();
        UserCache.saveLoginInfo(guest);
        Activity room = AppHost.enterRoom(roomId);
        TextView apply = (TextView) AppHost.find(room, "tv_mic_list_status");
        assertEquals("申请上麦", apply.getText().toString());
        apply.performClick();
        AppHost.settle();
        assertNotNull(AppHost.describe(room), AppHost.find(room, "tv_submit"));
        AppHost.find(room, "tv_submit").performClick(); // the line-up type: the boss seat
        AppHost.settle();
        assertEquals("排队中", apply.getText().toString());
        assertEquals("老板位申请队列", ((TextView) AppHost.find(room, "tv_title")).getText().toString());
        assertNotNull(AppHost.describe(room), row(room, guestName));

        // the host, in the same room (the listener stays in it, waiting)
        UserCache.saveLoginInfo(host);
        room = AppHost.enterRoom(roomId);
        TextView queue = (TextView) AppHost.find(room, "tv_mic_list_status");
        assertTrue(queue.getText().toString(), queue.getText().toString().startsWith("申请队列"));
        Thread.sleep(600); // the app ignores a second dialog within 500 ms (ClickUtils)
        queue.performClick();
        AppHost.settle();
        View row = row(room, guestName);
        assertNotNull(AppHost.describe(room), row);
        row.findViewById(room.getResources().getIdentifier("tv_agree", "id", room.getPackageName())).performClick();
        AppHost.settle();
        assertNull("the seated listener left the queue", row(room, guestName));
        room.finish();
        AppHost.settle();

        room = AppHost.enterRoom(roomId);
        View seats = AppHost.find(room, "rv_seat");
        assertTrue(AppHost.describe(room), shown(seats).contains(guestName));
    }

    /** The row of a shown dialog's list holding the name, after layout passes (pages and lists fill while laid out). */
    private static View row(Activity activity, String name) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                View decor = ((DialogFragment) f).getDialog().getWindow().getDecorView();
                shown(decor);
                TextView found = byText(decor, name);
                if (found != null) {
                    return (View) found.getParent();
                }
            }
        }
        return null;
    }

    private static java.util.List<String> shown(View view) {
        for (int i = 0; i < 3; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS); // a shown page's request is posted 100 ms later
            AppHost.settle();
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 1920);
        }
        return AppHost.texts(view);
    }

    private static TextView byText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView v = byText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
