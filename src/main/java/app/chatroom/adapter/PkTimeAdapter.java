/*
 * Lists PK duration choices; each row shows its description and marks the chosen one through the
 * view's selected state. The caller changes the selection by updating isSelected on the items and
 * notifying the adapter.
 */
package app.chatroom.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.chatroom.ChatRoomInnerPkSelectTimeBean;
import com.eltalin.room.R;

public class PkTimeAdapter extends BaseQuickAdapter<ChatRoomInnerPkSelectTimeBean, BaseViewHolder> {
    public PkTimeAdapter() {
        super(R.layout.item_chat_room_inner_pk_select_time);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ChatRoomInnerPkSelectTimeBean item) {
        TextView timeTv = helper.getView(R.id.tv_pk_time);
        timeTv.setText(item.getTimeDesc());
        timeTv.setSelected(item.isSelected());
    }
}
