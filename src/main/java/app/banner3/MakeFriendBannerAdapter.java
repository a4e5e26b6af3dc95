/*
 * Feeds MakeFriendEntity avatars into a BannerViewPager. Every page uses one head-view layout, and
 * bindData finds the avatar image view in the item and loads the entity's avatar URL into it.
 */
package app.banner3;

import android.widget.ImageView;

import com.eltalin.base.R;
import com.eltalin.base.network.entity.sayu.MakeFriendEntity;
import com.eltalin.imageloader.ImageLoadUtil;
import com.zhpan.bannerview.BaseBannerAdapter;

import com.zhpan.bannerview.BaseViewHolder;

public class MakeFriendBannerAdapter extends BaseBannerAdapter<MakeFriendEntity> {

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.banner_item_head_view;
    }

    @Override
    protected void bindData(BaseViewHolder<MakeFriendEntity> holder, MakeFriendEntity data, int position, int pageSize) {
        ImageLoadUtil.loadImageSimple(holder.itemView.getContext(),data.getAvatar(),
                (ImageView) holder.itemView.findViewById(R.id.riv_avatar));
    }
}
