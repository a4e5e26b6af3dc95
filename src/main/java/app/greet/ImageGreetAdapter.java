/*
 * Binds image greetings by loading each message's URL into riv_img. It then hands the row's send
 * view and delete view to the shared review-status and delete-button handling from
 * GreetMsgAdapter, so approval and edit mode look the same as in the other greeting lists.
 */
package app.greet;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.R;
import com.eltalin.base.network.entity.mine.skill.CustomizeGreetMsg;
import com.eltalin.imageloader.ImageLoadUtil;

/**
 * 图片问候语适配器
 */
public class ImageGreetAdapter extends GreetMsgAdapter<CustomizeGreetMsg> {
    public ImageGreetAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, CustomizeGreetMsg item) {
        ImageLoadUtil.loadImageBasic(getContext(),item.getUrl(),holder.getView(R.id.riv_img));
        bindStatus(holder,item,holder.getView(R.id.tv_send));
        bindDeleteButton(holder.getView(R.id.iv_del),item);
    }

}
