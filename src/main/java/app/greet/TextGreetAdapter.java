/*
 * Binds text greetings by putting each message's content into tv_content. It then applies the
 * shared review-status and delete-button handling from GreetMsgAdapter to the row's send view and
 * delete view.
 */
package app.greet;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.R;
import com.eltalin.base.network.entity.mine.skill.CustomizeGreetMsg;

/**
 * 文字问候语适配器
 */
public class TextGreetAdapter extends GreetMsgAdapter<CustomizeGreetMsg> {
    public TextGreetAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, CustomizeGreetMsg item) {
        holder.setText(R.id.tv_content,item.getContent());
        bindStatus(holder,item,holder.getView(R.id.tv_send));
        bindDeleteButton(holder.getView(R.id.iv_del),item);
    }

}
