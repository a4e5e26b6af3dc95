package com.eltalin.room.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;

import com.eltalin.base.UserCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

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

        AppHost.signInWithIm("13800000046");
        Activity live = AppHost.enterRoom(AppHost.createRoom("Live stage", "3").getRoomId());
        assertEquals(LiveChatRoomActivity.class, live.getClass());
        assertTrue(AppHost.describe(live), AppHost.describe(live).contains("Live stage"));
        live.finish();
        AppHost.settle();

        UserCache.saveLoginInfo(AppHost.signIn("13800000047"));
        Activity game = AppHost.enterRoom(AppHost.createRoom("Game den", "5").getRoomId());
        assertEquals(GameRoomActivity.class, game.getClass());
        assertTrue(AppHost.describe(game), AppHost.describe(game).contains("Game den"));
    }
}
