package com.eltalin.room.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.UserCache;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;
import com.eltalin.base.network.entity.chatroom.Music;
import com.eltalin.base.rxbus.chatroom.ChatRoomPlayEndEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.call.CallManager;
import app.chatroom3.ChatRoomUtil;
import app.chatroom3.MusicPlaylist;
import host.AppHost;

/**
 * A song on the device's storage is found by the local music scan and added to "my music"; in the host's room
 * the music panel (more → 音乐, the yinyue entry) leads to my music, where the song goes into the play list; back in the room the
 * panel lists it, a tap plays it through the call engine's mixing and a tap on the play button pauses it.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomMusicTest {

    private static final String SONG = "/storage/emulated/0/Music/晴天.mp3";

    /** The device's media store: one song of 4 MB. */
    public static class DeviceMedia extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            if (uri.getPath().startsWith("/external/audio/albums/")) {
                MatrixCursor art = new MatrixCursor(new String[]{"album_art"});
                art.addRow(new Object[]{null});
                return art;
            }
            MatrixCursor songs = new MatrixCursor(new String[]{MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION,
                    MediaStore.Audio.Media.SIZE});
            songs.addRow(new Object[]{"7", "周杰伦-晴天", "<unknown>", SONG, 269000, 4_300_000L});
            return songs;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void localSongAddedToMyMusicPlaysAndPausesInTheRoom() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(DeviceMedia.class, "media");
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserCache.saveLoginInfo(AppHost.signIn("13800000311"));
        String roomId = AppHost.createRoom("Music lounge", "1").getRoomId();
        ActivityController<? extends Activity> roomScreen = enter(roomId);
        Activity room = roomScreen.get();

        // the device's songs, scanned: the title "周杰伦-晴天" reads as singer and song
        LocalMusicActivity.startActivity((androidx.fragment.app.FragmentActivity) room);
        Activity local = AppHost.next(room);
        RecyclerView found = (RecyclerView) AppHost.find(local, "rv_local_music");
        for (int i = 0; i < 10 && laidOut(found).getChildCount() == 0; i++) {
            AppHost.settle(); // the scan runs in the background
        }
        assertEquals("[晴天, 周杰伦]", AppHost.texts(laidOut(found)).toString());
        found.getChildAt(0).findViewById(id(local, "iv_music_state")).performClick();
        AppHost.settle();
        assertEquals("已添加到我的列表", ShadowToast.getTextOfLatestToast());
        local.finish();

        // the room's music panel: nothing to play yet; its list button opens my music
        AppHost.find(room, "iv_chatroom_more").performClick();
        AppHost.settle();
        Thread.sleep(600); // the app ignores a second dialog within 500 ms (ClickUtils)
        clickAction(room, room.getString(room.getResources().getIdentifier("yinyue", "string", room.getPackageName())));
        assertEquals(View.VISIBLE, AppHost.find(room, "ll_no_data").getVisibility());
        AppHost.find(room, "iv_music_list").performClick();
        Activity mine = AppHost.next(room);
        roomScreen.pause().stop();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS); // my music reads its songs 200 ms later
        RecyclerView myList = (RecyclerView) AppHost.find(mine, "rv_my_music");
        assertEquals("[晴天, 周杰伦]", AppHost.texts(laidOut(myList)).toString());
        myList.getChildAt(0).findViewById(id(mine, "iv_music_state")).performClick();
        AppHost.settle();
        assertEquals("添加到播放列表", ShadowToast.getTextOfLatestToast());
        mine.finish();
        roomScreen.restart().resume();
        AppHost.settle();

        // back in the room the panel lists the song; a tap plays it, the play button pauses it
        assertEquals(View.GONE, AppHost.find(room, "ll_no_data").getVisibility());
        RecyclerView playList = (RecyclerView) AppHost.find(room, "rv_music_play_song");
        assertEquals("[晴天, 周杰伦]", AppHost.texts(laidOut(playList)).toString());
        playList.getChildAt(0).findViewById(id(room, "ll_main")).performClick();
        AppHost.settle();
        assertEquals(SONG, CallManager.engine.getAudioMixingFilePath());
        assertTrue(CallManager.engine.isAudioMixingPlaying());
        AppHost.find(room, "iv_play_song").performClick();
        AppHost.settle();
        assertFalse(CallManager.engine.isAudioMixingPlaying());
    }

    /**
     * A song plays, then the play list is emptied (my music); the song ends: the room's panel hears it end, and so it
     * does for the song played after that.
     */
    @Test
    public void songEndingAfterThePlayListWasEmptiedIsHeardEachTime() {
        CallManager.initEngine(RuntimeEnvironment.getApplication(), false); // as the room does
        Music song = new Music();
        song.setMusicId(7);
        song.setMusicName("晴天");
        song.setMusicPath(SONG);
        MusicPlaylist playlist = MusicPlaylist.getInstance();
        int[] ends = {0};
        MusicPlaylist.PlaylistListener panel = new MusicPlaylist.PlaylistListener() {
            @Override
            public void onMusicStart(int duration, Music music) {
            }

            @Override
            public void onMusicEnd() {
                ends[0]++;
            }
        };
        playlist.addListener(panel);
        for (int round = 1; round <= 2; round++) {
            playlist.setPlaylist(new ArrayList<>(Collections.singletonList(song)));
            playlist.playMusic(song, true);
            playlist.setPlaylist(new ArrayList<>());
            // what the room does when the mixing ends
            MusicPlaylist.playingMusicId = 0;
            MusicPlaylist.suspended = false;
            RxBus.getDefault().post(new ChatRoomPlayEndEvent());
            AppHost.settle();
            assertEquals(round, ends[0]);
        }
        playlist.removeListener(panel);
    }

    private static ActivityController<? extends Activity> enter(String roomId) throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).clearNextStartedActivities();
        BizLayer.getInstance().getChatRoomModule().postEnterChatRoom(roomId, null, new AresSubscriber<ChatRoomDetailInfo>() {
            @Override
            public void onSuccess(ChatRoomDetailInfo info) {
                ChatRoomUtil.enterRoomByInfo(info);
            }
        });
        AppHost.settle();
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull("a room screen was opened", intent);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        AppHost.settle();
        return controller;
    }

    /** Taps the entry with the given label in the room's more panel. */
    private static void clickAction(Activity room, String label) {
        RecyclerView actions = laidOut((RecyclerView) AppHost.find(room, "rv_action"));
        for (int i = 0; i < actions.getChildCount(); i++) {
            if (AppHost.texts(actions.getChildAt(i)).contains(label)) {
                actions.getChildAt(i).performClick();
                AppHost.settle();
                return;
            }
        }
        throw new AssertionError(label + " not in " + AppHost.texts(actions));
    }

    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }
}
