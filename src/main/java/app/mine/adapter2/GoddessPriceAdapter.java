/*
 * Shows each GoddessPriceEntry as a single-layout row, with the role name as the title and the
 * getSfjg value as the content text.
 */
package app.mine.adapter2;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.sysconfig.GoddessPriceEntry;
import com.eltalin.mine.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class GoddessPriceAdapter extends BaseQuickAdapter<GoddessPriceEntry, BaseViewHolder> {


    public GoddessPriceAdapter() {
        super(R.layout.item_goddess_price);
    }

    @Override
    public void convert(BaseViewHolder helper, GoddessPriceEntry item) {

        helper.setText(R.id.tv_title, item.getRoleName());
        helper.setText(R.id.tv_content,item.getSfjg());
    }

}
