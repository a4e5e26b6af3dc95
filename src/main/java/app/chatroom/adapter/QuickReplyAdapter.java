/*
 * Shows each quick-reply string as one row, with the text placed unchanged into the row's content
 * view.
 */
package app.chatroom.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.room.R;

/**
 * 快速回复适配器
 */
public class QuickReplyAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<String, BaseViewHolder> {


    public QuickReplyAdapter() {
        super(R.layout.item_quick_reply);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, String reply) {
        baseViewHolder.setText(R.id.tv_content,reply);
    }
}
