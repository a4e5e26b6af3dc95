/*
 * Binds goods entries into rows whose layout the caller chooses. That layout must contain
 * iv_goods_img, tv_tag and tv_goods_name, which receive the icon, the corner marker text and the
 * value text.
 */
package app.greet;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.R;
import com.eltalin.base.network.entity.GoodsList;
import com.eltalin.imageloader.ImageLoadUtil;

/**
 * 商品列表适配器
 */
public class GoodsAdapter extends BaseQuickAdapter<GoodsList, BaseViewHolder> {


    /**
     * The layout id goes straight to the base adapter.
     */
    public GoodsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, GoodsList item) {
        ImageLoadUtil.loadImageBasic(getContext(), item.getIcon(), helper.getView(R.id.iv_goods_img));
        helper.setText(R.id.tv_tag, item.getCornerMarkers());
        helper.setText(R.id.tv_goods_name, item.getValueText());
    }

}
