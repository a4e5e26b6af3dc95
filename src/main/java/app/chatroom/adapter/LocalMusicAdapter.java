/*
 * Lists local music files and lets the user add each song to the playlist or, in delete mode,
 * remove it. addedStates maps a music path to whether that path is already in the played list kept
 * by UserCache. convert reads this map for every path it binds, so updateAddedStates must run over
 * the list first. Deleting a song stops it if it is playing, removes it from the database and the
 * cache, and posts a MusicUpdateEvent for subscribers to reload.
 */
package app.chatroom.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.entity.chatroom.Music;
import com.eltalin.base.rxbus.chatroom.MusicUpdateEvent;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.base.UserCache;
import com.eltalin.room.R;
import com.eltalin.room.data.music.db.ChatRoomDBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.chatroom3.MusicPlaylist;

public class LocalMusicAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<Music, BaseViewHolder> implements com.chad.library.adapter.base.module.LoadMoreModule {

    /**
     * Set by setDeleteMode; rows pick up the change only when they are rebound.
     */
    public boolean deleteMode;
    public HashMap<String, Boolean> addedStates = new HashMap<>();
    /**
     * A snapshot of the played-song paths, taken by the last updateAddedStates call.
     */
    public ArrayList<String> playlistPaths;

    public LocalMusicAdapter() {
        super(R.layout.item_local_music_info);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Music music) {
        ImageView cover = baseViewHolder.getView(R.id.iv_music_cover);
        ImageLoadUtil.loadImageQuiet(getContext(), music.getAlbum(), cover,
                R.mipmap.icon_song_default);
        baseViewHolder.setText(R.id.tv_music_name, music.getMusicName());
        baseViewHolder.setText(R.id.tv_singer_name, music.getArtist());
        ImageView currentState = baseViewHolder.getView(R.id.iv_music_state);
        // The base icon follows the mode; in add mode, a song already in the playlist then gets
        // the downloaded icon.
        currentState.setImageResource(deleteMode ? R.mipmap.icon_delete_local_music : R.mipmap.icon_add_local_music);
        if (addedStates.get(music.getMusicPath()) && !deleteMode){
            currentState.setImageResource(R.mipmap.icon_music_downloaded);
        }
        baseViewHolder.getView(R.id.iv_music_state).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == music) return;
                try {
                    // deleteMode is read at click time, not bind time, so a mode switch without a
                    // rebind changes what an old icon does.
                    if (deleteMode) {
                        MusicPlaylist.getInstance().stopIfPlaying(music.getMusicId());
                        ChatRoomDBHelper.getInstance().deleteChatRoomMusic(music);
                        UserCache.removeSong(music.getMusicPath(), true);
                        ToastUtil.showMessage("已经移除");
                        // Posts an update event rather than editing this list, and leaves the
                        // reload to a subscriber.
                        RxBus.getDefault().post(new MusicUpdateEvent());

                    } else {
                        // Tapping add on a song that is already added does nothing.
                        if (addedStates.get(music.getMusicPath()))
                            return;
                        ToastUtil.showMessage("添加到播放列表");
                        // Updates the map and this row's icon directly, so no rebind is needed.
                        addedStates.put(music.getMusicPath(), true);
                        currentState.setImageResource(R.mipmap.icon_music_downloaded);
                        UserCache.addSong(music.getMusicPath());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
    }

    /**
     * Rebuilds the map from scratch. Each path in list maps to true if it equals any path in the
     * played list. With a played list [a, c] and list [a, b], the map becomes {a=true, b=false}.
     */
    public void updateAddedStates(List<Music> list) {
        addedStates = new HashMap<>();
        playlistPaths = UserCache.getSongPlayed().getmDatas();
        for (int i = 0; i < list.size(); i++) {
            boolean isHave = false;
            //遍历排除列表
            for (int j = 0; j < playlistPaths.size(); j++) {
                if (list.get(i).getMusicPath().equals(playlistPaths.get(j))) {
                    isHave = true;
                    // Setting j to the size ends the inner loop at the first match.
                    j = playlistPaths.size();
                }
            }
            addedStates.put(list.get(i).getMusicPath(), isHave);
        }
    }

}
