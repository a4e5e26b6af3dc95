/*
 * Lays out hall-of-fame entries in rows whose height is fixed once at construction from the
 * display width. Each bound row is forced to that height and gets the avatar, the period text and
 * the nickname.
 */
package app.rank;

import android.widget.RelativeLayout;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.sayu.HallOfFameEntity;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.sayu.R;

import com.eltalin.imageloader.ImageLoadUtil;

import app.config.AppGlobals;

import app.util.DisplayUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chad.library.adapter.base.module.LoadMoreModule;

public class HallOfFameAdapter extends BaseQuickAdapter<HallOfFameEntity, BaseViewHolder>
        implements LoadMoreModule {
    /**
     * Computed once; later changes in display width do not update it.
     */
    public final int itemHeight;


    public HallOfFameAdapter() {
        super(R.layout.item_hall_of_fame);
        // The display width minus dp_60, split into three. For example, with a 1080 px width and
        // 180 px for dp_60, each item is 300 px tall.
        itemHeight = (DisplayUtils.getDisplayWidth(AppGlobals.context) - DisplayUtils
                .getDimenPixels(R.dimen.dp_60)) / 3;

    }

    @Override
    public void convert(BaseViewHolder helper, HallOfFameEntity item) {
        RelativeLayout layoutItem = helper.getView(R.id.layout_item);
        // The row's layout params are edited in place before the row is laid out, so every row
        // gets the same height whatever its content.
        layoutItem.getLayoutParams().height = itemHeight;

        RoundImageView avatar = helper.getView(R.id.riv_avatar);
        ImageLoadUtil.loadImageSimple(getContext(), item.getAvatar(), avatar);

        helper.setText(R.id.tv_date, item.getPeriod());
        helper.setText(R.id.tv_name, item.getNickname());
    }
}
