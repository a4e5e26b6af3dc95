/*
 * Lists songs with cover, name and artist, plus an icon that adds a song to the local list stored
 * through ChatRoomDBHelper. Each bind asks the database whether the song is already added and
 * picks the icon from that. A click on a song not yet added inserts it, posts a MusicUpdateEvent
 * and redraws the list so the icon flips.
 */
package app.chatroom.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.entity.chatroom.Music;
import com.eltalin.base.rxbus.chatroom.MusicUpdateEvent;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;
import com.eltalin.room.data.music.db.ChatRoomDBHelper;

public class LocalMusicAdapter2 extends BaseQuickAdapter<Music, BaseViewHolder> implements com.chad.library.adapter.base.module.LoadMoreModule {
    public LocalMusicAdapter2() {
        super(R.layout.item_local_music_info);
    }


    @Override
    public void convert(BaseViewHolder helper, final Music item) {
        ImageView musicStateIv = helper.getView(R.id.iv_music_state);
        ImageLoadUtil.loadImageQuiet(getContext(), item.getAlbum(), (ImageView) helper.getView(R.id.iv_music_cover), R.mipmap.icon_song_default);
        helper.setText(R.id.tv_music_name, item.getMusicName());
        helper.setText(R.id.tv_singer_name, item.getArtist());
        musicStateIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking a song that is already stored does nothing, so it is not inserted again
                // from here.
                if (ChatRoomDBHelper.getInstance().isExitLocalMusic(item))
                    return;
                else {
                    ChatRoomDBHelper.getInstance().insertOrUpdateChatRoomMusic(item);
                    ToastUtil.showMessage("已添加到我的列表");
                    RxBus.getDefault().post(new MusicUpdateEvent());
                    // Rebinding every row re-runs the database check below, which switches this
                    // row's icon to the added state.
                    notifyDataSetChanged();
                }

            }
        });
        if (ChatRoomDBHelper.getInstance().isExitLocalMusic(item)) {

            musicStateIv.setImageResource(R.mipmap.icon_music_downloaded);

        } else {

            musicStateIv.setImageResource(R.mipmap.icon_add_local_music);

        }

    }


}
