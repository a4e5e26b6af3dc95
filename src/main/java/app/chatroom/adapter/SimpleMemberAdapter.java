/*
 * Binds online users to a strip of small avatars, loading each user's avatar into a round image
 * view sized by the dp_20 dimension; no other field of the user is shown.
 */
package app.chatroom.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.rxbus.chatroom.ChatRoomMemberOnlineNumber;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

import app.util.DisplayUtils;

/**
 * 在线用户列表
 */
public class SimpleMemberAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<ChatRoomMemberOnlineNumber.UserListDTO, BaseViewHolder> {

    public SimpleMemberAdapter(Activity activity) {
        super(R.layout.item_chat_room_simple_member_list);
    }

    @Override
    public void convert(BaseViewHolder helper, ChatRoomMemberOnlineNumber.UserListDTO item) {
        // 头像
        RoundImageView riv_photo = helper.getView(R.id.riv_photo);
        ImageLoadUtil.loadSlimImageNoSkip(getContext(), item.getAvatar(), riv_photo, DisplayUtils.getDimenPixels(R.dimen.dp_20));
    }
}
