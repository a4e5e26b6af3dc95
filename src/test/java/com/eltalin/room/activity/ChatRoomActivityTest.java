package com.eltalin.room.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.eltalin.base.UserCache;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.concurrent.atomic.AtomicReference;

import app.chatroom3.ChatRoomUtil;
import host.AppHost;

/** A signed-in user creates a room, enters it as the app does, and the room screen shows its name. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomActivityTest {

    @Test
    public void signedInUserEntersCreatedRoomAndSeesItsName() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        Shadows.shadowOf(app).clearNextStartedActivities();
        // as the login screens do: the SMS code, the login call, UserCache.saveLoginInfo
        UserCache.saveLoginInfo(AppHost.signIn("13800000017"));
        assertTrue(UserCache.isLoggedIn());

        // the create screen's own call (its avatar upload is skipped: the icon is a served URL)
        AtomicReference<ChatRoomDetailInfo> created = new AtomicReference<>();
        BizLayer.getInstance().getChatRoomModule().crateChatRoom(AppHost.backend().url() + "media/r.png",
                "Robolectric lounge", "1", new AresSubscriber<ChatRoomDetailInfo>() {
                    @Override
                    public void onSuccess(ChatRoomDetailInfo info) {
                        created.set(info);
                    }
                });
        AppHost.settle();
        assertNotNull("the room was created", created.get());

        // Entering as the app does (ChatRoomUtil.postEnterChatRoom2): the enter call, then the screen
        // by room type (what openRoomPage does once the room process is ready).
        AtomicReference<ChatRoomDetailInfo> entered = new AtomicReference<>();
        BizLayer.getInstance().getChatRoomModule().postEnterChatRoom(created.get().getRoomId(), null, new AresSubscriber<ChatRoomDetailInfo>() {
            @Override
            public void onSuccess(ChatRoomDetailInfo info) {
                entered.set(info);
                ChatRoomUtil.enterRoomByInfo(info);
            }
        });
        AppHost.settle();
        assertNotNull("the enter call answered", entered.get());

        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull("a room screen was opened", intent);
        Activity room = AppHost.launch(intent);
        assertEquals(ChatRoomActivity.class, room.getClass());
        String shown = AppHost.describe(room);
        assertTrue(shown, shown.contains("Robolectric lounge"));
    }
}
