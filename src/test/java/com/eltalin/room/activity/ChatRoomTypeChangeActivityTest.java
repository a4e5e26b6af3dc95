/*
 * Registers two room themes under two classes on the test backend, then has the host go from the
 * room's side panel into the type change screen and switch the theme. The result is checked twice.
 * First in the screen's two lists, where picking a class replaces the theme list. Then on the
 * server, by entering the room again and reading its background URL. Each list read goes through
 * lay, because the lists have no size of their own and bind no holders until measured.
 */
package com.eltalin.room.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.IService.message.IMessageService;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import host.AppHost;

/**
 * The host in the room opens the side panel (iv_setting), its first entry (switch type) opens the
 * type change screen: the operator's themes by class; picking the "Party" class shows its theme,
 * tapping it switches ("切换成功") and the room then carries that theme's background.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomTypeChangeActivityTest {

    @Test
    public void hostSwitchesRoomTheme() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The Neon URL is kept so the room's background can be compared with it after the switch.
        String neon = AppHost.backend().url() + "media/neon.png";
        // The test relies on Classic being listed first, with its Forest theme shown on opening,
        // and on Party being second, which the tap at position 1 below picks.
        AppHost.backend().addRoomTheme("Classic", "Forest", AppHost.backend().url() + "media/forest.png");
        AppHost.backend().addRoomTheme("Party", "Neon", neon);
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserCache.saveLoginInfo(AppHost.signIn("13800000354"));
        // Calls the message service once and settles, as the main screen does after sign-in, so
        // the room can join its IM chat room when entered.
        ARouter.getInstance().navigation(IMessageService.class).clearUnread();
        AppHost.settle();
        String roomId = AppHost.createRoom("Theme hall", "1").getRoomId();
        Activity room = AppHost.enterRoom(roomId);

        // Clearing started activities makes the next one read the panel that iv_setting opens.
        Shadows.shadowOf(app).clearNextStartedActivities();
        AppHost.find(room, "iv_setting").performClick();
        AppHost.settle();
        Activity panel = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        assertEquals(ChatRoomRightMoreActivity.class, panel.getClass());
        RecyclerView menu = (RecyclerView) AppHost.find(panel, "rv_setting_user");
        lay(menu);
        // Position 0 is the switch type entry; lay runs first because view holders exist only once
        // the list is laid out.
        menu.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity change = AppHost.next(panel);
        assertEquals(ChatRoomTypeChangeActivity.class, change.getClass());

        RecyclerView classes = (RecyclerView) AppHost.find(change, "rv_room_class");
        RecyclerView types = (RecyclerView) AppHost.find(change, "rv_room_type");
        // Both class names are shown, while the theme list holds only the first class's theme.
        assertTrue(lay(classes), lay(classes).contains("Classic") && lay(classes).contains("Party"));
        assertTrue(lay(types), lay(types).contains("Forest") && !lay(types).contains("Neon"));
        // Tapping the second class replaces the theme list; since lay joins texts by newlines, a
        // list of one item reads exactly "Neon".
        classes.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppHost.settle();
        assertEquals("Neon", lay(types));
        // Tapping the only theme sends the switch; the toast and the screen finishing both follow
        // from it.
        types.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppHost.settle();
        assertEquals("切换成功", ShadowToast.getTextOfLatestToast());
        assertTrue(change.isFinishing());

        AtomicReference<ChatRoomDetailInfo> again = new AtomicReference<>();
        // Entering the room again fetches its details from the server, so the background URL read
        // here is the stored one.
        BizLayer.getInstance().getChatRoomModule().postEnterChatRoom(roomId, null, new AresSubscriber<ChatRoomDetailInfo>() {
            @Override
            public void onSuccess(ChatRoomDetailInfo info) {
                again.set(info);
            }
        });
        AppHost.settle();
        assertEquals(neon, again.get().getBackground());
        assertFalse(again.get().getBackground().contains("forest"));
    }

    /** The list's texts, the list given a size (the rebuilt flat layouts may leave it none). */
    private static String lay(RecyclerView list) {
        // Exact 720 by 1000 specs give the list a size to bind its holders in; texts are joined
        // with newlines, so one item yields just its own text.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1000);
        return String.join("\n", AppHost.texts(list));
    }
}
