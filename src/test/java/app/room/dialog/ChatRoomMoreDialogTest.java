package app.room.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.UserCache;
import com.eltalin.room.activity.ChatRoomRedPackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;

/**
 * A room's more panel: 开通爵位 opens the operator's noble page in the app's web view, and the operator's 红包
 * activity opens the red packet screen for that room.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomMoreDialogTest {

    @Test
    public void nobleEntryOpensItsPageAndRedPacketEntryTheRedPacketScreen() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        AppHost.backend().addRoomActivity("红包", null);
        String noble = AppHost.backend().url() + "noble.html";
        AppHost.backend().setSysConfig("nobleAdvUrl", noble);
        UserCache.saveLoginInfo(AppHost.signIn("13800004101"));
        Activity room = AppHost.enterRoom(AppHost.createRoom("Packet hall", "1").getRoomId());

        RecyclerView actions = (RecyclerView) openMore(room, "rv_action");
        for (int i = 0; i < actions.getChildCount(); i++) {
            if (AppHost.texts(actions.getChildAt(i)).contains("开通爵位")) {
                actions.getChildAt(i).performClick();
            }
        }
        Activity web = AppHost.next(room);
        assertEquals(noble, web.getIntent().getStringExtra("mUrl"));
        web.onBackPressed(); // the back key, back to the room
        AppHost.settle();

        RecyclerView activities = openMore(room, "rv_bottom");
        activities.getChildAt(0).performClick();
        Activity next = AppHost.next(room);
        assertTrue("the red packet screen opened: " + next, next instanceof ChatRoomRedPackActivity);
    }

    /** The more panel opened from the room's button, with this list of it laid out wide enough for all its entries. */
    private static RecyclerView openMore(Activity room, String list) throws Exception {
        Thread.sleep(600); // the app ignores a second dialog within 500 ms (ClickUtils)
        AppHost.find(room, "iv_chatroom_more").performClick();
        AppHost.settle();
        RecyclerView rv = (RecyclerView) AppHost.find(room, list);
        rv.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        rv.layout(0, 0, 4000, rv.getMeasuredHeight());
        return rv;
    }
}
