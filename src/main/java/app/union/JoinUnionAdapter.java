/*
 * Binds UnionBean items to the same item_all_union row layout, using tv_status for an application
 * label and reading logo, name and member count through different getters than AllUnionAdapter.
 */
package app.union;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.mine.union.UnionBean;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.mine.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chad.library.adapter.base.module.LoadMoreModule;

public class JoinUnionAdapter extends BaseQuickAdapter<UnionBean, BaseViewHolder> implements LoadMoreModule {

    public JoinUnionAdapter() {
        super(R.layout.item_all_union);
    }

    @Override
    public void convert(BaseViewHolder helper, UnionBean item) {
        ImageLoadUtil.loadPhoto(getContext(), item.getLogoUrl(), (ImageView) helper.findView(R.id.img_header));

        // tv_status visibility first follows isIs_allow_apply; the status branch below may hide it
        // again but never shows it.
        helper.setVisible(R.id.img_recommend, item.isIs_recommend())
                .setVisible(R.id.tv_status, item.isIs_allow_apply())
                .setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_desc, item.getNotice())
                .setText(R.id.tv_member, "成员 " + item.getMemberNum());

        // Example: status 0 with allow-apply false keeps the "申请中" text but the view stays hidden;
        // status 1 hides the label whatever allow-apply says.
        if (item.getAudit_status() == 0) {
            helper.setText(R.id.tv_status, "申请中");
            helper.setTextColor(R.id.tv_status, ContextCompat.getColor(getContext(), R.color.color_AFB2BF));
            helper.setBackgroundResource(R.id.tv_status, R.drawable.round_union_status_unselect);
        } else if (item.getAudit_status() == -1) {
            helper.setText(R.id.tv_status, "申请加入");
            helper.setTextColor(R.id.tv_status, ContextCompat.getColor(getContext(), R.color.white));
            helper.setBackgroundResource(R.id.tv_status, R.drawable.round_union_status_select);
        } else {
            helper.setVisible(R.id.tv_status, false);
        }
    }
}
