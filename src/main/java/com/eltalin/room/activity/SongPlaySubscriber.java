/*
 * Receives song details for the choose-a-song path. It starts downloading the play URL into the
 * KTV directory's "song" path with SongPlayCallback, then shows DownloadSongDialog on the host
 * activity. The activity, song and row position are kept so later callbacks can reach the adapter
 * and room id.
 */
package com.eltalin.room.activity;

import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.entity.chatroom.SongDetailsInfo;
import com.eltalin.base.network.entity.chatroom.SongInfo;

import app.room.dialog.DownloadSongDialog;

import java.io.File;

import app.chatroom3.KtvSongManager;

import download.FileCacheManager;

public class SongPlaySubscriber extends AresSubscriber<SongDetailsInfo> {


    public final KtvSongListActivity activity;
    public final SongInfo songInfo;
    public final int position;

    public SongPlaySubscriber(KtvSongListActivity activity, SongInfo songInfo, int position) {
        this.activity = activity;
        this.songInfo = songInfo;
        this.position = position;
    }

    @Override
    public void onSuccess(SongDetailsInfo songDetailsInfo) {

        // The path is built from FileCacheManager.ktvDir. The save path uses chatRoomMusicDir
        // instead.
        String songPath = FileCacheManager.ktvDir + File.separator + "song";
        KtvSongManager.getInstance().downloadSong(songDetailsInfo.getPlayUrl(), songPath, true, new SongPlayCallback(this));

        BaseDialogFragment.showDialog(activity.getHostActivity(), DownloadSongDialog.class);
    }


}
