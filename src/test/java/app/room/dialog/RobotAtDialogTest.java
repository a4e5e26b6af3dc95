package app.room.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.IService.message.IMessageService;
import com.eltalin.base.UserCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import host.AppHost;

/**
 * The operator's daily reward activity in a room's more panel shows the room robot's card (its name
 * and introduction from the server); tapping "@name" closes the card and opens the room's chat input
 * with the mention in it.
 */
@RunWith(RobolectricTestRunner.class)
public class RobotAtDialogTest {

    @Test
    public void mentioningTheRoomRobotFillsTheChatInput() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        AppHost.backend().addRoomActivity("每日奖励", "a2023041061c1dailyReward");
        AppHost.backend().addRoomRobot("Piggy", "Ask me for today's reward");
        UserCache.saveLoginInfo(AppHost.signIn("13800003303"));
        ARouter.getInstance().navigation(IMessageService.class).clearUnread();
        AppHost.settle();
        Activity room = AppHost.enterRoom(AppHost.createRoom("Robot hall", "1").getRoomId());

        Thread.sleep(600); // the app ignores a second dialog within 500 ms (ClickUtils)
        AppHost.find(room, "iv_chatroom_more").performClick();
        AppHost.settle();
        RecyclerView activities = (RecyclerView) AppHost.find(room, "rv_bottom");
        activities.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        activities.layout(0, 0, 1080, 1920);
        assertEquals("[每日奖励]", AppHost.texts(activities).toString());
        activities.getChildAt(0).performClick();
        AppHost.settle();
        assertEquals("Piggy", text(room, "tv_robot_name"));
        assertEquals("Ask me for today's reward", text(room, "tv_robot_introduce"));

        AppHost.find(room, "tv_action").performClick();
        AppHost.settle();
        assertNull("the robot card closed: " + AppHost.describe(room), AppHost.find(room, "tv_robot_name"));
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS); // the room fills the input half a second later
        AppHost.settle();
        assertEquals("the chat input bar opened", View.VISIBLE, AppHost.find(room, "layout_chatroom_edit").getVisibility());
        assertEquals("@Piggy ", text(room, "chatroom_msg_edit"));
    }

    private static String text(Activity room, String id) {
        return ((TextView) AppHost.find(room, id)).getText().toString();
    }
}
