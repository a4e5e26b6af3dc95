/*
 * Lists contributors in an in-room PK result. Each row has an avatar thumbnail, a contribution
 * count, a nickname, and a seat icon colored by faction.
 */
package app.chatroom.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.util.DisplayUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.chatroom.ChatRoomInnerPkRankContributor;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

public class InnerPkContributorAdapter extends BaseQuickAdapter<ChatRoomInnerPkRankContributor, BaseViewHolder> {
    public InnerPkContributorAdapter() {
        super(R.layout.item_inner_pk_result_contributor);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ChatRoomInnerPkRankContributor item) {
        ImageView avatarView = helper.getView(R.id.iv_inner_pk_contributor_avatar);
        // The avatar is requested as a thumbnail at 36dp, converted to pixels for the screen
        // density.
        ImageLoadUtil.loadThumbnailUrl(avatarView.getContext(),item.getAvatar(),avatarView,DisplayUtils.dipIntToPx(36));
        helper.setText(R.id.tv_inner_pk_seat_ticket_num, String.valueOf(item.getContributionNum()));
        helper.setText(R.id.tv_inner_pk_contributor_nickname, item.getNickName());
        // Faction 1 shows the red seat icon; any other value, including 0, shows the blue one.
        if (item.getFaction() == 1) {
            helper.setImageResource(R.id.iv_inner_pk_seat_icon, R.mipmap.icon_chat_room_inner_pk_red_seat_no_bg);
        } else {
            helper.setImageResource(R.id.iv_inner_pk_seat_icon, R.mipmap.icon_chat_room_inner_pk_blue_seat_no_bg);
        }
    }
}
