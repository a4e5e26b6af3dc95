/*
 * Shows room type categories, each with an icon and a name, and reflects each item's isSelect flag
 * as the container's selected state.
 */
package app.chatroom.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.chatroom.RoomTypeClassData;
import com.eltalin.base.widget.tui.TUIRelativeLayout;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

public class RoomClassAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<RoomTypeClassData, BaseViewHolder> {

    public RoomClassAdapter() {
        super(R.layout.item_create_room_class);
    }

    @Override
    public void convert(BaseViewHolder helper, RoomTypeClassData item) {
        ImageView imgIcon = helper.findView(R.id.img_icon);
        ImageLoadUtil.loadImageBasic(getContext(), item.getRoomTypeIcon(), imgIcon);
        helper.setText(R.id.tv_name, item.getRoomTypeName());

        TUIRelativeLayout tuiLinearLayout = helper.findView(R.id.ll_container);
        // findView returns null when the layout lacks this id; the row then shows no selection
        // state.
        if (tuiLinearLayout != null) {
            tuiLinearLayout.setSelected(item.isSelect());
        }
    }
}
