package com.eltalin.room.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.EditText;

import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;
import com.eltalin.room.activity.ChatRoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import host.AppHost;

/** In a room: the chat button opens the input, a typed message is sent and shows in the room's chat list. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomChatTest {

    @Test
    public void sentTextShowsInRoomChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        Shadows.shadowOf(app).clearNextStartedActivities();
        // the main screen's IM connect after sign-in
        AppHost.signInWithIm("13800000033");

        ChatRoomDetailInfo created = AppHost.createRoom("Tea corner", "1");
        Activity room = AppHost.enterRoom(created.getRoomId());
        assertEquals(ChatRoomActivity.class, room.getClass());

        AppHost.find(room, "ll_chatroom_chat").performClick();
        AppHost.settle();
        ((EditText) AppHost.find(room, "chatroom_msg_edit")).setText("hello everyone");
        AppHost.find(room, "chatroom_msg_sendbutton").performClick();
        AppHost.settle();
        // the room shows new chat lines in batches, a moment later
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        // the chat list, given room to show its lines (the rebuilt room layout leaves it no height)
        View chat = AppHost.find(room, "rv_chat_room_msg");
        chat.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        chat.layout(0, 0, 320, 400);
        String shown = String.join("\n", AppHost.texts(chat));
        assertTrue(shown, shown.contains("hello everyone"));
    }
}
