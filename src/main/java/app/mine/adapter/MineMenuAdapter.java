/*
 * Grid menu adapter for the mine page. It binds an icon and title to each type-1 item and draws a
 * separator under every item except the last.
 */
package app.mine.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.mine.setting.MineItemEntry;
import com.eltalin.mine.R;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;

import java.util.List;

public class MineMenuAdapter extends BaseMultiItemQuickAdapter<MineItemEntry, BaseViewHolder> {
    public MineMenuAdapter(List data) {
        super(data);
        // Only view type 1 has BaseMultiItemQuickAdapter layout registered, and convert binds nothing for any other type.
        addItemType(1, R.layout.item_mine_grid);
    }
    @Override
    public void convert(BaseViewHolder helper, MineItemEntry item) {
        if(helper.getItemViewType() == 1){
            helper.setImageResource(R.id.mine_icon_iv,item.getIcon());
            helper.setText(R.id.mine_title_tv,item.getTitle());

            // The separator is hidden only for the last item. With 6 items, the row at position 5
            // gives 5 + 1 = 6 and hides it.
            if(helper.getAdapterPosition()+1==getData().size() ){
                helper.setGone(R.id.v_line,true);
            }else{
                helper.setGone(R.id.v_line,false);
            }
        }
    }
}
