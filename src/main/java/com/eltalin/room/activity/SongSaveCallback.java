/*
 * Saves a downloaded song to the chat room music library. On completion it builds a Music record
 * from the tapped song and the file path, inserts or updates it in the database, posts
 * MusicUpdateEvent and refreshes the tapped row. Progress events are ignored.
 */
package com.eltalin.room.activity;

import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.entity.chatroom.Music;
import com.eltalin.base.rxbus.chatroom.MusicUpdateEvent;
import com.eltalin.room.data.music.db.ChatRoomDBHelper;

import app.chatroom3.KtvSongManager;

public class SongSaveCallback implements KtvSongManager.DownloadListener {

    public final SongSaveSubscriber songSaveSubscriber;


    public SongSaveCallback(SongSaveSubscriber songSaveSubscriber) {
        this.songSaveSubscriber = songSaveSubscriber;
    }

    @Override
    public void onProgress(String songCode) {

    }

    @Override
    public void onFinished(String filePath) {
        //保存
        Music music = new Music();
        music.setSongCode(songSaveSubscriber.songInfo.getSongCode());
        music.setMusicPath(filePath);
        music.setAlbum(songSaveSubscriber.songInfo.getPoster());
        music.setMusicName(songSaveSubscriber.songInfo.getName());
        // Artist and user name both take the song's getUserName value.
        music.setArtist(songSaveSubscriber.songInfo.getUserName());
        music.setUserName(songSaveSubscriber.songInfo.getUserName());
        ChatRoomDBHelper.getInstance().insertOrUpdateChatRoomMusic(music);
        RxBus.getDefault().post(new MusicUpdateEvent());
        // Uses the row position captured when the button was tapped.
        songSaveSubscriber.activity.songAdapter.notifyItemChanged(songSaveSubscriber.position);
    }
}
