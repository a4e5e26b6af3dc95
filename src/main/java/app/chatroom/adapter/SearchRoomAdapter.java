/*
 * Binds room search results in a paged list, showing a level icon, room icon, room name, host line
 * and room id.
 */
package app.chatroom.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.sayu.SearchChatRoom;
import com.eltalin.base.widget.app.ShineRoomIdView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

public class SearchRoomAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<SearchChatRoom, BaseViewHolder> implements com.chad.library.adapter.base.module.LoadMoreModule {

    public SearchRoomAdapter() {
        super(R.layout.item_search_room_list);
    }

    @Override
    public void convert(BaseViewHolder helper, SearchChatRoom item) {
        ImageView ivLabel = helper.getView(R.id.room_type_icon);
        // Rows without a level icon URL hide the icon, which also clears one left by a recycled
        // row.
        if (!TextUtils.isEmpty(item.getRoomLevelIcon())) {
            ImageLoadUtil.loadImageSimple(getContext(), item.getRoomLevelIcon(), ivLabel);
            ivLabel.setVisibility(View.VISIBLE);
        } else {
            ivLabel.setVisibility(View.GONE);
        }
        ImageLoadUtil.loadImageAdjusted(getContext(), item.getRoomIcon(), helper.getView(R.id.chat_avater_riv));
        helper.setText(R.id.nick_name_tv, item.getRoomName());
        // An empty or null host nickname shows a fixed no-host text; otherwise the nickname
        // follows a host prefix.
        if (TextUtils.isEmpty(item.getCompereNickName())) {
            helper.setText(R.id.host_tv, "暂无主持");
        } else {
            helper.setText(R.id.host_tv, "主持：" + item.getCompereNickName());
        }
        ShineRoomIdView tvRoomID = helper.getView(R.id.room_id_tv);
        // The room id gets an ID prefix and is passed to ShineRoomIdView together with the room's
        // shine id, a fixed color and a fixed numeric argument.
        tvRoomID.bindRoomId("ID：" + item.getRoomId(), item.getShineId(), "#6D7278", 13);
    }
}
