package app.banner3;

import android.widget.ImageView;

import com.eltalin.base.R;
import com.eltalin.base.network.entity.sayu.MakeFriendEntity;
import com.eltalin.imageloader.ImageLoadUtil;
import com.zhpan.bannerview.a;

import gh.d_2;

/**
 * Binds each entry's avatar into riv_avatar of banner_item_head_view. Position and pageSize do not
 * change what is shown.
 */
public class MakeFriendBannerAdapter extends a<MakeFriendEntity> {

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.banner_item_head_view;
    }

    @Override
    public void d(d_2<MakeFriendEntity> holder, MakeFriendEntity data, int position, int pageSize) {
        MakeFriendEntity makeFriendEntity = data;

        ImageLoadUtil.loadImageSimple(holder.itemView.getContext(),makeFriendEntity.getAvatar(),
                (ImageView) holder.itemView.findViewById(R.id.riv_avatar));
    }
}
