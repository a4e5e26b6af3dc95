/*
 * Shows the current playlist and marks the row whose path equals playingPath. That row gets an
 * animated icon while MusicPlaylist reports playback and a static icon when playback is paused.
 * Tapping the state icon on any other row removes that song from UserCache and from this adapter's
 * data. Tapping the row body forwards the song to the SongClickListener. setPlayingPath only
 * stores the path, so callers must refresh the rows to see the new highlight.
 */
package app.chatroom.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.chatroom.Music;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

import app.chatroom3.MusicPlaylist;

public class PlaySongAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<Music, BaseViewHolder> implements com.chad.library.adapter.base.module.LoadMoreModule {
    /**
     * An empty value means no row is highlighted.
     */
    public String playingPath = "";
    public SongClickListener clickListener;

    public PlaySongAdapter() {
        super(R.layout.item_play_song_list);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Music music) {
        ImageView cover = baseViewHolder.getView(R.id.iv_music_cover);
        ImageLoadUtil.loadImageQuiet(getContext(), music.getAlbum(), cover,
                R.mipmap.icon_song_default);

        baseViewHolder.setText(R.id.tv_music_name, music.getMusicName());
        baseViewHolder.setText(R.id.tv_singer_name, music.getArtist());
        ImageView currentState = baseViewHolder.getView(R.id.iv_music_state);
        // An empty playingPath never matches, even a song whose path is empty.
        if (!TextUtils.isEmpty(playingPath) && playingPath.equals(music.getMusicPath())) {
            if (MusicPlaylist.getInstance().isPlaying()) {
                currentState.setBackgroundResource(R.drawable.chat_room_song_play_anim);
                // The cast relies on chat_room_song_play_anim being an animation drawable, which
                // must be started explicitly.
                AnimationDrawable drawable = (AnimationDrawable) currentState.getBackground();
                if (drawable != null) {
                    drawable.start();
                }
            } else {
                currentState.setBackgroundResource(R.mipmap.icon_play_song_1);
            }
            baseViewHolder.setVisible(R.id.view_play_song_bg, true);
        }else {
            // Rows that are not playing show a delete icon, because tapping it removes the song.
            currentState.setBackgroundResource(R.mipmap.icon_delete_local_music);
            baseViewHolder.setVisible(R.id.view_play_song_bg, false);
        }
        baseViewHolder.getView(R.id.iv_music_state).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The playing song cannot be removed this way; tapping its icon does nothing.
                if (TextUtils.isEmpty(playingPath) || !playingPath.equals(music.getMusicPath())) {
                    if (getItemPosition(music) != -1 && getItemPosition(music) <= getData().size()) {
                        // Removes the song from the cached playlist first, then from this list by
                        // its current index, then redraws all rows.
                        UserCache.removeSong(music.getMusicPath(), false);
                        getData().remove(getItemPosition(music));
                        notifyDataSetChanged();
                    }
                }
            }
        });

        // Taps on the whole row go to the listener whether or not the song is playing.
        baseViewHolder.getView(R.id.ll_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != clickListener) {
                    clickListener.onSongClick(music);
                }
            }
        });
    }

    public void setClickListener(SongClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setPlayingPath(String playingPath) {
        this.playingPath = playingPath;
    }

    public interface SongClickListener {
        void onSongClick(Music music);
    }
}
