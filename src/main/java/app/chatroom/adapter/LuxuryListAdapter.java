/*
 * Binds luxury perk entries to expandable rows: an icon, a "name:description" line, and an explain
 * text that each item's expand flag shows or hides together with the arrow's state.
 */
package app.chatroom.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.chatroom.LuxuryDescEntity;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

public class LuxuryListAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<LuxuryDescEntity.LuxuryDesc, BaseViewHolder> {
    public LuxuryListAdapter() {
        super(R.layout.item_luxury_list);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, LuxuryDescEntity.LuxuryDesc item) {
        ImageLoadUtil.loadImageBasic(getContext(), item.getIcon(), (ImageView) holder.getView(R.id.iv_icon));

        holder.setText(R.id.tv_content, item.getName() + ":" + item.getDescription());

        //动态内容
        holder.setText(R.id.tv_desc, item.getExplain());

        // The more arrow appears only when there is explain text to reveal.
        if (TextUtils.isEmpty(item.getExplain())) {
            holder.setGone(R.id.tv_more, true);
        } else {
            holder.setGone(R.id.tv_more, false);
        }

        //箭头方向处理
        if (item.isExpand()) {
            // The arrow's selected state follows the expand flag, and the explain text is shown
            // only while expanded, so flipping isExpand and rebinding the row changes both.
            holder.getView(R.id.tv_more).setSelected(true);
            holder.setGone(R.id.tv_desc, false);
        } else {
            holder.getView(R.id.tv_more).setSelected(false);
            holder.setGone(R.id.tv_desc, true);
        }
    }
}
