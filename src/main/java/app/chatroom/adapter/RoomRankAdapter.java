/*
 * Renders the room ranking: a rank number from the row position, the room icon, the name, an
 * optional heat value with a hot icon, and a spacer shown only under the last room.
 */
package app.chatroom.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.chatroom.ChatRoomRankRoomInfo;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

import app.util.DisplayUtils;

public class RoomRankAdapter extends BaseQuickAdapter<ChatRoomRankRoomInfo, BaseViewHolder> {
    public RoomRankAdapter() {
        super(R.layout.item_chat_room_room_rank);
    }

    @Override
    public void convert(BaseViewHolder helper, ChatRoomRankRoomInfo item) {
        TextView numberTv = (TextView) helper.getView(R.id.position_tv);
        int position=helper.getLayoutPosition();
        // Rank is the layout position plus one, so the first row reads 1.
        numberTv.setText(String.valueOf(position + 1));
        numberTv.setBackgroundResource(0);
        ImageLoadUtil.loadThumbnailUrl(getContext(), item.getRoomIcon(), (ImageView) helper.getView(R.id.avater_riv), DisplayUtils.dpToPx(44));
        ((TextView) helper.getView(R.id.nickname_tv)).setText(item.getRoomName());

        // Both branches set the text and the end drawable, so a recycled row does not keep the
        // previous room's heat icon.
        if (!TextUtils.isEmpty(item.getHeatNum())) {
            helper.setText(R.id.num_tv, item.getHeatNum());
            ((TextView)helper.getView(R.id.num_tv)).setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.icon_rank_room_hot,0);
        } else {
            helper.setText(R.id.num_tv, "");
            ((TextView)helper.getView(R.id.num_tv)).setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        }

        // The spacer is visible only on the last data row. With one header and 10 rooms, that row
        // has layout position 10, and 10 - 1 = 9 matches size - 1 = 9.
        helper.setGone(R.id.view_height,helper.getLayoutPosition() - getHeaderLayoutCount() != getData().size() - 1);
    }


}
