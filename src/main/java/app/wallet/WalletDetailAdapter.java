/*
 * Binds wallet detail records in a multi-type adapter that also supports load-more. Type 1 rows
 * show the record day and message, and type 2 rows show item, time and amount. The amount's text
 * color depends on the record type, and every row is tagged with its view type and given a content
 * description.
 */
package app.wallet;

import android.graphics.Color;
import android.text.TextUtils;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.mine.wallet.WalletDetialList;
import com.eltalin.mine.R;

import java.util.List;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;

public class WalletDetailAdapter extends BaseMultiItemQuickAdapter<WalletDetialList, BaseViewHolder> implements LoadMoreModule {

    public WalletDetailAdapter(List<WalletDetialList> walletDetialLists) {
        super(walletDetialLists);
        // 1: 吸顶日期头部，2: 明细条目
        addItemType(1, R.layout.layout_sticky_header_view);
        addItemType(2, R.layout.item_wallet_detial_list);
    }

    @Override
    public void convert(BaseViewHolder helper, WalletDetialList item) {
        // The view type is the one the base adapter chose for this item. A type other than 1 or 2
        // skips the switch and binds no text, but still gets the tag and description below.
        int itemViewType = helper.getItemViewType();
        switch (itemViewType) {
            case 1:
                helper.setText(R.id.first_letter_tv, item.getRecordDay());
                helper.setText(R.id.detail_tv, item.getMessage());
                break;
            case 2:
                helper.setText(R.id.title_tv, item.getItem());
                helper.setText(R.id.time_tv, item.getRecordTime());
                helper.setText(R.id.money_detail_tv, item.getAmount());
                // Only the exact type "income" gets the orange-red color; any other or null type
                // gets the dark one. Both branches set BaseMultiItemQuickAdapter color because rows are recycled.
                if (TextUtils.equals(item.getType(), "income"))
                    helper.setTextColor(R.id.money_detail_tv, Color.parseColor("#FF3C00"));
                else
                    helper.setTextColor(R.id.money_detail_tv, Color.parseColor("#262628"));
                break;
        }
        // Both row types get the tag and the description. For example, day "Today" and message
        // "Bonus" give "Today#Bonus"; string concatenation turns a null field into "null".
        helper.itemView.setTag(helper.getItemViewType());
        helper.itemView.setContentDescription(item.getRecordDay() + "#" + item.getMessage());

    }

}
