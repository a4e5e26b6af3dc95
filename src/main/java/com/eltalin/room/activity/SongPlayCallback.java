/*
 * Continues the choose-a-song path after the download finishes. It records the downloaded file
 * path under the song code in KtvSongManager, then asks the server to spot the song in the room.
 * SpotSongSubscriber handles the reply, and progress events are ignored.
 */
package com.eltalin.room.activity;

import com.eltalin.base.network.biz.BizLayer;

import app.chatroom3.KtvSongManager;

public class SongPlayCallback implements KtvSongManager.DownloadListener {

    public final SongPlaySubscriber songPlaySubscriber;


    public SongPlayCallback(SongPlaySubscriber songPlaySubscriber) {
        this.songPlaySubscriber = songPlaySubscriber;
    }

    @Override
    public void onProgress(String songCode) {

    }

    @Override
    public void onFinished(String filePath) {
        KtvSongManager.getInstance().putAttribute(songPlaySubscriber.songInfo.getSongCode(), filePath);
        BizLayer.getInstance().getChatRoomModule().spotSong(songPlaySubscriber.songInfo.getSongCode(), songPlaySubscriber.activity.roomId, new SpotSongSubscriber(this));
    }
}
