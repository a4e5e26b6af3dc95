/*
 * Binds PK contributors to ranked rows showing avatar, nickname and contribution number. The top
 * three places are marked with a border colour and a rank icon.
 */
package app.chatroom.adapter;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.chatroom.ChatRoomInnerPkRankContributor;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

import app.util.DisplayUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class PkContributorAdapter extends BaseQuickAdapter<ChatRoomInnerPkRankContributor, BaseViewHolder> {

    public PkContributorAdapter() {
        super(R.layout.item_chat_room_inner_pk_contribute_rank);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ChatRoomInnerPkRankContributor item) {
        RoundImageView imageView = helper.getView(R.id.iv_contributor_avatar);
        // The thumbnail is requested at 38 dp, converted to pixels for the current screen.
        ImageLoadUtil.loadThumbnailUrl(imageView.getContext(), item.getAvatar(), imageView, DisplayUtils.dpToPx(38.0F));
        // Positions 0, 1 and 2 each get their own border colour and rank icon. Later positions clear
        // both.
        switch (helper.getBindingAdapterPosition()) {
            // The marks follow list order within this adapter, not the contribution number. For
            // example, whatever item sits at index 1 gets the second-place icon, whatever its
            // count.
            case 0:
                imageView.setBorderColor(Color.parseColor("#FFE272"));
                helper.setImageResource(R.id.tv_contributor_icon, R.mipmap.icon_chat_room_contributor_first);
                break;
            case 1:
                imageView.setBorderColor(Color.parseColor("#D3DBF8"));
                helper.setImageResource(R.id.tv_contributor_icon, R.mipmap.icon_chat_room_contributor_second);
                break;
            case 2:
                imageView.setBorderColor(Color.parseColor("#B8E2FF"));
                helper.setImageResource(R.id.tv_contributor_icon, R.mipmap.icon_chat_room_contributor_thrid);
                break;
            default:
                // Clearing both the border and the icon keeps a recycled view from carrying a
                // top-three mark onto a lower row.
                imageView.setBorderColor(Color.TRANSPARENT);
                helper.setImageDrawable(R.id.tv_contributor_icon, null);
                break;
        }
        helper.setText(R.id.tv_contributor_nickname, item.getNickName());
        // The contribution number is shown as its decimal text.
        helper.setText(R.id.tv_contributor_num, String.valueOf(item.getContributionNum()));
    }
}
