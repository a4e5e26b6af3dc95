/*
 * Binds each ReportItem to a rounded text label whose text comes from the item and whose colors
 * follow the item's selected flag.
 */
package app.report;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.account.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

import reportentity.ReportItem;

public class ReportItemAdapter extends BaseQuickAdapter<ReportItem, BaseViewHolder> {

    public ReportItemAdapter() {
        super(R.layout.item_report_item);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, ReportItem item) {
        TextView tv = baseViewHolder.getView(R.id.select_tv);
        tv.setText(item.getText());
        // Both branches set the background and the text color, because a recycled view would
        // otherwise keep the previous item's styling.
        if (item.isSelected()) {
            tv.setBackgroundResource(R.drawable.round_red_bg_20);
            tv.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        } else {
            tv.setBackgroundResource(R.drawable.round_tip_20);
            tv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_262628));
        }
    }
}
