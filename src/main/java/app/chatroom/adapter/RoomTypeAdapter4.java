/*
 * Shows each room type as a label and copies its isSelect flag onto the label's selected state, so
 * any state-based drawable or color on that view follows the selection.
 */
package app.chatroom.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.chatroom.ChatRoomType;
import com.eltalin.room.R;

public class RoomTypeAdapter4 extends com.chad.library.adapter.base.BaseQuickAdapter<ChatRoomType, BaseViewHolder> {

    public RoomTypeAdapter4() {
        super(R.layout.item_create_room_type);
    }

    @Override
    public void convert(BaseViewHolder helper, ChatRoomType item) {
        helper.setText(R.id.tv_room_type_title, item.getLabel());
        helper.getView(R.id.tv_room_type_title).setSelected(item.isSelect());
    }
}
