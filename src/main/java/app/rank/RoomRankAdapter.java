/*
 * Binds chat room ranking rows: the rank badge or number, room icon, room name, a heat value with
 * a hot icon, and a spacer that either follows the last-row rule or is always hidden. hideDivider
 * is read on every bind, so setHideDivider affects only rows bound after the call. Every branch
 * sets both the text and the compound drawable, so recycled rows never keep the previous room's
 * icon or number.
 */
package app.rank;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.chatroom.ChatRoomRankRoomInfo;
import com.eltalin.sayu.R;

import com.eltalin.imageloader.ImageLoadUtil;

import app.util.DisplayUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class RoomRankAdapter extends BaseQuickAdapter<ChatRoomRankRoomInfo, BaseViewHolder> {
    public boolean hideDivider;

    public RoomRankAdapter() {
        super(R.layout.item_room_ranking);
    }

    @Override
    public void convert(BaseViewHolder helper, ChatRoomRankRoomInfo item) {
        TextView positionTv = helper.getView(R.id.position_tv);
        // Only ranks 2 and 3 get badge images; rank 1 and higher ranks display the number with no
        // background.
        int pos = helper.getLayoutPosition() + 1;
        if (pos == 2) {
            positionTv.setText("");
            positionTv.setBackgroundResource(R.mipmap.icon_rank_num_two);
        } else if (pos == 3) {
            positionTv.setText("");
            positionTv.setBackgroundResource(R.mipmap.icon_rank_num_three);
        } else {
            positionTv.setText(String.valueOf(pos));
            positionTv.setBackgroundResource(0);
        }

        ImageLoadUtil.loadThumbnailUrl(getContext(), item.getRoomIcon(), (ImageView) helper.getView(R.id.avater_riv), DisplayUtils.dpToPx(44.0F));

        TextView tvNick = helper.getView(R.id.nickname_tv);
        tvNick.setText(item.getRoomName());

        // An empty or null heat value blanks the text and removes the hot icon instead of showing
        // an icon with no number.
        if (!TextUtils.isEmpty(item.getHeatNum())) {
            helper.setText(R.id.num_tv, item.getHeatNum());
            TextView tvRich = helper.getView(R.id.num_tv);
            tvRich.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_rank_room_hot, 0);
        } else {
            helper.setText(R.id.num_tv, "");
            ((TextView) helper.getView(R.id.num_tv)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        // When true, the spacer is hidden on every row, including the last; otherwise it shows
        // only on the last data row.
        if (hideDivider) {
            helper.setGone(R.id.view_height, true);
        } else {
            helper.setGone(R.id.view_height, (helper.getLayoutPosition() - getHeaderLayoutCount()) != (getData().size() - 1));
        }
    }

    public void setHideDivider(boolean hideDivider) {
        this.hideDivider = hideDivider;
    }
}
