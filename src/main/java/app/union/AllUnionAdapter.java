/*
 * Binds each UnionBean to an item_all_union row for a paged list: logo, recommend badge, name,
 * notice and member count, plus an action label styled by the item's audit status. It takes part
 * in the adapter library's load-more support through LoadMoreModule.
 */
package app.union;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.mine.union.UnionBean;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.mine.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chad.library.adapter.base.module.LoadMoreModule;

public class AllUnionAdapter extends BaseQuickAdapter<UnionBean, BaseViewHolder> implements LoadMoreModule {

    public AllUnionAdapter() {
        super(R.layout.item_all_union);
    }

    @Override
    public void convert(BaseViewHolder helper, UnionBean item) {
        ImageLoadUtil.loadImageAdjusted(getContext(), item.getLogo(), (ImageView) helper.findView(R.id.img_header));

        // The member count is appended to a fixed prefix, so 12 members shows "成员 12".
        helper.setVisible(R.id.img_recommend, item.isIs_recommend())
                .setText(R.id.tv_name, item.getLabel())
                .setText(R.id.tv_desc, item.getNotice())
                .setText(R.id.tv_member, "成员 " + item.getPeople_count());

        TextView tv_action = (TextView) helper.getView(R.id.tv_action);
        // Status 0 shows "申请中" in dark text, -1 shows "加入" with the select background and a
        // leading icon, and any other value, unexpected codes included, shows "已加入".
        if (item.getAudit_status() == 0) {
            tv_action.setText("申请中");
            tv_action.setTextColor(ContextCompat.getColor(getContext(), R.color.color_262628));
            tv_action.setBackgroundResource(R.drawable.round_union_status_unselect);
            // Clears compound drawables because rows are recycled, and a row last bound to status
            // -1 would otherwise keep its icon.
            tv_action.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0);
        } else if (item.getAudit_status() == -1) {
            tv_action.setText("加入");
            tv_action.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            tv_action.setBackgroundResource(R.drawable.round_union_status_select);
            tv_action.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_mine_union_apply_enter,0,0,0);
        } else {
            tv_action.setText("已加入");
            tv_action.setTextColor(ContextCompat.getColor(getContext(), R.color.color_262628));
            tv_action.setBackgroundResource(R.drawable.round_union_status_unselect);
            tv_action.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0);
        }
    }
}
