package app.message.list;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.message.RobotRechargeItem;
import com.eltalin.message.R;

/**
 * The packs of robot chats on sale: how many chats each adds and its price. The pack the user
 * picked (its selected flag, set by RobotRechargeDialog) shows as selected.
 */
public class RobotRechargeAdapter extends BaseQuickAdapter<RobotRechargeItem, BaseViewHolder> {

    public RobotRechargeAdapter() {
        super(R.layout.item_robot_count_recharge);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, RobotRechargeItem item) {
        holder.setText(R.id.tv_robot_count_num, item.getNum() + "次");
        holder.setText(R.id.tv_robot_count_price, item.getCoin() + "U币");
        holder.itemView.setSelected(item.isSelected());
    }
}
