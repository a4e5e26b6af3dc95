/*
 * Binds a paged list of magic-change options. Each row shows an icon loaded from its URL and a
 * selection marker only when the bean reports it is selected. LoadMoreModule turns on the
 * library's load-more support.
 */
package app.chatroom.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.chatroom.MagicChangeBean;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

public class MagicChangeAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<MagicChangeBean, BaseViewHolder> implements com.chad.library.adapter.base.module.LoadMoreModule {
    /**
     * The context argument is not stored; image loading uses getContext() from the base class.
     */
    public MagicChangeAdapter(Context context) {
        super(R.layout.item_magic_change);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, MagicChangeBean magicChangeBean) {
        ImageView imageViewSelected = baseViewHolder.getView(R.id.iv_magic_selected);
        ImageView imageViewIcon = baseViewHolder.getView(R.id.iv_magic);
        // Both branches set visibility, so a recycled holder never keeps a stale marker.
        if (magicChangeBean.isSelected()) {
            imageViewSelected.setVisibility(View.VISIBLE);
        } else {
            imageViewSelected.setVisibility(View.GONE);
        }
        ImageLoadUtil.loadImageBasic(getContext(), magicChangeBean.getIconUrl(), imageViewIcon);
    }
}
