/*
 * Binds songs to rows that show name, singer, poster and an action button. The constructor flag
 * decides whether the button follows the ordered-song list or the local download store. The list
 * also takes BaseQuickAdapter's load-more paging.
 */
package app.chatroom.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.chatroom.SongInfo;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;
import com.eltalin.room.data.music.db.ChatRoomDBHelper;

import app.chatroom3.KtvSongManager;

// 点歌、下载歌曲列表
public class KtvSongAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<SongInfo, BaseViewHolder> implements com.chad.library.adapter.base.module.LoadMoreModule {
    /**
     * True selects ordering mode, false download mode; it is read on every bind, so a change shows
     * on the next refresh.
     */
    public Boolean orderMode;

    public KtvSongAdapter(Boolean isExistMusic) {
        super(R.layout.item_ktv_song);
        this.orderMode = isExistMusic;
    }

    @Override
    public void convert(BaseViewHolder helper, SongInfo item) {
        helper.setText(R.id.tv_song_name, item.getName());
        helper.setText(R.id.tv_original_song, item.getSinger());

        TextView btnSong = helper.getView(R.id.btn_song);

        // A song already in KtvSongManager's list, or already stored locally under its song code,
        // gets a disabled button with the done label instead of the action label.
        if (orderMode) {
            btnSong.setEnabled(!KtvSongManager.getInstance().containsSong(item));
            btnSong.setText(KtvSongManager.getInstance().containsSong(item) ? "已点" : "点歌");
        } else {
            boolean download = ChatRoomDBHelper.getInstance().isExistMusic(item.getSongCode());
            btnSong.setEnabled(!download);
            btnSong.setText(download ? "已下载" : "下载");
        }


        ImageView ivSongIcon = helper.getView(R.id.iv_song_icon);
        ImageLoadUtil.loadImageSimple(getContext(), item.getPoster(), ivSongIcon);
    }
}
