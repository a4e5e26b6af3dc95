/*
 * Handles the server's acceptance of a spotted song. It logs, shows "点歌成功", adds the song to
 * KtvSongManager and refreshes the tapped row. It reaches the activity and song through the
 * SongPlayCallback and SongPlaySubscriber chain.
 */
package com.eltalin.room.activity;

import com.eltalin.base.network.AresSubscriber;
import com.eltalin.guaizhu.pbase.util.ToastUtil;

import app.util.LogUtil;

import app.chatroom3.KtvSongManager;

public class SpotSongSubscriber extends AresSubscriber {

    public final SongPlayCallback songPlayCallback;

    public SpotSongSubscriber(SongPlayCallback songPlayCallback) {
        this.songPlayCallback = songPlayCallback;
    }

    @Override
    public void onSuccess(Object o) {
        LogUtil.log("ChatRoom", songPlayCallback.songPlaySubscriber.activity.tag, "getSongDetails --- Ktv房型点歌成功 ---  ");
        ToastUtil.showMessage("点歌成功");
        // Runs only after the server call succeeds, so a failed spot leaves KtvSongManager
        // unchanged.
        KtvSongManager.getInstance().addSong(songPlayCallback.songPlaySubscriber.songInfo);
        songPlayCallback.songPlaySubscriber.activity.songAdapter.notifyItemChanged(songPlayCallback.songPlaySubscriber.position);
    }
}
