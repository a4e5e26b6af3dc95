package com.eltalin.room.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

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

import java.util.concurrent.atomic.AtomicReference;

import app.chatroom3.ChatRoomUtil;
import host.AppHost;

/**
 * The room's type picks its screen: a live room (type 3) opens the live screen (camera and mic
 * granted, as the user would), a game room (type 5) the game screen; each shows the room's name.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveChatRoomActivityTest {

    @Test
    public void liveAndGameRoomsOpenTheirScreens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO); // what the app asks for on Android 13+

        UserCache.saveLoginInfo(AppHost.signIn("13800000046"));
        ARouter.getInstance().navigation(IMessageService.class).clearUnread();
        AppHost.settle();
        Activity live = AppHost.launch(enter(create("Live stage", "3")));
        assertEquals(LiveChatRoomActivity.class, live.getClass());
        assertTrue(AppHost.describe(live), AppHost.describe(live).contains("Live stage"));
        live.finish();
        AppHost.settle();

        UserCache.saveLoginInfo(AppHost.signIn("13800000047"));
        Activity game = AppHost.launch(enter(create("Game den", "5")));
        assertEquals(GameRoomActivity.class, game.getClass());
        assertTrue(AppHost.describe(game), AppHost.describe(game).contains("Game den"));
    }

    private static String create(String name, String type) {
        AtomicReference<ChatRoomDetailInfo> created = new AtomicReference<>();
        BizLayer.getInstance().getChatRoomModule().crateChatRoom(AppHost.backend().url() + "media/r.png",
                name, type, new AresSubscriber<ChatRoomDetailInfo>() {
                    @Override
                    public void onSuccess(ChatRoomDetailInfo info) {
                        created.set(info);
                    }
                });
        AppHost.settle();
        return created.get().getRoomId();
    }

    /** Enters the room as the room lists do: the screen the room's type opens. */
    private static Intent enter(String roomId) {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        BizLayer.getInstance().getChatRoomModule().postEnterChatRoom(roomId, null, new AresSubscriber<ChatRoomDetailInfo>() {
            @Override
            public void onSuccess(ChatRoomDetailInfo info) {
                ChatRoomUtil.enterRoomByInfo(info);
            }
        });
        AppHost.settle();
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("a room screen was opened", intent);
        return intent;
    }
}
