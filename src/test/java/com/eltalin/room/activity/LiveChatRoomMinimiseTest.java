package com.eltalin.room.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.view.KeyEvent;

import com.eltalin.base.UserCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowSettings;

import host.AppHost;

/**
 * A viewer minimises a live room (back, then 缩小房间): the screen closes and the viewer stays in the
 * room. (A class of its own: a room is entered once per JVM's app statics, and LiveChatRoomActivityTest
 * enters its own.)
 */
@RunWith(RobolectricTestRunner.class)
public class LiveChatRoomMinimiseTest {

    @Test
    public void minimisedLiveRoomKeepsTheViewerIn() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        ShadowSettings.setCanDrawOverlays(true); // the overlay permission, granted
        UserCache.saveLoginInfo(AppHost.signIn("13800000048"));
        String roomId = AppHost.createRoom("Night stage", "3").getRoomId();
        AppHost.takeSeat(roomId, 8); // the anchor on the host seat

        AppHost.signInWithIm("13800000049");
        Activity live = AppHost.enterRoom(roomId);
        int inRoom = ChatRoomRightMoreActivityTest.online(roomId);
        live.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppHost.settle();
        AppHost.find(live, "submint_tv").performClick(); // 缩小房间
        AppHost.settle();
        assertTrue(live.isFinishing());
        assertEquals("still in the room while minimised", inRoom, ChatRoomRightMoreActivityTest.online(roomId));
    }
}
