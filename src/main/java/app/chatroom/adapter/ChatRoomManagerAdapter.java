/*
 * Binds room manager entries to rows of item_chat_room_manager. Each row shows the entry's
 * nickname and loads its avatar into the photo view through ImageLoadUtil, passing the default
 * photo resource to use in its place.
 */
package app.chatroom.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.chatroom.ManagerInfo;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

public class ChatRoomManagerAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<ManagerInfo, BaseViewHolder> {
    public ChatRoomManagerAdapter() {
        super(R.layout.item_chat_room_manager);
    }

    @Override
    public void convert(BaseViewHolder helper, ManagerInfo item) {
        helper.setText(R.id.tv_name, item.getNickName());
        ImageView ivImageView = helper.getView(R.id.riv_photo);
        ImageLoadUtil.loadImageQuiet(getContext(),item.getAvatar(),ivImageView,R.mipmap.default_photo);

    }
}
