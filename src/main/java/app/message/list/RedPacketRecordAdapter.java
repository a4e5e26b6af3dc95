/*
 * Lists red packet records as sent or received, depending on the direction given at construction,
 * with the date, the amount in U币 and a marker for status 2.
 */
package app.message.list;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.message.RedPacketRecord;
import com.eltalin.message.R;

import com.chad.library.adapter.base.module.LoadMoreModule;

public class RedPacketRecordAdapter extends BaseQuickAdapter<RedPacketRecord, BaseViewHolder>
    implements LoadMoreModule {

  /**
   * A value of 1 labels rows 发给 with the other user's name; every other value labels them 来自.
   */
  public int direction;

  //direction:  1: 发出的 其他：收到的
  public RedPacketRecordAdapter(int direction) {
    super(R.layout.item_red_packets_record);
    this.direction = direction;
  }

  @Override public void convert(BaseViewHolder helper, RedPacketRecord item) {
    if (direction == 1) {
      helper.setText(R.id.tv_red_packets_from, "发给 " + item.getUsername());
    } else {
      helper.setText(R.id.tv_red_packets_from, "来自 " + item.getUsername());
    }
    helper.setText(R.id.tv_red_packets_date, item.getDotime());
    helper.setText(R.id.tv_red_packets_money, item.getMoney() + "U币");
    // tv_red_packets_time_out is visible only for status 2; for other statuses it is invisible but
    // keeps its space.
    helper.setVisible(R.id.tv_red_packets_time_out, item.getStatus() == 2);
  }
}
