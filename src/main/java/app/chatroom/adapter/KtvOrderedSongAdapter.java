/*
 * Binds the queue of ordered songs and styles each row by layout position. Position 0 is the song
 * now playing, position 1 is next, and later rows are queued. The action button offers skip or
 * delete when ownerMode is set or the song's user id equals the cached account id, and send-gift
 * otherwise. The move-to-top button can appear only from position 2 onward, and only in ownerMode.
 */
package app.chatroom.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.chatroom.SongInfo;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

/**
 * K歌 已点歌曲adapter
 */
public class KtvOrderedSongAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<SongInfo, BaseViewHolder> {
    /**
     * Set once in the constructor. When true, the viewer gets the control button on every song,
     * not only on songs they ordered.
     */
    public boolean ownerMode;
    public KtvOrderedSongAdapter(boolean ownerMode) {
        super(R.layout.item_ktv_ordered_song);
        this.ownerMode = ownerMode;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, SongInfo songInfo) {
        // The song-name view gets the ordering user's name, and the original-song view gets the
        // song's name.
        baseViewHolder.setText(R.id.tv_song_name, songInfo.getUserName());
        baseViewHolder.setText(R.id.tv_original_song, songInfo.getName());
        ImageLoadUtil.loadImageSimple(getContext(), songInfo.getPoster(), baseViewHolder.getView(R.id.iv_song_icon));
        TextView actionButton = baseViewHolder.getView(R.id.btn_action);

        // The playing row shows the animated marker and hides the index and the top button.
        if (baseViewHolder.getLayoutPosition() == 0) {//当前播放的歌曲
            baseViewHolder.setGone(R.id.iv_current, false);
            baseViewHolder.setGone(R.id.tv_number, true);
            baseViewHolder.setGone(R.id.btn_top, true);
            // On the playing row, the owner or the song's orderer sees "切歌" instead of "删除".
            if (ownerMode || TextUtils.equals(songInfo.getUserId(), UserCache.getAccid())) {
                actionButton.setText("切歌");
                actionButton.setTextColor(Color.parseColor("#FF262628"));
                actionButton.setBackgroundResource(R.drawable.bg_btn_f5f5f7);
            } else {
                actionButton.setText("送礼");
                actionButton.setTextColor(Color.parseColor("#FFFFFFFF"));
                actionButton.setBackgroundResource(R.drawable.bg_pk_time);
            }
            ImageLoadUtil.loadAsGifDrawable(getContext(), R.mipmap.icon_current_song, (ImageView) baseViewHolder.getView(R.id.iv_current));
        } else {
            // The next-up row hides the top button in every mode.
            if (baseViewHolder.getLayoutPosition() == 1) {
                baseViewHolder.setGone(R.id.btn_top, true);
                if (ownerMode || TextUtils.equals(songInfo.getUserId(), UserCache.getAccid())) {
                    actionButton.setText("删除");
                    actionButton.setTextColor(Color.parseColor("#FF262628"));
                    actionButton.setBackgroundResource(R.drawable.bg_btn_f5f5f7);
                } else {
                    actionButton.setText("送礼");
                    actionButton.setTextColor(Color.parseColor("#FFFFFFFF"));
                    actionButton.setBackgroundResource(R.drawable.bg_pk_time);
                }
            } else {
                // Only rows from index 2 onward can show the top button to an owner. For example,
                // the row at position 4 shows it when ownerMode is true.
                if (ownerMode) {
                    baseViewHolder.setGone(R.id.btn_top, false);
                } else {
                    baseViewHolder.setGone(R.id.btn_top, true);
                }
                if (ownerMode || TextUtils.equals(songInfo.getUserId(), UserCache.getAccid())) {
                    actionButton.setText("删除");
                    actionButton.setTextColor(Color.parseColor("#FF262628"));
                    actionButton.setBackgroundResource(R.drawable.bg_btn_f5f5f7);
                } else {
                    actionButton.setText("送礼");
                    actionButton.setTextColor(Color.parseColor("#FFFFFFFF"));
                    actionButton.setBackgroundResource(R.drawable.bg_pk_time);
                }
            }
            // Rows that are not playing hide the marker and show a 1-based index, so position 1
            // shows "2".
            baseViewHolder.setGone(R.id.iv_current, true);
            baseViewHolder.setGone(R.id.tv_number, false);
            baseViewHolder.setText(R.id.tv_number, String.valueOf(baseViewHolder.getLayoutPosition() + 1));
        }
    }
}
