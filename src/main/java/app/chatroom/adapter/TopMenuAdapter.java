/*
 * Binds top-menu actions. Each row shows the drawable and the string that its MoreData names by
 * resource id.
 */
package app.chatroom.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.chatroom.MoreData;
import com.eltalin.room.R;

public class TopMenuAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<MoreData, BaseViewHolder> {
    public TopMenuAdapter() {
        super(R.layout.item_top_menu);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, MoreData data) {
        ImageView imageView = baseViewHolder.getView(R.id.iv_icon);
        imageView.setImageResource(data.getmDrawableId());
        // The label is read from a string resource id, so it follows the app's current locale.
        baseViewHolder.setText(R.id.tv_action, getContext().getString(data.getmStringId()));

    }
}
