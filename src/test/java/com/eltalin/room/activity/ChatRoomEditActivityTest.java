package com.eltalin.room.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;
import com.eltalin.mine.room.activity.MineChatRoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import host.AppHost;

/**
 * The host, on "my room", taps the room button (it has a room: the edit screen opens), changes the
 * name and the announcement and saves: "my room" lists the new name, and in the room the new name
 * is shown and the announcement panel shows the new announcement.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomEditActivityTest {

    @Test
    public void hostRenamesRoomAndSetsAnnouncement() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        AppHost.signInWithIm("13800000041");

        ChatRoomDetailInfo created = AppHost.createRoom("Old hall", "1");

        Shadows.shadowOf(app).clearNextStartedActivities();
        ARouter.getInstance().build("/mine/MineChatRoomActivity").navigation();
        ActivityController<MineChatRoomActivity> mine = Robolectric.buildActivity(MineChatRoomActivity.class,
                Shadows.shadowOf(app).getNextStartedActivity()).setup();
        AppHost.settle();
        assertTrue(AppHost.describe(mine.get()), roomsShown(mine.get()).contains("Old hall"));

        Shadows.shadowOf(app).clearNextStartedActivities(); // the splash screen's late login screen
        AppHost.find(mine.get(), "create_room_btn").performClick();
        Activity edit = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        assertEquals(ChatRoomEditActivity.class, edit.getClass());
        EditText name = (EditText) AppHost.find(edit, "room_name_et");
        assertEquals("Old hall", name.getText().toString());
        mine.pause().stop();
        name.setText("New hall");
        ((EditText) AppHost.find(edit, "et_input_announcemnet")).setText("Be kind");
        AppHost.find(edit, "tv_complete").performClick();
        AppHost.settle();
        assertTrue("the edit screen closes after saving: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), edit.isFinishing());
        mine.restart().resume();
        AppHost.settle();
        assertTrue(AppHost.describe(mine.get()), roomsShown(mine.get()).contains("New hall"));

        Activity room = AppHost.enterRoom(created.getRoomId());
        assertTrue(AppHost.describe(room), AppHost.describe(room).contains("New hall"));
        AppHost.find(room, "ll_gonggao").performClick();
        AppHost.settle();
        assertTrue(AppHost.describe(room), AppHost.describe(room).contains("Be kind"));
    }

    /** The "my room" list, given a size (the rebuilt flat layout leaves it 0 high). */
    private static String roomsShown(Activity mine) {
        android.view.View rooms = AppHost.find(mine, "chat_room_rv");
        rooms.measure(0, 0);
        rooms.layout(0, 0, 1080, 1920);
        return AppHost.describe(mine);
    }
}
