/*
 * Receives song details for the save-to-library path. It starts downloading the play URL into the
 * chat room music directory's "song" path with SongSaveCallback, then shows DownloadSongDialog on
 * the host activity. It keeps the activity, song and row position, which SongSaveCallback reads
 * when the download completes.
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

public class SongSaveSubscriber extends AresSubscriber<SongDetailsInfo> {


    public final KtvSongListActivity activity;
    public final SongInfo songInfo;
    public final int position;

    public SongSaveSubscriber(KtvSongListActivity activity, SongInfo songInfo, int position) {
        this.activity = activity;
        this.songInfo = songInfo;
        this.position = position;
    }

    @Override
    public void onSuccess(SongDetailsInfo songDetailsInfo) {
        // Unlike the play path, files go under FileCacheManager.chatRoomMusicDir.
        String songPath = FileCacheManager.chatRoomMusicDir + File.separator + "song";
        KtvSongManager.getInstance().downloadSong(songDetailsInfo.getPlayUrl(), songPath, true, new SongSaveCallback(this));
        BaseDialogFragment.showDialog(activity.getHostActivity(), DownloadSongDialog.class);
    }
}
