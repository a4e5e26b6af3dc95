package app.room.dialog;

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

/** The operator's 红包 activity in a room's more panel opens the red packet screen for that room. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomMoreDialogTest {

    @Test
    public void redPacketEntryOpensTheRedPacketScreen() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        AppHost.backend().addRoomActivity("红包", null);
        UserCache.saveLoginInfo(AppHost.signIn("13800004101"));
        Activity room = AppHost.enterRoom(AppHost.createRoom("Packet hall", "1").getRoomId());

        Thread.sleep(600); // the app ignores a second dialog within 500 ms (ClickUtils)
        AppHost.find(room, "iv_chatroom_more").performClick();
        AppHost.settle();
        RecyclerView activities = (RecyclerView) AppHost.find(room, "rv_bottom");
        activities.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        activities.layout(0, 0, 1080, activities.getMeasuredHeight());
        activities.getChildAt(0).performClick();
        Activity next = AppHost.next(room);
        assertTrue("the red packet screen opened: " + next, next instanceof ChatRoomRedPackActivity);
    }
}
