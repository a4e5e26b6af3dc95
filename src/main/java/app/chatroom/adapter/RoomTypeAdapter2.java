package app.chatroom.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.chatroom.RoomTypeInfo;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Binds one room type into item_chat_room_change_type: the small icon URL goes to iv_type_icon and
 * the type name to tv_type_name.
 */
public class RoomTypeAdapter2 extends BaseQuickAdapter<RoomTypeInfo, BaseViewHolder> {

    public RoomTypeAdapter2() {
        super(R.layout.item_chat_room_change_type);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, RoomTypeInfo item) {
        ImageLoadUtil.loadImageBasic(getContext(),item.getSmallRoomUrl(), helper.getView(R.id.iv_type_icon));
        helper.setText(R.id.tv_type_name,item.getTypeName());
    }

}
