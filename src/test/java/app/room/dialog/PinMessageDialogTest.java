package app.room.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.IService.message.IMessageService;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.ChatRoomBasicInfo;
import com.eltalin.base.network.entity.chatroom.GetChatRoomListRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import host.AppHost;

/**
 * The host pins the room from the room's more panel (its pin entry): the dialog offers today's
 * chance of the operator's quota, the pin puts the room first in the hall's hot list ahead of a
 * fuller room; a second pin the same day is refused ("今天没有置顶机会了").
 */
@RunWith(RobolectricTestRunner.class)
public class PinMessageDialogTest {

    @Test
    public void hostPinsRoomOncePerDay() throws Exception {
        AppHost.backend().setSysConfig("roomTop.timesPerDay", 1);
        AppHost.backend().setSysConfig("roomTop.timesPerMonth", 5);
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        // another host's room with a listener in it: the fuller room
        UserCache.saveLoginInfo(AppHost.signIn("13800000355"));
        String busy = AppHost.createRoom("Busy hall", "1").getRoomId();
        AppHost.enterAs(AppHost.signIn("13800000356"), busy);

        UserCache.saveLoginInfo(AppHost.signIn("13800000357"));
        ARouter.getInstance().navigation(IMessageService.class).clearUnread();
        AppHost.settle();
        Activity room = AppHost.enterRoom(AppHost.createRoom("Quiet hall", "1").getRoomId());
        assertEquals("Busy hall", firstHotRoom());

        openPinDialog(room);
        TextView pin = (TextView) AppHost.find(room, "tv_zhiding");
        assertTrue(pin.getText().toString(), pin.getText().toString().contains("今日剩余1次，本月剩余5次"));
        pin.performClick();
        AppHost.settle();
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        assertEquals("Quiet hall", firstHotRoom());

        openPinDialog(room);
        pin = (TextView) AppHost.find(room, "tv_zhiding");
        assertTrue(pin.getText().toString(), pin.getText().toString().contains("今日剩余0次，本月剩余4次"));
        pin.performClick();
        AppHost.settle();
        assertEquals("今天没有置顶机会了", ShadowToast.getTextOfLatestToast());
    }

    /** The room's more panel (iv_chatroom_more), then its pin entry (the action row). */
    private static void openPinDialog(Activity room) throws InterruptedException {
        Thread.sleep(550); // the app drops a second dialog opened within 500 ms (ClickUtils)
        AppHost.find(room, "iv_chatroom_more").performClick();
        AppHost.settle();
        String title = room.getString(room.getResources().getIdentifier("room_zhiding", "string", room.getPackageName()));
        RecyclerView row = (RecyclerView) AppHost.find(room, "rv_action");
        Thread.sleep(550);
        for (int i = 0; i < row.getAdapter().getItemCount(); i++) {
            row.scrollToPosition(i);
            row.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
            row.layout(0, 0, 720, 300);
            View item = row.findViewHolderForAdapterPosition(i).itemView;
            if (String.join("", AppHost.texts(item)).contains(title)) {
                item.performClick();
                AppHost.settle();
                return;
            }
        }
        throw new AssertionError("no pin entry in " + AppHost.texts(row));
    }

    /** The hall's hot list as the rooms hall asks for it: the first room's name. */
    private static String firstHotRoom() {
        GetChatRoomListRequest request = new GetChatRoomListRequest();
        request.setPage(1);
        request.setSize(10);
        request.setType(1);
        AtomicReference<ArrayList<ChatRoomBasicInfo>> rooms = new AtomicReference<>();
        BizLayer.getInstance().getChatRoomModule().getChatRoomList(request, new AresSubscriber<ArrayList<ChatRoomBasicInfo>>() {
            @Override
            public void onSuccess(ArrayList<ChatRoomBasicInfo> list) {
                rooms.set(list);
            }
        });
        AppHost.settle();
        return rooms.get().get(0).getTitle();
    }
}
