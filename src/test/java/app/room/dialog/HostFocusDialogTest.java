package app.room.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.login.UserLoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.route.UserNavigator;
import host.AppHost;

/**
 * A listener entering a room for the first time, not following its host, is offered the host after
 * a while (the follow reminder); following from it closes it, and the host's fans list then shows
 * the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class HostFocusDialogTest {

    @Test
    public void listenerFollowsHostFromRoomAndShowsAmongFans() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserLoginInfo host = AppHost.signIn("13800000321");
        UserCache.saveLoginInfo(host);
        String roomId = AppHost.createRoom("Fans lounge", "1").getRoomId();

        UserLoginInfo listener = AppHost.signIn("13800000322");
        UserCache.saveLoginInfo(listener);
        Activity room = AppHost.enterRoom(roomId);
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS); // the reminder comes after 30 s in the room
        AppHost.settle();
        HostFocusDialog dialog = shown(room);
        assertNotNull(AppHost.describe(room), dialog);
        assertEquals(host.getUserInfo().getUserName(), ((TextView) AppHost.find(room, "tv_name")).getText().toString());
        AppHost.tap(AppHost.find(room, "tv_focus_her"));
        AppHost.settle();
        assertFalse("the dialog closes once followed", dialog.isShowing());

        // the host's fans list
        UserCache.saveLoginInfo(host);
        Shadows.shadowOf(app).clearNextStartedActivities();
        UserNavigator.openFriendList(1);
        Activity fans = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // the list's pull-to-refresh runs to its load
        AppHost.settle();
        String shown = AppHost.describe(fans);
        assertTrue(shown, shown.contains(listener.getUserInfo().getUserName()));
    }

    private static HostFocusDialog shown(Activity room) {
        for (Fragment f : ((FragmentActivity) room).getSupportFragmentManager().getFragments()) {
            if (f instanceof HostFocusDialog && ((HostFocusDialog) f).isShowing()) {
                return (HostFocusDialog) f;
            }
        }
        return null;
    }
}
