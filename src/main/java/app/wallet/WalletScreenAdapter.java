/*
 * Renders filter entries as chips with the filter name as text. Checked entries use #FFFFFF text
 * on round_red_bg_15, and unchecked entries use #6D7278 text on round_white_line_bg_15.
 */
package app.wallet;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.mine.wallet.WalletScreenEntry;
import com.eltalin.mine.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class WalletScreenAdapter extends BaseQuickAdapter<WalletScreenEntry, BaseViewHolder> {

    public WalletScreenAdapter() {
        super(R.layout.item_wallet_screen);
    }

    @Override
    public void convert(BaseViewHolder helper, WalletScreenEntry item) {
        TextView textView = (TextView) helper.getView(R.id.wallet_screen_tv);
        textView.setText(item.getFilterName());
        // Both branches set the text color and the background, so a reused row never keeps the
        // look of its previous state.
        if (item.isCheck()) {
            textView.setTextColor(Color.parseColor("#FFFFFF"));
            textView.setBackgroundResource(R.drawable.round_red_bg_15);
        } else {
            textView.setTextColor(Color.parseColor("#6D7278"));
            textView.setBackgroundResource(R.drawable.round_white_line_bg_15);
        }
    }

}
