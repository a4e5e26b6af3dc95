package com.eltalin.room.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.IService.message.IMessageService;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.rxbus.chatroom.ChatRoomMemberOnlineNumber;
import com.eltalin.room.services.ChatRoomProcessPrepareService;
import com.eltalin.room.services.ChatRoomService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import host.AppHost;

/**
 * In a room, the more panel's "backstage" minimises it: the screen closes, the room keeps running
 * in its floating window, and a tap on the window brings the room back. The panel's "quit" then
 * leaves: the screen closes, no window is left and the room no longer counts the user.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomRightMoreActivityTest {

    @Test
    public void roomMinimisedToWindowComesBackThenQuits() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        ShadowSettings.setCanDrawOverlays(true); // the overlay permission, granted
        UserCache.saveLoginInfo(AppHost.signIn("13800000311"));
        // the main screen's IM connect after sign-in (the room joins its IM chat room)
        ARouter.getInstance().navigation(IMessageService.class).clearUnread();
        AppHost.settle();
        String roomId = AppHost.createRoom("Window hall", "1").getRoomId();
        Activity room = AppHost.enterRoom(roomId);
        assertEquals(1, online(roomId));

        Shadows.shadowOf(app).clearStartedServices();
        while (Shadows.shadowOf(app).getNextStoppedService() != null) {
            // the room screen stops a window left from before when it opens
        }
        menu(room, com.eltalin.room.R.string.room_backstage);
        assertTrue("the room screen closes", room.isFinishing());
        Intent window = Shadows.shadowOf(app).getNextStartedService();
        assertNotNull("the floating window is started", window);
        assertEquals(ChatRoomService.class.getName(), window.getComponent().getClassName());
        ChatRoomService service = Robolectric.buildService(ChatRoomService.class, window).create().startCommand(0, 1).get();
        AppHost.settle();
        assertEquals("still in the room while minimised", 1, online(roomId));
        assertNull("the window stays", Shadows.shadowOf(app).getNextStoppedService());

        Shadows.shadowOf(app).clearNextStartedActivities();
        service.floatWindow.getDraggableFloatView()
                .findViewById(com.eltalin.room.R.id.touchBt).performClick();
        AppHost.settle();
        // the room process is prepared (started as the system would), then the room opens
        Intent prepare = Shadows.shadowOf(app).getNextStartedService();
        assertNotNull("a tap on the window enters the room again", prepare);
        Robolectric.buildService(ChatRoomProcessPrepareService.class, prepare).create().startCommand(0, 1);
        AppHost.settle();
        Intent back = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull("a tap on the window opens the room", back);
        room = AppHost.launch(back);
        assertEquals(ChatRoomActivity.class, room.getClass());
        assertTrue(AppHost.describe(room), AppHost.describe(room).contains("Window hall"));

        Shadows.shadowOf(app).clearStartedServices();
        menu(room, com.eltalin.room.R.string.room_quit);
        assertTrue("the room screen closes", room.isFinishing());
        // the room was the only screen: the app goes to the background (its keep-alive service), with no floating window
        for (Intent started : Shadows.shadowOf(app).getAllStartedServices()) {
            assertNotEquals("no floating window on quitting", ChatRoomService.class.getName(), started.getComponent().getClassName());
        }
        assertEquals("the room no longer counts the user", 0, online(roomId));
    }

    /** Opens the room's more panel (iv_setting) and taps its menu entry with this title. */
    private static void menu(Activity room, int title) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).clearNextStartedActivities();
        AppHost.find(room, "iv_setting").performClick();
        AppHost.settle();
        Intent intent = Shadows.shadowOf(room).getNextStartedActivity();
        Activity more = AppHost.launch(intent != null ? intent : Shadows.shadowOf(app).getNextStartedActivity());
        RecyclerView items = (RecyclerView) AppHost.find(more, "rv_setting_user");
        String wanted = more.getString(title);
        List<String> seen = new ArrayList<>();
        for (int i = 0; i < items.getAdapter().getItemCount(); i++) {
            items.scrollToPosition(i);
            items.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
            items.layout(0, 0, 1080, 400);
            View entry = items.findViewHolderForAdapterPosition(i).itemView;
            seen.addAll(AppHost.texts(entry));
            if (AppHost.texts(entry).contains(wanted)) {
                entry.performClick();
                AppHost.settle();
                return;
            }
        }
        throw new AssertionError("no " + wanted + " in " + seen);
    }

    /** The room's member count as the app reads it (getChatRoomPeopleNum). */
    static int online(String roomId) {
        AtomicReference<ChatRoomMemberOnlineNumber> out = new AtomicReference<>();
        BizLayer.getInstance().getChatRoomModule().getChatRoomPeopleNum(roomId, new AresSubscriber<ChatRoomMemberOnlineNumber>() {
            @Override
            public void onSuccess(ChatRoomMemberOnlineNumber n) {
                out.set(n);
            }
        });
        AppHost.settle();
        return out.get().getTotalNum();
    }
}
