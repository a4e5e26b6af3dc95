/*
 * Shows game types as icon cells: convert loads each item's icon and toggles the selection marker
 * from the item's select flag, so changing the selection needs the flags updated and the rows
 * rebound.
 */
package app.chatroom.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.chatroom.GameTypeResponse;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

public class GameTypeAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<GameTypeResponse, BaseViewHolder> {

    public GameTypeAdapter() {
        super(R.layout.item_game_type);
    }

    @Override
    public void convert(BaseViewHolder helper, GameTypeResponse item) {
        ImageView iv_icon = helper.getView(R.id.iv_icon);
        ImageLoadUtil.loadImageSimple(getContext(), item.getIcon(), iv_icon);

        helper.setVisible(R.id.iv_select_image,item.isSelect());

    }

}
