/*
 * Binds room-type options for room creation. Each row shows the type name and a cover image from
 * the small-room URL. Its container is marked selected when isSelect equals 1.
 */
package app.chatroom.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.chatroom.RoomTypeInfo;
import com.eltalin.base.widget.tui.TUIRelativeLayout;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

public class RoomTypeAdapter3 extends com.chad.library.adapter.base.BaseQuickAdapter<RoomTypeInfo, BaseViewHolder> {
    public RoomTypeAdapter3() {
        super(R.layout.item_create_room_info);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, RoomTypeInfo roomTypeInfo) {
        baseViewHolder.setText(R.id.tv_name, roomTypeInfo.getTypeName());
        ImageLoadUtil.loadImageBasic(getContext(), roomTypeInfo.getSmallRoomUrl(), (ImageView) baseViewHolder.findView(R.id.img_cover));

        TUIRelativeLayout tuiRelativeLayout = ((TUIRelativeLayout) baseViewHolder.findView(R.id.rl_container));
        // findView returns null when the layout has no such container, so the selected state is
        // set only when the container exists.
        if (tuiRelativeLayout != null)
            tuiRelativeLayout.setSelected(roomTypeInfo.getIsSelect() == 1);
    }
}
