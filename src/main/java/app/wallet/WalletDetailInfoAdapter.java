/*
 * Shows each StringPair as a row of a single layout, with the first string in the label view and
 * the second string in the value view.
 */
package app.wallet;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.mine.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import pair.StringPair;

public class WalletDetailInfoAdapter extends BaseQuickAdapter<StringPair, BaseViewHolder> {

    public WalletDetailInfoAdapter() {
        super(R.layout.item_wallet_detail_info);
    }

    @Override
    public void convert(BaseViewHolder helper, StringPair item) {
        helper.setText(R.id.income_label, item.getFirst());
        helper.setText(R.id.income_tv, item.getSecond());
    }

}
