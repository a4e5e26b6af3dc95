/*
 * Shows one avatar per liking user, loaded with the default photo as placeholder;
 * ConfessionAdapter places it in a horizontal list inside each confession row.
 */
package app.miledor.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.sayu.LikePersonBean;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.sayu.R;

/**
 * 点赞用户头像列表
 */

public class LikePersonAdapter extends BaseQuickAdapter<LikePersonBean, BaseViewHolder> {
    public LikePersonAdapter() {
        super(R.layout.item_comment_avatar, null);
    }

    @Override
    public void convert(BaseViewHolder helper, LikePersonBean item) {
        ImageLoadUtil.loadImageWithPlaceholder(getContext(), item.getAvatar(), helper.getView(R.id.iv_comment_avatar),
                R.mipmap.default_photo);
    }
}
