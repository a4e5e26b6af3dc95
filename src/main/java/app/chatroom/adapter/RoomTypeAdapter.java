/*
 * Binds room-type choices, each with a background image, an icon and a bold name, and marks the
 * chosen one through the selected state of its select background. Selection comes only from each
 * item's isSelect flag; the adapter keeps no state of its own.
 */
package app.chatroom.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.chatroom.RoomTypeClassData;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

public class RoomTypeAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<RoomTypeClassData, BaseViewHolder> {

    public RoomTypeAdapter() {
        super(R.layout.item_chat_room_change_class);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, RoomTypeClassData data) {
        baseViewHolder.getView(R.id.v_select_bg).setSelected(data.isSelect());
        ImageView classBg = baseViewHolder.getView(R.id.iv_class_bg);
        ImageLoadUtil.loadImageBasic(getContext(), data.getBackground(), classBg);
        ImageLoadUtil.loadImageBasic(getContext(), data.getRoomTypeIcon(), (ImageView) baseViewHolder.getView(R.id.iv_class_icon));
        TextView className = baseViewHolder.getView(R.id.tv_class_name);
        // Fake bold is applied on the paint, so the current font is drawn bold without a bold
        // typeface.
        className.getPaint().setFakeBoldText(true);
        className.setText(data.getRoomTypeName());
        // The selected entry drops the end-side indicator drawable; unselected entries show it.
        if (data.isSelect()) {
            className.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            className.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_chat_room_class_select, 0);
        }
    }
}
