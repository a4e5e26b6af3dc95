/*
 * Renders a draw-and-guess ranking, one player per row. The rank comes from the row's bound
 * position rather than from the player data, so rows appear ranked in list order.
 */
package app.chatroom.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

import game.model.GamePlayer;
import app.util.DisplayUtils;

public class GuessDrawRankAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<GamePlayer, BaseViewHolder> {

    public GuessDrawRankAdapter() {
        super(R.layout.item_game_guess_draw_rank);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, GamePlayer data) {
        TextView tvRank = holder.getView(R.id.tv_rank_num);
        // The first three positions show a medal image with empty text; later rows show position +
        // 1, so index 3 shows 4.
        if (holder.getBindingAdapterPosition() == 0) {
            tvRank.setText("");
            tvRank.setBackgroundResource(R.mipmap.ic_game_guess_draw_rank_num_one);
        } else if (holder.getBindingAdapterPosition() == 1) {
            tvRank.setText("");
            tvRank.setBackgroundResource(R.mipmap.ic_game_guess_draw_rank_num_two);
        } else if (holder.getBindingAdapterPosition() == 2) {
            tvRank.setText("");
            tvRank.setBackgroundResource(R.mipmap.ic_game_guess_draw_rank_num_three);
        } else {
            tvRank.setText(String.valueOf(holder.getBindingAdapterPosition() + 1));
            // Clearing the background matters because holders are recycled and may still carry a
            // medal image.
            tvRank.setBackgroundResource(0);
        }
        RoundImageView ivAvatar = holder.getView(R.id.riv_rank_avatar);
        // The avatar thumbnail is requested at 34 dp converted to pixels.
        ImageLoadUtil.loadThumbnailUrl(ivAvatar.getContext(), data.avatar, ivAvatar, DisplayUtils.dpToPx(34.0f));
        holder.setText(R.id.tv_rank_nickname, data.nickname);
        holder.setText(R.id.tv_rank_score, String.valueOf(data.score));
    }
}
