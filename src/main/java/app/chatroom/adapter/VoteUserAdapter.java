/*
 * Binds the vote list. Each row shows a user's nickname, vote count and avatar. An action button's
 * text and style depend on whether voting has started for that user. A bottom view is shown only
 * on the last row.
 */
package app.chatroom.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.chatroom.VoteUserInfo;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

public class VoteUserAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<VoteUserInfo, BaseViewHolder> {

    public VoteUserAdapter() {
        super(R.layout.item_chat_room_vote_list);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, VoteUserInfo voteUserInfo) {
        baseViewHolder.setText(R.id.tv_name, voteUserInfo.getNickName());
        baseViewHolder.setText(R.id.tv_vote_num, String.valueOf(voteUserInfo.getVoteNum()));
        ImageLoadUtil.loadImageQuiet(getContext(), voteUserInfo.getAvatar(), baseViewHolder.getView(R.id.riv_photo), R.mipmap.default_photo);
        TextView textView = baseViewHolder.getView(R.id.tv_open_or_remove);
        // When the start flag is set, the button reads close in grey; otherwise it reads open in
        // the common button style.
        if (voteUserInfo.isStartVoteFlag()) {
            textView.setText(getContext().getString(R.string.str_close));
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_262628));
            textView.setBackgroundResource(R.drawable.circle_grey_bg_normal);
        } else {
            textView.setText(getContext().getString(R.string.open));
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_white));
            textView.setBackgroundResource(R.drawable.common_btn_bg);
        }

        // Compares the layout position with getItemCount() minus one, so in a list of 5 only
        // position 4 shows the bottom view. After an item is appended, the old last row must be
        // rebound to hide its view.
        baseViewHolder.getView(R.id.view_bottom).setVisibility(baseViewHolder.getLayoutPosition()==getItemCount()-1?View.VISIBLE:View.GONE);
    }
}
