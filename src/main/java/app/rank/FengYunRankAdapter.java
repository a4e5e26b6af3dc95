/*
 * Binds lucky-value ranking rows into the item_sayu_ranking_feng_yun layout. convert is called per
 * row and shows a rank badge or number, the avatar thumbnail, the nickname and the score text. A
 * spacer view is shown only on the last data row.
 */
package app.rank;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.chatroom.ChatRoomFengYunRankUserInfo;
import com.eltalin.sayu.R;

import com.eltalin.imageloader.ImageLoadUtil;

import app.util.DisplayUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class FengYunRankAdapter extends BaseQuickAdapter<ChatRoomFengYunRankUserInfo, BaseViewHolder> {

    public FengYunRankAdapter() {
        super(R.layout.item_sayu_ranking_feng_yun);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ChatRoomFengYunRankUserInfo item) {

        TextView positionTv = helper.getView(R.id.position_tv);
        // The rank is the 1-based layout position. Layout position 1 gives rank 2 and the
        // second-place badge, while rank 1 falls to the numeric branch.
        int pos = helper.getLayoutPosition() + 1;
        if (pos == 2) {
            positionTv.setText("");
            positionTv.setBackgroundResource(R.mipmap.icon_rank_num_two);
        } else if (pos == 3) {
            positionTv.setText("");
            positionTv.setBackgroundResource(R.mipmap.icon_rank_num_three);
        } else {
            positionTv.setText(String.valueOf(pos));
            // Resource 0 clears any badge left on a recycled row, and the text is reset in every
            // branch for the same reason.
            positionTv.setBackgroundResource(0);
        }

        // Thumbnails are requested at 44 dp converted to pixels, matching the avatar size.
        ImageLoadUtil.loadThumbnailUrl(getContext(), item.getAvatar(), (ImageView) helper.getView(R.id.avater_riv), DisplayUtils.dpToPx(44.0F));

        TextView tvNick = helper.getView(R.id.nickname_tv);
        tvNick.setText(item.getNickname());

        helper.setText(R.id.num_tv, "幸运值:" + item.getScore());
        // setGone hides the view when the row index is not the last. For 5 items and no header,
        // indexes 0 to 3 hide it and index 4 shows it.
        helper.setGone(R.id.view_height, (helper.getLayoutPosition() - getHeaderLayoutCount()) != (getData().size() - 1));
    }
}
