package com.eltalin.room.music;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.UserCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import host.AppHost;

/**
 * My music's manage mode removes its only song; the song, added again from the device's songs, goes to the
 * play list on a tap in my music.
 */
@RunWith(RobolectricTestRunner.class)
public class MyMusicManageTest {

    @Test
    public void songAddedAfterTheLastWasRemovedIsAddedNotRemoved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(RoomMusicTest.DeviceMedia.class, "media");
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserCache.saveLoginInfo(AppHost.signIn("13800009746"));
        Activity local = AppHost.launch(new Intent(app, LocalMusicActivity.class));
        RecyclerView found = (RecyclerView) AppHost.find(local, "rv_local_music");
        for (int i = 0; i < 10 && RoomMusicTest.laidOut(found).getChildCount() == 0; i++) {
            AppHost.settle(); // the scan runs in the background
        }
        found.getChildAt(0).findViewById(RoomMusicTest.id(local, "iv_music_state")).performClick();
        AppHost.settle();
        Activity mine = AppHost.launch(new Intent(app, MyMusicActivity.class));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS); // my music reads its songs 200 ms later
        RecyclerView myList = (RecyclerView) AppHost.find(mine, "rv_my_music");

        // 管理, then the row's delete button: the list is empty
        AppHost.find(mine, "rl_right").performClick();
        RoomMusicTest.laidOut(myList).getChildAt(0).findViewById(RoomMusicTest.id(mine, "iv_music_state")).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals("已经移除", ShadowToast.getTextOfLatestToast());
        assertEquals(0, RoomMusicTest.laidOut(myList).getChildCount());

        // added again from the device's songs; in my music a tap puts it in the play list
        RoomMusicTest.laidOut(found).getChildAt(0).findViewById(RoomMusicTest.id(local, "iv_music_state")).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        RoomMusicTest.laidOut(myList).getChildAt(0).findViewById(RoomMusicTest.id(mine, "iv_music_state")).performClick();
        AppHost.settle();
        assertEquals("添加到播放列表", ShadowToast.getTextOfLatestToast());
    }
}
