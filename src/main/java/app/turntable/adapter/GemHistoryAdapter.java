/*
 * List adapter for gem history rows showing remark, signed amount and time, with load-more through
 * LoadMoreModule. The type given in the constructor picks the sign for every row.
 */
package app.turntable.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.turntable.GemHistory;
import com.eltalin.room.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chad.library.adapter.base.module.LoadMoreModule;

public class GemHistoryAdapter extends BaseQuickAdapter<GemHistory, BaseViewHolder> implements LoadMoreModule {
    /**
     * Only 1 gives a minus sign; any other value shows plus.
     */
    public int type; // 0 获取记录 1消费记录

    public GemHistoryAdapter(int type) {
        super(R.layout.item_zhuanpan_baoshi_history);
        this.type = type;
    }

    @Override
    public void convert(BaseViewHolder holder, GemHistory data) {
        holder.setText(R.id.tv_method, data.getRemark());
        if (type == 1) {
            // Example: a gem value of 50 shows as "-50" when type is 1 and "+50" otherwise.
            holder.setText(R.id.tv_num, "-" + data.getGem());
        } else {
            holder.setText(R.id.tv_num, "+" + data.getGem());
        }
        holder.setText(R.id.tv_time, data.getAddtime());
    }
}
