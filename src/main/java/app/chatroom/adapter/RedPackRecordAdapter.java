/*
 * Lists red-packet claim records with nickname, time, amount, and a currency unit set per adapter.
 */
package app.chatroom.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.chatroom.RedPackRecordList;
import com.eltalin.room.R;

public class RedPackRecordAdapter extends BaseQuickAdapter<RedPackRecordList, BaseViewHolder> implements com.chad.library.adapter.base.module.LoadMoreModule {
    /**
     * Sets the currency for every row: 0 shows the unit "钻" and any other value shows "U币". It is
     * read at bind time, so changing it affects rows bound afterwards.
     */
    public int currency;

    public RedPackRecordAdapter(int currency) {
        super(R.layout.layout_redpack_record_list);
        this.currency = currency;
    }

    @Override
    public void convert(BaseViewHolder helper, RedPackRecordList item) {
        ((TextView) helper.getView(R.id.nickname_tv)).setText(item.getNickname());
        ((TextView) helper.getView(R.id.datetime_tv)).setText(item.getCreate_time());
        ((TextView) helper.getView(R.id.num_tv)).setText(String.valueOf(item.getMoney()));

        ((TextView) helper.getView(R.id.tv_unit)).setText(currency == 0 ? "钻" : "U币");
    }

}
