/*
 * Binds a compact ranked member list. Each row loads the user's avatar at a 20dp size. When the
 * user's count is positive, the count is shown on a background chosen by layout position.
 */
package app.chatroom.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.rxbus.chatroom.ChatRoomMemberOnlineNumber;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

import app.util.DisplayUtils;

public class RankMemberAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<ChatRoomMemberOnlineNumber.UserListDTO, BaseViewHolder> {
    public RankMemberAdapter(Activity activity) {
        super(R.layout.item_chat_room_simple_member_list_two);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, ChatRoomMemberOnlineNumber.UserListDTO userListDTO) {
        RoundImageView imageView = baseViewHolder.getView(R.id.riv_photo);
        TextView textView = baseViewHolder.getView(R.id.tv_value);
        // The dp_20 dimension is converted to pixels before it is passed to the image loader.
        ImageLoadUtil.loadSlimImageNoSkip(getContext(), userListDTO.getAvatar(), imageView, DisplayUtils.getDimenPixels(R.dimen.dp_20));
        // A count of zero or less hides the value view entirely. For example, a count of 0 shows
        // nothing, while 7 shows "7".
        if (userListDTO.getCounts() > 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(String.valueOf(userListDTO.getCounts()));
            // Positions 0, 1 and 2 get the gold, silver and copper backgrounds. Later positions
            // have the background cleared.
            switch (baseViewHolder.getLayoutPosition()) {
                case 0:
                    textView.setBackgroundResource(R.drawable.gold_bg);
                    break;
                case 1:
                    textView.setBackgroundResource(R.drawable.silver_bg);
                    break;
                case 2:
                    textView.setBackgroundResource(R.drawable.copper_bg);
                    break;
                default:
                    // Resource id 0 removes any medal background left from a recycled top-three
                    // row.
                    textView.setBackgroundResource(0);
                    break;
            }
        } else {
            textView.setVisibility(View.GONE);
        }

    }
}
