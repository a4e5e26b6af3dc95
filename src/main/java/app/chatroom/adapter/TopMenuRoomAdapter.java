/*
 * Binds room entries in the top menu with the room label, member count, title and icon. A default
 * photo resource is passed to the image loader for the icon.
 */
package app.chatroom.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.chatroom.ChatRoomBasicInfo;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

public class TopMenuRoomAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<ChatRoomBasicInfo, BaseViewHolder> {
    public TopMenuRoomAdapter() {
        super(R.layout.item_top_menu_room);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, ChatRoomBasicInfo chatRoomBasicInfo) {
        TextView typeTextView = baseViewHolder.getView(R.id.tv_chatroom_type);
        typeTextView.setText(chatRoomBasicInfo.getLabel());
        // Room type 2 gets one label background and every other type gets the other, so an
        // unrecognised type still has a background.
        if (chatRoomBasicInfo.getRoomtype() == 2) {
            typeTextView.setBackgroundResource(R.drawable.chatroom_type_jiaoyou_label_bg);
        } else {
            typeTextView.setBackgroundResource(R.drawable.chatroom_type_qingan_label_bg);
        }
        baseViewHolder.setText(R.id.recommend_number_tv, String.valueOf(chatRoomBasicInfo.getNum()));
        ImageLoadUtil.loadImageQuiet(getContext(), chatRoomBasicInfo.getIcon(), baseViewHolder.getView(R.id.avatar_riv), R.mipmap.default_photo);
        baseViewHolder.setText(R.id.recommend_name_tv, chatRoomBasicInfo.getTitle());
    }
}
