/*
 * Binds chat-room messages into rows of one shared layout, setting the text in both cases and
 * letting the item type decide whether the sender's avatar is shown and loaded.
 */
package com.eltalin.call.agore.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dp.call.R;
import com.eltalin.imageloader.ImageLoadUtil;

import app.chat.ChatRoomMsgBean;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;

public class CallMsgAdapter extends BaseMultiItemQuickAdapter<ChatRoomMsgBean, BaseViewHolder> {

    /**
     * Both types inflate the same layout, so convert alone tells them apart by toggling the avatar
     * view.
     */
    public CallMsgAdapter() {
        addItemType(102, R.layout.item_call_msg);
        addItemType(101, R.layout.item_call_msg);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, ChatRoomMsgBean item) {
        // A type other than 101 or 102 matches no case and leaves the row's views as they were.
        switch (item.getItemType()) {
            // Message without an avatar
            case 101:
                holder.setGone(R.id.riv_avatar, true);
                holder.setText(R.id.tv_msg, item.getText());
                break;
            // Chat message shown with the sender's avatar
            case 102:
                holder.setGone(R.id.riv_avatar, false);
                holder.setText(R.id.tv_msg, item.getText());
                ImageLoadUtil.loadRoundImage(getContext(), item.getChatRoomChatMessage().getAvatar(), (ImageView) holder.getView(R.id.riv_avatar), 100);
                break;
        }
    }
}
