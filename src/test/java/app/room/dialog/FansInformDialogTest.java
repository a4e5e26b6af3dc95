package app.room.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.UserCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;

/**
 * The operator allows two fan notices a day; the host opens notify fans from the room's more panel (2 left),
 * sends one, and opened again the dialog shows 1 left; once both are used the button is disabled; a day later, 2 again.
 */
@RunWith(RobolectricTestRunner.class)
public class FansInformDialogTest {

    @Test
    public void hostNotifiesFansAndTheCountGoesDown() throws Exception {
        AppHost.backend().setSysConfig("noticeFans.timesPerDay", 2);
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserCache.saveLoginInfo(AppHost.signIn("13836000031"));
        String roomId = AppHost.createRoom("Fan hall", "1").getRoomId();
        Activity room = AppHost.enterRoom(roomId);

        openNotice(room);
        assertEquals(left(room, 2), text(room, "tv_inform_left"));
        AppHost.tap(AppHost.find(room, "tv_inform"));
        openNotice(room);
        assertEquals(left(room, 1), text(room, "tv_inform_left"));
        assertTrue(AppHost.find(room, "tv_inform").isEnabled());
        AppHost.find(room, "tv_inform").performClick();
        AppHost.settle();
        openNotice(room);
        assertEquals(left(room, 0), text(room, "tv_inform_left"));
        assertFalse(AppHost.find(room, "tv_inform").isEnabled());
        AppHost.backend().passTime(24 * 3600_000L); // a day later on the server's clock
        openNotice(room);
        assertEquals(left(room, 2), text(room, "tv_inform_left"));
    }

    /** The more button, then the notify fans entry of the action row. */
    private static void openNotice(Activity room) throws InterruptedException {
        Thread.sleep(600); // the app ignores a second dialog within 500 ms (ClickUtils)
        AppHost.find(room, "iv_chatroom_more").performClick();
        AppHost.settle();
        Thread.sleep(600);
        String label = room.getString(room.getResources().getIdentifier("inform_fensi", "string", room.getPackageName()));
        RecyclerView actions = (RecyclerView) AppHost.find(room, "rv_action");
        actions.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        actions.layout(0, 0, 4000, 400);
        for (int i = 0; i < actions.getChildCount(); i++) {
            if (AppHost.texts(actions.getChildAt(i)).contains(label)) {
                actions.getChildAt(i).performClick();
                AppHost.settle();
                return;
            }
        }
        throw new AssertionError(label + " not in " + AppHost.texts(actions));
    }

    private static String left(Activity room, int n) {
        return room.getString(room.getResources().getIdentifier("inform_left", "string", room.getPackageName()), n);
    }

    private static String text(Activity room, String id) {
        return ((TextView) AppHost.find(room, id)).getText().toString();
    }
}
